// Stand-in for the earbud SDK's log file: <app files>/<folder_name>/<device_name>_<time>.log.
package com.lorvevel.liblogger.printer;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class FilePrinter {
    private final Context context;
    private Writer writer;

    public FilePrinter(Context context) {
        this.context = context;
    }

    public boolean init(Map<String, String> config) {
        String folder = config.get("folder_name");
        String device = config.get("device_name");
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, folder == null ? "log" : folder);
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String name = (device == null ? "device" : device.replaceAll("[^A-Za-z0-9._-]", "_")) + "_" + time + ".log";
        try {
            writer = new FileWriter(new File(dir, name), true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized void print(String line) {
        if (writer == null) return;
        try {
            writer.write(line);
            writer.write('\n');
            writer.flush();
        } catch (IOException ignored) {
        }
    }
}
