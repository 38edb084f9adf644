/*
 * Timing, retry and signal-strength limits for the BLE layer. Time values are written as seconds
 * times 1000; for example, DEFAULT_OPERATE_TIME is 20 * 1000 = 20000.
 */
package com.zalrivik.v3.model.ble.common;

public class BleConstant {
    public static final int CMD_SEND_DELAY_TIME = 2 * 1000;
    public static final int DEFAULT_SCAN_DELAY_TIME = 3 * 1000;
    public static final int BUILD_SPP_DELAY_TIME = 100;
    public static final int DEFAULT_SEND_CMD_TIME = 500;
    public static final int DEFAULT_SEND_VERIFY_CMD_TIME = 1000;
    public static final int DEFAULT_WIFISEND_CMD_TIME = 1000;
    public static final int DEFAULT_CLOSE_DIALOG_TIME = 2000;
    /**
     * Equals the largest packet BlePacket builds: a 3-byte header plus 17 bytes for a single
     * packet, or a 4-byte header plus 16 bytes for a fragment.
     */
    public static final int MAX_SEND_BLE_SPLIT_PACKAGE_BYTE = 20;
    public static final int DEFAULT_OPERATE_TIME = 20 * 1000;

    public static final int MAX_TRY_RESEND_CMD = 20;
    public static final int MAX_TRY_RESEND_WIFI_CMD = 20;

    /**
     * Both values are negative dB figures, and -55 is the stronger signal of the two.
     */
    public static final int MAX_STRENGTH_CONNECTED_DB = -70;
    public static final int MAX_STRENGTH_NEARBY_DB = -55;
}
