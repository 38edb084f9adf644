package com.zalrivik.v3.util;

import com.zalrivik.v3.channel.Util;

/**
 * MD5 fingerprints of data (lower-case hex).
 */
public class MD5Encode {
    public static String getMD5String(byte[] data) {
        return Util.Convert.createMD5info(data);
    }
}
