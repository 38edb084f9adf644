package com.zalrivik.v3.util;

import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.ota.util.FileUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The app's log: each line goes to logcat and, through a background thread, to the saved
 * log (the slf4j logger of this class) that LogUploadManager later collects, and while
 * recording is on to the e-mail log.
 */
public class GTLog {
    public static final String AI_TAG = "[AI]";

    private static final String STOP = "\u0000stop";
    private static final BlockingQueue<String> sSaveQueue = new LinkedBlockingQueue<>();
    private static Thread sSaveThread;

    public static void v(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
        save("V", tag, msg);
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
        save("D", tag, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
        save("I", tag, msg);
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
        save("W", tag, msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
        save("E", tag, msg);
    }

    /** Logs a JSON text under a heading. */
    public static void printJson(String tag, String json, String heading) {
        d(tag, heading + "\n" + json);
    }

    private static synchronized void save(String level, String tag, Object msg) {
        if (sSaveThread == null) {
            sSaveThread = new Thread(() -> {
                Logger logger = LoggerFactory.getLogger(GTLog.class);
                while (true) {
                    try {
                        String line = sSaveQueue.take();
                        if (STOP.equals(line)) {
                            break;
                        }
                        logger.info(line);
                        // the settings store opens as the app starts; lines before that are not recorded
                        if (MMKV.getRootDir() != null && SCManager.getInstance().isEmailLogging()) {
                            saveToEmailLog(line);
                        }
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }, "GTLog-save");
            sSaveThread.setDaemon(true);
            sSaveThread.start();
        }
        if (sSaveThread.isAlive()) {
            sSaveQueue.offer(level + "/" + tag + ": " + msg);
        }
    }

    /**
     * While recording is on (Report a problem), the line also goes into the EmailLog file of the
     * log folder that the feedback page sends; the file is opened at the first line.
     */
    private static void saveToEmailLog(String line) {
        try {
            FileOutputStream out = FileUtil.emailFos;
            if (out == null) {
                String name = FileUtil.initLogFileNameWithUserData(null, true, "EmailLog");
                out = new FileOutputStream(new File(FileUtil.getLogDir(), name), true);
                FileUtil.emailFos = out;
            }
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("GTLog", "EmailLog: " + e.getMessage());
        }
    }

    /** Stops the thread that saves log lines; lines logged afterwards go to logcat only. */
    public static synchronized void stopSaveLogThread() {
        if (sSaveThread != null && sSaveThread.isAlive()) {
            sSaveQueue.offer(STOP);
        }
    }

    public static long getCurrentNanoTime() {
        return System.nanoTime();
    }

    /** Milliseconds since startNanoTime (a getCurrentNanoTime() value). */
    public static long caculateTimeDiffByNow(long startNanoTime) {
        return (System.nanoTime() - startNanoTime) / 1000000L;
    }

    /** Seconds since startNanoTime (a getCurrentNanoTime() value). */
    public static long caculateSecondTimeDiffByNow(long startNanoTime) {
        return (System.nanoTime() - startNanoTime) / 1000000000L;
    }

    /**
     * The time (ms since 1970) until which a song of a time-limited service may be played: its
     * list's update time plus the service's limit in seconds. An update time that does not parse
     * counts from now.
     */
    public static long getLimitedTime(long limitedSeconds, String updated) {
        Date date = updated == null ? null : Util.getDate("yyyy-MM-dd'T'HH:mm:ss'Z'", updated);
        long start = date != null ? date.getTime() : System.currentTimeMillis();
        return start + limitedSeconds * 1000L;
    }
}
