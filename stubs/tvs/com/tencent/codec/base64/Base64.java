// Stand-in for the voice-service SDK's Base64 codec: standard Base64 (RFC 4648) through java.util.Base64.
package com.tencent.codec.base64;

public final class Base64 {
    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
