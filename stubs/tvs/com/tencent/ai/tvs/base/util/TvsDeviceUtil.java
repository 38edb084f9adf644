// Stand-in for the voice-service SDK's device helpers: a product id is "<appKey>:<appAccessToken>".
package com.tencent.ai.tvs.base.util;

public final class TvsDeviceUtil {
    private TvsDeviceUtil() {
    }

    public static String getAppKey(String productID) {
        if (productID == null) return "";
        int i = productID.indexOf(':');
        return i < 0 ? productID : productID.substring(0, i);
    }

    public static String getAppAccessToken(String productID) {
        if (productID == null) return "";
        int i = productID.indexOf(':');
        return i < 0 ? "" : productID.substring(i + 1);
    }
}
