/*
 * Integer message codes for the BLE scan and configuration workers, plus a lookup that turns a
 * code into a log label. Codes are grouped by base values so that each group has its own range:
 * 0x20000, 0x30000, 0x40000, 0x50000, 0x60000 and 0x61000. The scan codes 1 to 3 sit below all of
 * these ranges.
 */
package com.zalrivik.v3.model.ble.common;

public class BleMessageConstant {

    /// base operator message
    public static final int SERVICE_BLE_START_SCANQUICK = 0x01;
    /**
     * BleWorkerManager posts this code and SERVICE_BLE_START_SCANQUICK to the scan worker with a
     * null payload.
     */
    public static final int SERVICE_BLE_STOP_SCAN = 0x02;
    public static final int SERVICE_BLE_START_SCAN = 0x03;

    /**
     * These two screen codes sit alone in the 0x50000 range and have no base constant.
     */
    public static final int SCREEN_CLEAR_FROM_APP = 0x50001;
    public static final int SCREEN_BUSY_FROM_APP = 0x50002;

    /// 专门用于检查设备使用用于 wifi 设置
    public static final int MSG_BLE_CHECKING_DEVICE_EVENT_BASE = 0x60000;
    /**
     * Each code is the base plus an offset, for example 0x60000 + 0x1 = 0x60001. This group runs
     * from 0x60001 to 0x60008.
     */
    public static final int MSG_BLE_GET_DEVICE_ROLE_RESULT = MSG_BLE_CHECKING_DEVICE_EVENT_BASE + 0x1;
    public static final int MSG_BLE_GET_DEVICE_ATTRIBUTE_RESULT = MSG_BLE_CHECKING_DEVICE_EVENT_BASE + 0x2;
    public static final int MSG_BLE_SET_WIFI_RESULT = MSG_BLE_CHECKING_DEVICE_EVENT_BASE + 0x3;
    public static final int MSG_BLE_GET_TARGET_WIFI_INFO_RESULT = MSG_BLE_CHECKING_DEVICE_EVENT_BASE + 0x4;
    public static final int MSG_BLE_SET_WIFI_FROM_USER = MSG_BLE_CHECKING_DEVICE_EVENT_BASE + 0x5;
    public static final int MSG_BLE_SET_WIFI_FINISH = MSG_BLE_CHECKING_DEVICE_EVENT_BASE + 0x6;
    public static final int MSG_BLE_SET_BT_LINK_START = MSG_BLE_CHECKING_DEVICE_EVENT_BASE + 0x7;
    public static final int MSG_BLE_SET_FULL_WIFI_FROM_USER = MSG_BLE_CHECKING_DEVICE_EVENT_BASE + 0x8;

    /**
     * The indication codes use the 0x20000 range directly, with no named base.
     */
    public static final int MSG_INDICATION_ANSWER_TIMEOUT = 0x20001;
    public static final int MSG_INDICATION_ANSWER_RESULT = 0x20002;

    /// 处理专用链接的 message
    public static final int MSG_QUICKLINK_BASE = 0x30000;
    /**
     * The quick-link group runs from 0x30001 to 0x30003.
     */
    public static final int MSG_QUICKLINK_START = MSG_QUICKLINK_BASE + 0x1;
    public static final int MSG_QUICKLINK_END = MSG_QUICKLINK_BASE + 0x2;
    public static final int MSG_QUICKLINK_FAIL = MSG_QUICKLINK_BASE + 0x3;

    /**
     * The verify group runs from 0x40001 to 0x40007.
     */
    public static final int MSG_VERIFY_BASE = 0x40000;
    public static final int MSG_VERIFY_FINISH_OK = MSG_VERIFY_BASE + 0x1;
    public static final int MSG_VERIFY_FINISH_FAIL = MSG_VERIFY_BASE + 0x2;
    public static final int MSG_OPERATOR_CONTINUE = MSG_VERIFY_BASE + 0x3;
    public static final int MSG_VERIFY_SPP_SN_RESULT = MSG_VERIFY_BASE + 0x4;
    public static final int MSG_VERIFY_SPP_VERIFY_RESULT = MSG_VERIFY_BASE + 0x5;
    public static final int MSG_OPERATOR_CLOSE_AD = MSG_VERIFY_BASE + 0x6;
    public static final int MSG_OPERATOR_BLE_DEVICE_HEARTBEAT_TIMEOUT = MSG_VERIFY_BASE + 0x7;



