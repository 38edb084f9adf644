/*
 * Integer codes 1 to 7 for Wi-Fi provisioning modes, separating owner from other users and with or
 * without Wi-Fi, plus a log label lookup. No code uses 0.
 */
package com.zalrivik.v3.model.ble.common;

/**
 * 与 设备最后状态结合，可以实现多种配网模式
 * */
public class DeviceConfigMode {
    public static final int CONFIG_NO = 0x1;
    public static final int CONFIG_FULL_PROCESS = 0x2;
    public static final int CONFIG_OWNER_CONFIG_WITH_WIFI = 0x3;
    public static final int CONFIG_OWNER_CONFIG_WITHOUT_WIFI = 0x4;
    public static final int CONFIG_USER_CONFIG_WITH_WIFI = 0x5;
    public static final int CONFIG_USER_CONFIG_WITHOUT_WIFI = 0x6;
    /**
     * 0X7 with a capital X is the same value as 0x7.
     */
    public static final int CONFIG_NO_USER_CONFIG_WITHOUT_WIFI = 0X7;

    /**
     * Any code outside 1 to 7 falls to the default case; for example, toString(0) gives "unknown
     * code: 0".
     */
    public static String toString(int configMode) {
        switch (configMode) {
            case CONFIG_NO:
                return "No-config";
            case CONFIG_FULL_PROCESS:
                return "config-full";
            case CONFIG_OWNER_CONFIG_WITH_WIFI:
                return "Owner-wifi";
            case CONFIG_OWNER_CONFIG_WITHOUT_WIFI:
                return "Owner-no-wifi";
            case CONFIG_USER_CONFIG_WITH_WIFI:
                return "User-wifi";
            case CONFIG_USER_CONFIG_WITHOUT_WIFI:
                return "User-no-wifi";
            case CONFIG_NO_USER_CONFIG_WITHOUT_WIFI:
                return "None-User-no-wifi";
            default:
                return "unknown code: " + configMode;
        }
    }
}
