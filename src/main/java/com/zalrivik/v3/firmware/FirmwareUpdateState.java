/*
 * Lists the integer codes for the firmware update state a device reports, and converts a code to
 * its constant name for logs. Codes 0 through 8 are the normal steps of the flow, 51 through 55
 * are failures, and 75, 99 and 22 are separate states.
 */
package com.zalrivik.v3.firmware;

public class FirmwareUpdateState
{
    public static final int WAIT_CONTROL = 0;
    public static final int UPLOADING_PACKAGE_FROM_WEBPAGE = 1;
    public static final int DOWNLOADING_LIST = 2;
    public static final int DOWNLOADING = 3;
    public static final int WAITING_FOR_UPDATE = 4;
    public static final int UPDATING = 5;
    public static final int UPDATE_SUCCESS = 6;
    public static final int VERIFY_PACKAGE = 7;
    public static final int UPDATING_RECOVERY = 8;
    /**
     * Not part of the 0 to 8 sequence. Callers such as FirmwareUpdateResponse.hasNewVersion and
     * UpdateInfo.showUpgradeIcon compare against this value directly.
     */
    public static final int HAS_NEW_VERSION = 75;
    /**
     * The failure states occupy 51 through 55, apart from the normal steps.
     */
    public static final int UPLOAD_PACKAGE_FAIL = 51;
    public static final int DOWNLOAD_FAIL = 52;
    public static final int VERIFY_FAIL = 53;
    public static final int LOW_VERSION = 54;
    public static final int LIST_FAIL = 55;
    public static final int BT_UPDATEING = 99;//蓝牙升级状态值
    public static final int BREAKPOINT_LOADING = 22;//独立的下载状态

    /**
     * Unlike the switch in FirmwareUpdateResponse.toString, this one also names BT_UPDATEING and
     * BREAKPOINT_LOADING. It always returns some name.
     */
    public static String FirmwareUpdateStateInStr(int state){
        String updatestate;
        switch (state)
        {
            case FirmwareUpdateState.WAIT_CONTROL:
                updatestate = "WAIT_CONTROL";break;
            case FirmwareUpdateState.UPLOADING_PACKAGE_FROM_WEBPAGE:
                updatestate = "UPLOADING_PACKAGE_FROM_WEBPAGE";break;
            case FirmwareUpdateState.DOWNLOADING_LIST:
                updatestate = "DOWNLOADING_LIST";break;
            case FirmwareUpdateState.DOWNLOADING:
                updatestate = "DOWNLOADING";break;
            case FirmwareUpdateState.WAITING_FOR_UPDATE:
                updatestate = "WAITING_FOR_UPDATE";break;
            case FirmwareUpdateState.UPDATING:
                updatestate = "UPDATING";break;
            case FirmwareUpdateState.UPDATE_SUCCESS:
                updatestate = "UPDATE_SUCCESS";break;
            case FirmwareUpdateState.VERIFY_PACKAGE:
                updatestate = "VERIFY_PACKAGE";break;
            case FirmwareUpdateState.UPDATING_RECOVERY:
                updatestate = "UPDATING_RECOVERY";break;
            case FirmwareUpdateState.BT_UPDATEING:
                updatestate = "BT_UPDATEING";break;
            case FirmwareUpdateState.HAS_NEW_VERSION:
                updatestate = "HAS_NEW_VERSION";break;
            case FirmwareUpdateState.BREAKPOINT_LOADING:
                updatestate = "BREAKPOINT_LOADING";break;
            case FirmwareUpdateState.UPLOAD_PACKAGE_FAIL:
                updatestate = "UPLOAD_PACKAGE_FAIL";break;
            case FirmwareUpdateState.DOWNLOAD_FAIL:
                updatestate = "DOWNLOAD_FAIL";break;
            case FirmwareUpdateState.VERIFY_FAIL:
                updatestate = "VERIFY_FAIL";break;
            case FirmwareUpdateState.LOW_VERSION:
                updatestate = "LOW_VERSION";break;
            case FirmwareUpdateState.LIST_FAIL:
                updatestate = "LIST_FAIL";break;
            // Any unlisted code, for example -1 from a failed parse, comes back as "WAIT_CONTROL".
            // The text alone therefore cannot tell an unknown state from state 0.
            default:
                updatestate = "WAIT_CONTROL";break;
        }
        return updatestate;
    }

}
