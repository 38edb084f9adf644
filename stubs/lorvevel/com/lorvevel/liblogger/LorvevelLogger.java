// Stand-in for the earbud SDK's logger: android.util.Log plus the added file printers; level 0 silences it.
package com.lorvevel.liblogger;

import android.util.Log;

import com.lorvevel.liblogger.printer.FilePrinter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LorvevelLogger {
    private static final LorvevelLogger INSTANCE = new LorvevelLogger();

    private final List<FilePrinter> printers = new CopyOnWriteArrayList<>();
    private int logLevel = 1;

    public static LorvevelLogger getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void addPrinter(FilePrinter printer) {
        printers.add(printer);
    }

    private void write(int priority, String tag, String msg) {
        if (logLevel <= 0) return;
        Log.println(priority, tag, String.valueOf(msg));
        for (FilePrinter p : printers) p.print(tag + ": " + msg);
    }

    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public void e(Exception e) {
        write(Log.ERROR, "LorvevelLogger", Log.getStackTraceString(e));
    }
}
