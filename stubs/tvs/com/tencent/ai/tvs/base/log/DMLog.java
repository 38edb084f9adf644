// Stand-in for the voice-service SDK's logger: writes to android.util.Log (and to the debug handler, if one is set).
package com.tencent.ai.tvs.base.log;

import android.util.Log;

public final class DMLog {
    private static DebugHandler debugHandler;

    private DMLog() {
    }

    public static void setDebugHandler(DebugHandler handler) {
        debugHandler = handler;
    }

    private static void write(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
        DebugHandler handler = debugHandler;
        if (handler != null) {
            handler.onLog(priority, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    /** The p* variants are the SDK's private (verbose) lines. */
    public static void pv(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void pd(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void pi(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void pw(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static Record i() {
        return new Record("DMLog");
    }

    public static Record i(String tag) {
        return new Record(tag);
    }

    /** One error line built step by step: DMLog.i(tag).business().err(code, msg).log(). */
    public static final class Record {
        private final String tag;
        private String kind = "";
        private String text = "";

        Record(String tag) {
            this.tag = tag;
        }

        public Record business() {
            kind = "business ";
            return this;
        }

        public Record err(int code, String msg) {
            text = "error " + code + ": " + msg;
            return this;
        }

        public void log() {
            write(Log.INFO, tag, kind + text);
        }
    }
}
