package com.zalrivik.v3.util.hybridsquad;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Intents of the photo crop flow.
 */
public class CropHelper {

    /**
     * Opens the camera; the photo is written to the given uri.
     */
    public static Intent buildCaptureIntent(Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }
}
