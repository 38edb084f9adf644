// Stand-in for the JCE (TAF) codec library: field comparison used by the generated structs.
package com.qq.taf.jce;

import java.util.Arrays;

public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equals(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
