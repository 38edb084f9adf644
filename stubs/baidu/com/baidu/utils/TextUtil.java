// Stand-in for the music SDK's text helper.
package com.baidu.utils;

public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
