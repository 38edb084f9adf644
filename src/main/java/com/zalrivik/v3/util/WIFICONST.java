/*
 * Integer codes that WifiConnect sends to its handler as Message.what, and a lookup that turns a
 * code back into its constant name for log lines.
 */
package com.zalrivik.v3.util;

/**
 * The message codes that WifiConnect and the set-up screens send to their handlers.
 */
public class WIFICONST {
    /**
     * Values must stay distinct, because cmd2str switches on them and two equal case labels do not
     * compile.
     */
    public static final int WIFI_CONNECTED = 3;
    public static final int WIFI_CONNECT_FAILED = 4;
    public static final int STEP_TIMEOUT = 7;
    public static final int PHONE_CONNECT_WIFI = 9;
    public static final int RETRY = 10;
    public static final int SPEAKER_CONFIGURED = 11;
    public static final int BT_FOUND_NEW = 101;
    public static final int BT_NO_FOUND = 102;

    /** The name of a message code, for the log. */
    public static String cmd2str(int what) {
        switch (what) {
            case WIFI_CONNECTED:
                return "WIFI_CONNECTED";
            case WIFI_CONNECT_FAILED:
                return "WIFI_CONNECT_FAILED";
            case STEP_TIMEOUT:
                return "STEP_TIMEOUT";
            case PHONE_CONNECT_WIFI:
                return "PHONE_CONNECT_WIFI";
            case RETRY:
                return "RETRY";
            case SPEAKER_CONFIGURED:
                return "SPEAKER_CONFIGURED";
            case BT_FOUND_NEW:
                return "BT_FOUND_NEW";
            case BT_NO_FOUND:
                return "BT_NO_FOUND";
            // A code with no name comes back as its number, so 5 gives "5".
            default:
                return String.valueOf(what);
        }
    }
}
