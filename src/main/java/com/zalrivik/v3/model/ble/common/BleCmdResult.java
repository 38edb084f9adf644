/*
 * Result codes a device returns for a command, with a log label for each. CMD_RESULT_OK is written
 * into success replies and CMD_RESULT_OPERATION_FAIL into timeout replies by BlePacket.
 */
package com.zalrivik.v3.model.ble.common;

public class BleCmdResult {
    public static final int CMD_RESULT_OK = 0;
    public static final int CMD_RESULT_CODE_NOT_SUPPORTED = 0x1;
    public static final int CMD_RESULT_BAD_PARAMETER = 0x2;
    public static final int CMD_RESULT_ORGANIZATION_NOT_SUPPORTED = 0x3;
    public static final int CMD_RESULT_OPERATION_FAIL = 0x4;

    /**
     * Any code outside 0 to 4 falls through the switch. For example, toString(7) gives the unknown
     * label followed by 7.
     */
    public static String toString(int cmdResult) {
        switch (cmdResult) {
            case CMD_RESULT_OK:
                return "[cmd ok]";
            case CMD_RESULT_CODE_NOT_SUPPORTED:
                return "[cmd-not-supported]";
            case CMD_RESULT_BAD_PARAMETER:
                return "[cmd-parameter-bad]";
            case CMD_RESULT_ORGANIZATION_NOT_SUPPORTED:
                return "[cmd-organization-not-supported]";
            case CMD_RESULT_OPERATION_FAIL:
                return "[cmd-operation-fail]";
        }
        return "[cmd-unknown-return]: " + cmdResult;
    }
}
