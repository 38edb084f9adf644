/*
 * Checks runtime permissions through ContextCompat.
 */
package com.zalrivik.v3.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks.
 */
public class EasyPermissions {
    /** True when every permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; with no permissions passed, the loop
        // is skipped and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
