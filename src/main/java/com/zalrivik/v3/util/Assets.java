package com.zalrivik.v3.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the files the app carries in its assets: texts, file lists and fonts.
 */
public class Assets {
    private static final String TAG = "Assets";
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    /** The text of an asset file (UTF-8); throws when it cannot be read. */
    public static String readFile(AssetManager assets, String path) throws IOException {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The names of the files in an asset folder (empty when there is none). */
    public static String[] getFilesInPath(AssetManager assets, String path) {
        try {
            String[] files = assets.list(path);
            return files == null ? new String[0] : files;
        } catch (IOException e) {
            return new String[0];
        }
    }

    /** A font of the assets ("fonts/" + name, or the name as a path), loaded once; null if missing. */
    public static synchronized Typeface getTypeface(AssetManager assets, String name) {
        if (name == null) {
            return null;
        }
        Typeface typeface = sTypefaces.get(name);
        if (typeface == null) {
            for (String path : new String[]{"fonts/" + name, name}) {
                try {
                    typeface = Typeface.createFromAsset(assets, path);
                    break;
                } catch (RuntimeException e) {
                    typeface = null;
                }
            }
            if (typeface != null) {
                sTypefaces.put(name, typeface);
            }
        }
        return typeface;
    }
}
