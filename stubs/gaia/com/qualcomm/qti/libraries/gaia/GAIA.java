// Stand-in for the GAIA library's constants.
package com.qualcomm.qti.libraries.gaia;

public final class GAIA {
    private GAIA() {
    }

    /** Bit set in the command of an acknowledgement. */
    public static final int ACKNOWLEDGMENT_MASK = 0x8000;
    public static final int COMMAND_MASK = 0x7FFF;
    /** Status of a packet that is not an acknowledgement. */
    public static final int NOT_STATUS = -1;

    public static final int TRANSPORT_BLE = 0;
    public static final int TRANSPORT_BR_EDR = 1;

    /** A GAIA command as text (its number in hex, e.g. "0x018A"). */
    public static String cmd2str(int command) {
        return String.format("0x%04X", command & 0xFFFF);
    }
}
