package com.zalrivik.v3.util.hybridsquad;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zalrivik.v3.ZalrivikApplication;

import java.io.File;

/**
 * Intents of the photo crop flow.
 */
public class CropHelper {

    /**
     * Opens the camera; the photo is written to the file of the given uri, which the camera gets
     * through the app's file provider.
     */
    public static Intent buildCaptureIntent(Uri uri) {
        Uri shared = FileProvider.getUriForFile(ZalrivikApplication.getContext(), "com.zalrivik.provider", new File(uri.getPath()));
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, shared)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
