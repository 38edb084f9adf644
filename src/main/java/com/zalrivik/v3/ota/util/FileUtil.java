package com.zalrivik.v3.ota.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.zalrivik.BuildConfig;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's files: downloaded firmware and app packages, log files and their zips, the saved
 * favourite channels, and pictures saved for the user. Everything lies under the app's external
 * files folder (the internal one when there is none).
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * The open e-mail log file while e-mail logging is on.
     */
    public static FileOutputStream emailFos;

    public static String getZalrivikStorageDirectory() {
        Context context = ZalrivikApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    private static String getDir(String name) {
        File dir = new File(getZalrivikStorageDirectory(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The folder of downloaded firmware and app packages.
     */
    public static String getAppFilePath() {
        return getDir("download");
    }

    public static String getLogDir() {
        return getDir("log");
    }

    /**
     * @return the downloaded file of this name, or null when there is none
     */
    public static File getFile(String fileName) {
        File file = new File(getAppFilePath(), fileName);
        return file.exists() ? file : null;
    }

    public static boolean searchFile(String fileName) {
        return fileName != null && new File(getAppFilePath(), fileName).isFile();
    }

    public static boolean deleteFile(Context context, String fileName) {
        File file = new File(getAppFilePath(), fileName);
        return file.exists() && file.delete();
    }

    /**
     * The whole file read into memory, or null when it can't be read.
     */
    public static InputStream getBytesFromFileAll(File file) {
        try {
            return new ByteArrayInputStream(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            GTLog.e(TAG, "getBytesFromFileAll " + file + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Copies the file into the folder, under its own name.
     */
    public static void copyFile(String srcPath, String destDir) {
        try {
            File src = new File(srcPath);
            File dir = new File(destDir);
            dir.mkdirs();
            Files.copy(src.toPath(), new File(dir, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            GTLog.e(TAG, "copyFile " + srcPath + ": " + e.getMessage());
        }
    }

    /**
     * The files of the folder whose names match a pattern with "*" wildcards ("EmailLog*.txt").
     */
    public static List<File> listAllFiles(File dir, String namePattern) {
        Pattern pattern = Pattern.compile(("\\Q" + namePattern + "\\E").replace("*", "\\E.*\\Q"));
        File[] files = dir.listFiles((d, name) -> pattern.matcher(name).matches());
        List<File> list = new ArrayList<>();
        if (files != null) {
            list.addAll(Arrays.asList(files));
        }
        return list;
    }

    /**
     * A log file name: the kind, app version, phone, user and time, e.g.
     * "NormalLog-AppVersion8.3.0-Android14-Pixel-user-20240101120000".
     *
     * @param user the account; null takes the signed-in one
     * @param withExtension whether ".txt" ends the name
     */
    public static String initLogFileNameWithUserData(GumUser user, boolean withExtension, String kind) {
        GumUser account = user != null ? user : SCManager.getInstance().getUserData();
        String userId = account.getUserid().isEmpty() ? "nouser" : account.getUserid();
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
        String name = kind + "-AppVersion" + BuildConfig.VERSION_NAME + "-Android" + Build.VERSION.RELEASE
                + "-" + Build.MODEL.replace(" ", "_") + "-" + userId + "-" + time;
        return withExtension ? name + ".txt" : name;
    }

    /**
     * The path of a new zip of logs of this kind in the log folder.
     */
    public static String formatZipFilePath(String kind) {
        return getLogDir() + File.separator + initLogFileNameWithUserData(null, false, kind) + ".zip";
    }

    /**
     * Zips the files of srcDir whose names start with kind and pass the filter into zipPath, as
     * many as fit in maxSize bytes; the rest wait for the next call. Nothing is written when no
     * file matches.
     *
     * @param deleteZipped whether the zipped files are deleted
     */
    public static void zipFiles(String srcDir, String zipPath, long maxSize, String kind, FilenameFilter filter, boolean deleteZipped) {
        File dir = new File(srcDir);
        File[] files = dir.listFiles((d, name) -> name.startsWith(kind) && !name.endsWith(".zip") && filter.accept(d, name));
        if (files == null || files.length == 0) {
            return;
        }
        Arrays.sort(files);
        List<File> zipped = new ArrayList<>();
        long size = 0;
        for (File file : files) {
            if (!zipped.isEmpty() && size + file.length() > maxSize) {
                break;
            }
            zipped.add(file);
            size += file.length();
        }
        if (zip(zipped, new File(zipPath)) && deleteZipped) {
            for (File file : zipped) {
                file.delete();
            }
        }
    }

    /**
     * Zips the files of the folder that match the name pattern into "<prefix>_<pattern>.zip" in
     * the same folder, as many as fit in maxSize bytes. The files stay.
     */
    public static void zipDir(String dirPath, String prefix, long maxSize, String namePattern) {
        List<File> files = listAllFiles(new File(dirPath), namePattern);
        List<File> zipped = new ArrayList<>();
        long size = 0;
        for (File file : files) {
            if (size + file.length() > maxSize) {
                break;
            }
            zipped.add(file);
            size += file.length();
        }
        if (!zipped.isEmpty()) {
            String name = prefix + "_" + namePattern.replace("*", "").replace(".", "_") + ".zip";
            zip(zipped, new File(dirPath, name));
        }
    }

    private static boolean zip(List<File> files, File zipFile) {
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            GTLog.e(TAG, "zip " + zipFile + ": " + e.getMessage());
            zipFile.delete();
            return false;
        }
    }

    public static void closeEmailLog() {
        if (emailFos != null) {
            try {
                emailFos.close();
            } catch (IOException e) {
                GTLog.e(TAG, "closeEmailLog: " + e.getMessage());
            }
            emailFos = null;
        }
    }

    /**
     * Writes a test log text to "AlgorithmLog/<prefix><time>.txt".
     */
    public static void saveString2SDcard(String prefix, String time, String content) {
        writeText(new File(getDir("AlgorithmLog"), prefix + time + ".txt"), content);
    }

    private static File channelFile() {
        return new File(getDir("channel"), "favorite_channels.json");
    }

    public static void saveChannelToSdcard(String json) {
        writeText(channelFile(), json);
    }

    /**
     * @return the saved channels, or "" when none are saved
     */
    public static String readChannelFromSdcard() {
        File file = channelFile();
        if (!file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            GTLog.e(TAG, "readChannelFromSdcard: " + e.getMessage());
            return "";
        }
    }

    private static void writeText(File file, String text) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            GTLog.e(TAG, "write " + file + ": " + e.getMessage());
        }
    }

    /**
     * Saves the picture as a JPEG file in the cache folder.
     *
     * @return the file, or null when the stream holds no picture
     */
    public static File inputStream2JPEGinCache(Context context, InputStream inputStream) {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            GTLog.e(TAG, "inputStream2JPEGinCache: " + e.getMessage());
            return null;
        }
    }

    /**
     * Adds the JPEG picture to the phone's pictures under the given name.
     *
     * @return whether it was saved
     */
    public static boolean insert2Album(Context context, FileInputStream inputStream, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = inputStream; OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                context.getContentResolver().delete(uri, null, null);
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            GTLog.e(TAG, "insert2Album: " + e.getMessage());
            context.getContentResolver().delete(uri, null, null);
            return false;
        }
    }
}
