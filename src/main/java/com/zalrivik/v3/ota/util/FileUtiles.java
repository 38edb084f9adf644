package com.zalrivik.v3.ota.util;

import android.content.Context;

/**
 * Older form of FileUtil.getAppFilePath that takes a context.
 */
public class FileUtiles {
    public static String getAppFilePath(Context context) {
        return FileUtil.getAppFilePath();
    }
}