    /**
     * The connection events start at 0x61000, which is 0x1000 above
     * MSG_BLE_CHECKING_DEVICE_EVENT_BASE. That leaves offsets up to 0xFFF for the checking group
     * before the two ranges collide.
     */
    public static final int MSG_BLE_CONNECTED_NOTIFY = 0x61000;
    public static final int MSG_BLE_DISCONNECTED_NOTIFY = 0x61001;

    public static final int MSG_BLE_CONNECTING_TIMEOUT = 0x61002;
    public static final int MSG_BLE_CONNECTING_USER_CANCEL = 0x61003;
    public static final int MSG_BLE_CONNECTING_FAIL = 0x61004;
    /**
     * Only some codes have labels. SERVICE_BLE_START_SCANQUICK, the SCREEN codes,
     * MSG_QUICKLINK_END, MSG_VERIFY_FINISH_OK/FAIL, MSG_BLE_SET_BT_LINK_START and several others
     * reach the default case.
     */
    public static String getReadableInfoForMessage(int msgWhat) {
        String info = "";
        switch (msgWhat) {
            // Matches only the plain scan code 0x03, not the quick-scan code 0x01.
            case SERVICE_BLE_START_SCAN :
                info = "message:BLE_START";
                break;
            case SERVICE_BLE_STOP_SCAN :
                info = "message:BLE_STOP";
                break;

            // The log label differs from the constant name, so search logs for
            // CHECKING_OWNER_RESULT when tracing role results.
            case MSG_BLE_GET_DEVICE_ROLE_RESULT :
                info = "message:CHECKING_OWNER_RESULT";
                break;
            case MSG_BLE_GET_DEVICE_ATTRIBUTE_RESULT :
                info = "message:CHECKING_ATTRIBUTE_RESULT";
                break;
            case MSG_BLE_SET_WIFI_RESULT :
                info = "message:MSG_BLE_SET_WIFI_RESULT";
                break;
            case MSG_BLE_GET_TARGET_WIFI_INFO_RESULT :
                info = "message:MSG_BLE_GET_TARGET_WIFI_INFO_RESULT";
                break;
            case MSG_BLE_SET_WIFI_FROM_USER :
                info = "message:MSG_BLE_SET_WIFI_FROM_USER";
                break;
            case MSG_BLE_SET_WIFI_FINISH :
                info = "message:MSG_BLE_SET_WIFI_FINISH";
                break;

            case MSG_QUICKLINK_START :
                info = "message:QUICKLINK_START";
                break;

            case MSG_QUICKLINK_FAIL :
                info = "message:QUICKLINK_FAIL";
                break;

            // This label contains a space after the colon and reads BLE_CONNECT_READY, not the
            // constant's name.
            case MSG_BLE_CONNECTED_NOTIFY :
                info = "message: BLE_CONNECT_READY";
                break;

            case MSG_BLE_DISCONNECTED_NOTIFY :
                info = "message:MSG_BLE_DISCONNECTED_NOTIFY";
                break;

            case MSG_BLE_CONNECTING_TIMEOUT :
                info = "message:MSG_BLE_CONNECTING_TIMEOUT";
                break;

            case MSG_BLE_CONNECTING_FAIL :
                info = "message:MSG_BLE_CONNECTING_FAIL";
                break;

            case MSG_VERIFY_SPP_SN_RESULT :
                info = "message:SPP_SN_RESULT";
                break;
            case MSG_VERIFY_SPP_VERIFY_RESULT :
                info = "message:SPP_VERIFY_RESULT";
                break;
            case MSG_OPERATOR_CONTINUE :
                info = "message:CONTINUE_CHECK";
                break;
            // Every unlisted code, including 0, yields the same UNKNOWN label.
            default :
                info = "message:UNKNOWN";
        }
        return info;
    }
}
