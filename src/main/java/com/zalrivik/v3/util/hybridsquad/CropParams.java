package com.zalrivik.v3.util.hybridsquad;

import android.content.Context;
import android.net.Uri;

import com.zalrivik.v3.ZalrivikApplication;

import java.io.File;

/**
 * Where the camera writes the photo that is cropped next: one file in the app's cache folder.
 */
public class CropParams {
    public static final String CROP_FILE_NAME = "crop_cache_file.jpg";

    private final Uri uri;

    public CropParams() {
        Context context = ZalrivikApplication.getContext();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        uri = Uri.fromFile(new File(dir, CROP_FILE_NAME));
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Deletes the photo file, if there is one.
     */
    public void clearUri() {
        File file = new File(uri.getPath());
        if (file.exists()) {
            file.delete();
        }
    }
}
