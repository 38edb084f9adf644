/*
 * Defines the command codes sent to drive a firmware update and pairs one command with a message
 * sequence number. Codes 0 through 8 cover querying, checking, downloading, uploading, starting
 * and choosing the download mode, and 0xff cancels everything. The static str method turns a code
 * into its constant name. Both toString here and FirmwareUpdateResponse.toString use it to label a
 * command.
 */
package com.zalrivik.v3.firmware;

import java.io.Serializable;

public class UpdateFirmwareCommand implements Serializable
{
    public static final int UPDATE_COMMAND_QUERY_CURRENT_STATUS = 0;
    public static final int UPDATE_COMMAND_CHECK_UPLOAD_PACKAGE = 1;
    public static final int UPDATE_COMMAND_UPADATE_INFORMATION = 2;
    public static final int UPDATE_COMMAND_DOWNLOAD_NEWEST_UPDATE = 3;
    public static final int UPDATE_COMMAND_SURE_TO_UPDATE = 4;
    public static final int UPDATE_COMMAND_UPLOAD_LOCAL_PACKAGE = 5;
    public static final int UPDATE_COMMAND_START_UPDATE = 6;
    public static final int UPDATE_COMMAND_SET_AUTO_DOWNLOAD = 7;
    public static final int UPDATE_COMMAND_SET_MANUAL_DOWNLOAD = 8;
    /**
     * 0xff is 255, set apart from the consecutive codes 0 to 8.
     */
    public static final int UPDATE_COMMAND_CANCEL_ALL = 0xff;

    private int Control;
    private int SEQ;

    /**
     * The sequence number comes first and the command second, the reverse of the field order, so
     * arguments swapped at a call site still compile.
     */
    public UpdateFirmwareCommand(int seqNo,int command){
        this.Control = command;
        this.SEQ = seqNo;
    }

    @Override
    public String toString() {
        // Only the command name is shown, not the sequence number.
        return UpdateFirmwareCommand.str(this.Control);
    }

    public static String str(int command){
        switch (command)
        {
            case UpdateFirmwareCommand.UPDATE_COMMAND_QUERY_CURRENT_STATUS:
                return "UPDATE_COMMAND_QUERY_CURRENT_STATUS";

            case UpdateFirmwareCommand.UPDATE_COMMAND_CHECK_UPLOAD_PACKAGE:
                return "UPDATE_COMMAND_CHECK_UPLOAD_PACKAGE";

            case UpdateFirmwareCommand.UPDATE_COMMAND_UPADATE_INFORMATION:
                return "UPDATE_COMMAND_UPADATE_INFORMATION";

            case UpdateFirmwareCommand.UPDATE_COMMAND_DOWNLOAD_NEWEST_UPDATE:
                return "UPDATE_COMMAND_DOWNLOAD_NEWEST_UPDATE";

            case UpdateFirmwareCommand.UPDATE_COMMAND_SURE_TO_UPDATE:
                return "UPDATE_COMMAND_SURE_TO_UPDATE";

            case UpdateFirmwareCommand.UPDATE_COMMAND_UPLOAD_LOCAL_PACKAGE:
                return "UPDATE_COMMAND_UPLOAD_LOCAL_PACKAGE";

            case UpdateFirmwareCommand.UPDATE_COMMAND_START_UPDATE:
                return "UPDATE_COMMAND_START_UPDATE";

            case UpdateFirmwareCommand.UPDATE_COMMAND_SET_AUTO_DOWNLOAD:
                return "UPDATE_COMMAND_SET_AUTO_DOWNLOAD";

            case UpdateFirmwareCommand.UPDATE_COMMAND_SET_MANUAL_DOWNLOAD:
                return "UPDATE_COMMAND_SET_MANUAL_DOWNLOAD";

            case UpdateFirmwareCommand.UPDATE_COMMAND_CANCEL_ALL:
                return "UPDATE_COMMAND_CANCEL_ALL";
        }
        // Any unlisted code gives an empty string. A reply whose Control parsed as -1 therefore
        // logs as "Control=".
        return "";
    }
}
