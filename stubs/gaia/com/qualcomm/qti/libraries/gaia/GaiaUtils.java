// Stand-in for the GAIA library's byte helpers.
package com.qualcomm.qti.libraries.gaia;

public final class GaiaUtils {
    private GaiaUtils() {
    }

    /** Reads length (at most 4) bytes from offset: most significant first, or least significant first if reverse. */
    public static int extractIntFromByteArray(byte[] source, int offset, int length, boolean reverse) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            int b = source[reverse ? offset + length - 1 - i : offset + i] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    public static String getGAIACommandToString(int command) {
        return GAIA.cmd2str(command);
    }
}
