// Stand-in for the voice-service SDK: the file path behind a picked file's Uri.
package com.tencent.ai.tvs.web.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class UriUtils {
    private UriUtils() {
    }

    /** The path for a file: Uri, the media store's data column for a content: Uri, else null. */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor c = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                return i < 0 ? null : c.getString(i);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
