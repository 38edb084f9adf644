// Stand-in for the OTA SDK's demo helpers: preferences, UUID text, hex text and picked-file paths.
package com.belvatec.actsbluetoothota;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.UUID;

public final class Utils {
    private static final String PREFS = "acts_ota";
    private static final String BASE_UUID_TAIL = "-0000-1000-8000-00805F9B34FB";

    private Utils() {
    }

    public static void savePreferences(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static Object readPreferences(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static boolean isUuidValid(String uuid) {
        if (uuid == null) return false;
        try {
            return UUID.fromString(uuid).toString().equalsIgnoreCase(uuid);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A 16- or 32-bit Bluetooth UUID ("1101", "0000FFF0") on the Bluetooth base UUID. */
    public static String shortUUID2UUID(String shortUuid) {
        StringBuilder s = new StringBuilder(shortUuid);
        while (s.length() < 8) s.insert(0, '0');
        return s + BASE_UUID_TAIL;
    }

    /** "0A 1B 2C" */
    public static String hexBuffer2String(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /** The path for a file: Uri, the media store's data column for a content: Uri, else null. */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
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
