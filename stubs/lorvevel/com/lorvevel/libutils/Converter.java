// Stand-in for the earbud SDK's byte converter: little-endian numbers and hex text.
package com.lorvevel.libutils;

public final class Converter {
    private Converter() {
    }

    public static short bytesToShort(byte high, byte low) {
        return (short) (((high & 0xFF) << 8) | (low & 0xFF));
    }

    /** Four bytes, least significant first. */
    public static int bytesToInt32(byte[] b) {
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    /** "0A 1B 2C" */
    public static String byte2HexStr(byte[] b) {
        if (b == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(String.format("%02X", b[i]));
        }
        return sb.toString();
    }

    /** "0A1B2C" */
    public static String bytes2HexStrWithoutSeparator(byte[] b) {
        if (b == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    public static String byteArrayToHexString(byte[] b) {
        return bytes2HexStrWithoutSeparator(b);
    }
}
