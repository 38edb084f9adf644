/*
 * Defines the numeric result codes a firmware update operation can report and turns a code into
 * readable text. Codes 1 through 8 map to localized messages held in a table.
 */
package com.zalrivik.v3.firmware;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

public class ControlResult {
    public static final int OK = 0;
    public static final int ERR_BATTERY_LOW_LEVEL = 1;
    public static final int ERR_NETWORK_NOT_CONNECTED = 2;
    public static final int ERR_LOW_MEMORY = 3;
    public static final int NO_UPDATE_PACKAGE = 4;
    public static final int ERR_UPDATE_PACKAGE_RUINED = 5;
    public static final int ERR_ILLEGAL_REQUEST = 6;
    //有升级包
    public static final int ERR_UPDATE_PACKAGE_AVAILABLE = 7;
    public static final int ERR_UPDATE_TIMEOUT = 8;

    /**
     * The message for code n is at index n - 1, so these entries must stay in the same order as
     * constants 1 through 8.
     */
    private static final int[] ERROR_MSG = {R.string.firmware_update_low_battery,
            R.string.firmware_update_net_disconnect,
            R.string.firmware_update_no_space,
            R.string.firmware_update_no_package,
            R.string.firmware_update_package_broken,
            R.string.firmware_update_illegal_request,
            R.string.firmware_update_exist_update_package,
            R.string.firmware_update_timeout};

    public static String getErrorMsg(int errorCode) {
        // Only codes 1 to ERROR_MSG.length reach the table. For example, code 3 reads
        // ERROR_MSG[2], the no-space message.
        if (errorCode > 0 && errorCode <= ERROR_MSG.length) {
            return ZalrivikApplication.Instance().getResources().getString(ERROR_MSG[errorCode - 1]);
        }
        // Zero gives the literal "OK". Any other out-of-range value, such as -1 from a failed
        // parse or 9, gives "Unknown error " followed by the number.
        return errorCode == 0 ? "OK" : "Unknown error " + errorCode;
    }
}
