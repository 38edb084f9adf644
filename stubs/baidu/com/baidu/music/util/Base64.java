// Stand-in for the music SDK's Base64 codec: standard Base64 through android.util.Base64.
package com.baidu.music.util;

public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
