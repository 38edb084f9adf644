package com.zalrivik.v3.channel;

import android.os.Build;

import com.zalrivik.v3.luci.UtilKt;
import com.zalrivik.v3.util.Manifest;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Build-channel switches, the signing of the music-channel requests, and (Convert) the byte, hex,
 * MAC and serial-number conversions of the device protocols.
 */
public class Util {

    /** True for the builds for outside China (NCN); the China builds are made per app store. */
    public static boolean isNcn() {
        return "ncn".equalsIgnoreCase(Manifest.getChannel());
    }

    /** True for the build for the Huawei app store. */
    public static boolean isHwChannel() {
        return "huawei".equalsIgnoreCase(Manifest.getChannel());
    }

    /** True on Android 12 (S) and later, where Bluetooth needs its own runtime permissions. */
    public static boolean isSorAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Parses a UTC date in the given pattern; null if it does not parse. */
    public static Date getDate(String pattern, String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Seconds since 1970, as the music open-API requests carry it. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /** The parameters as a query string, "k1=v1&k2=v2", sorted by key. */
    public static String buildParamsString(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * The request signature: MD5 (lower-case hex) of the sorted query string, which holds the
     * session key and the time stamp.
     */
    public static String getSignature(Map<?, ?> params) {
        return Convert.md5Hex(buildParamsString(params).getBytes(StandardCharsets.UTF_8));
    }

    private static TreeMap<String, Object> sorted(Map<?, ?> params) {
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            map.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return map;
    }

    public static class Convert {
        private static final char[] HEX = "0123456789ABCDEF".toCharArray();

        /** Bytes as upper-case hex pairs separated by spaces, e.g. "0A FF 01". */
        public static String toHexString(byte[] data) {
            if (data == null) {
                return "";
            }
            return toHexString(data, 0, data.length);
        }

        /** length bytes from offset, as upper-case hex pairs separated by spaces. */
        public static String toHexString(byte[] data, int offset, int length) {
            if (data == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            int end = Math.min(data.length, offset + length);
            for (int i = offset; i < end; i++) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
            }
            return sb.toString();
        }

        /** The bytes from the buffer's start up to its limit; the position is not moved. */
        public static String toHexString(ByteBuffer buffer) {
            if (buffer == null) {
                return "";
            }
            return toHexString(buffer.array(), buffer.arrayOffset(), buffer.limit());
        }

        /** One byte as two upper-case hex digits. */
        public static String bytetoHexString(byte b) {
            return "" + HEX[(b >> 4) & 0x0F] + HEX[b & 0x0F];
        }

        /** One colour channel byte as two hex digits, as in "#RRGGBB". */
        public static String byteToHexString4RGB(byte b) {
            return bytetoHexString(b);
        }

        /** A 16-bit value as "0x" and four upper-case hex digits, e.g. 0x0301. */
        public static String int16ToHexString(int value) {
            return String.format(Locale.ROOT, "0x%04X", value & 0xFFFF);
        }

        public static String int16ToHexString(short value) {
            return int16ToHexString((int) value);
        }

        /** A byte as its eight bits, most significant first, e.g. "00000101". */
        public static String byteToBinary(byte b) {
            StringBuilder sb = new StringBuilder(8);
            for (int i = 7; i >= 0; i--) {
                sb.append(((b >> i) & 1) == 1 ? '1' : '0');
            }
            return sb.toString();
        }

        public static int unsignedByteToInt(byte b) {
            return b & 0xFF;
        }

        public static int getIntFromByte(byte b) {
            return b & 0xFF;
        }

        /** The unsigned value of a byte in decimal, e.g. 0x02 gives "2". */
        public static String digitToString(byte b) {
            return String.valueOf(b & 0xFF);
        }

        /** Hex text (two digits a byte, no separators) as bytes. */
        public static byte[] hexStringToByteArray(String hex) {
            int len = hex.length();
            byte[] data = new byte[len / 2];
            for (int i = 0; i + 1 < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                        + Character.digit(hex.charAt(i + 1), 16));
            }
            return data;
        }

        /** A short, big-endian (0x4b03 gives 4B 03). */
        public static byte[] toByteArray(short value) {
            return new byte[]{(byte) (value >> 8), (byte) value};
        }

        public static boolean doesArrayBeginWith(byte[] array, byte[] prefix) {
            if (array == null || prefix == null || array.length < prefix.length) {
                return false;
            }
            for (int i = 0; i < prefix.length; i++) {
                if (array[i] != prefix[i]) {
                    return false;
                }
            }
            return true;
        }

        /** length bytes from offset as a Bluetooth address part: "C4:67:B5". */
        public static String toBTMacString(byte[] data, int offset, int length) {
            StringBuilder sb = new StringBuilder();
            for (int i = offset; i < offset + length && i < data.length; i++) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(bytetoHexString(data[i]));
            }
            return sb.toString();
        }

        /** "AA:BB:CC:DD:EE:FF" as its six bytes. */
        public static byte[] stringToMacAddress(String mac) {
            String[] parts = mac.split(":");
            byte[] data = new byte[parts.length];
            for (int i = 0; i < parts.length; i++) {
                data[i] = (byte) Integer.parseInt(parts[i].trim(), 16);
            }
            return data;
        }

        /**
         * A night-light command "mode:a:b:..." (see BirdPlusNightLightModel) as one byte per
         * field; an empty field is 0.
         */
        public static byte[] stringToBirdNightLight(String command) {
            String[] parts = command.split(":", -1);
            byte[] data = new byte[parts.length];
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i].trim();
                data[i] = part.isEmpty() ? 0 : (byte) Integer.parseInt(part);
            }
            return data;
        }

        /** Text up to the first zero byte (UTF-8). */
        public static String bytesToString(byte[] data) {
            int end = 0;
            while (end < data.length && data[end] != 0) {
                end++;
            }
            return new String(data, 0, end, StandardCharsets.UTF_8);
        }

        /** UTF-8 text, tolerating a multi-byte character cut off at the end. */
        public static String bytesToStringUtf8(byte[] data) {
            return UtilKt.bytesToStringUtf8(data);
        }

        /**
         * A serial number without dashes in the form "YYWW-Lxdddddd-dd-nnnnn" that
         * DeviceCommon reads: 4-8-2 characters and the rest joined by "-", e.g.
         * "2030I40310004200040" gives "2030-I4031000-42-00040". A text with dashes loses its last
         * five characters instead.
         */
        public static String stringToSerial_Number(String serial) {
            if (serial.contains("-")) {
                return serial.substring(0, serial.length() - 5);
            }
            return serial.substring(0, 4) + "-" + serial.substring(4, 12) + "-" + serial.substring(12, 14)
                    + (serial.length() > 14 ? "-" + serial.substring(14) : "");
        }

        /**
         * The 10-byte serial number that the Bluetooth devices send, as text
         * "YYWW-Lxdddddd-dd-nnnnn": bytes 0-1 are the first four digits (BCD), byte 2 the letter,
         * byte 3 the next character (ASCII), bytes 4-6 six digits (BCD), byte 7 two digits (BCD),
         * bytes 8-9 the five-digit number (big-endian).
         */
        public static String shortSn2Sn(byte[] data) {
            if (data == null || data.length < 10) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(bcd(data[0])).append(bcd(data[1])).append('-');
            sb.append((char) data[2]).append((char) data[3]);
            sb.append(bcd(data[4])).append(bcd(data[5])).append(bcd(data[6])).append('-');
            sb.append(bcd(data[7])).append('-');
            sb.append(String.format(Locale.ROOT, "%05d", ((data[8] & 0xFF) << 8) | (data[9] & 0xFF)));
            return sb.toString();
        }

        private static String bcd(byte b) {
            return "" + ((b >> 4) & 0x0F) + (b & 0x0F);
        }

        /** MD5 of the data as lower-case hex: the fingerprint of an advertisement. */
        public static String createMD5info(byte[] data) {
            return md5Hex(data);
        }

        static String md5Hex(byte[] data) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(data);
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    sb.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
                }
                return sb.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }
}
