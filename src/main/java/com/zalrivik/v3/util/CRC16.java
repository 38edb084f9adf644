package com.zalrivik.v3.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The CRC-16 of the device packets and firmware files: CCITT polynomial 0x1021, start 0xFFFF.
 */
public class CRC16 {
    private static int update(int crc, byte b) {
        crc ^= (b & 0xFF) << 8;
        for (int i = 0; i < 8; i++) {
            crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }

    /** The CRC of the bytes as a signed 16-bit value, as the packets' getShort() reads it back. */
    public static int verify(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc = update(crc, b);
        }
        return (short) crc;
    }

    /** The CRC of a whole file; 0 when it cannot be read. */
    public static short fileCrc(File file) {
        int crc = 0xFFFF;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                for (int i = 0; i < n; i++) {
                    crc = update(crc, buffer[i]);
                }
            }
        } catch (IOException e) {
            GTLog.e("CRC16", "cannot read " + file + ": " + e);
            return 0;
        }
        return (short) crc;
    }
}
