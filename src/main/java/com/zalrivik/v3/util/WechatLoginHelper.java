/*
 * Holds one static listener and forwards login failures to it; setting a listener replaces the
 * previous one, and with none set a failure report is dropped.
 */
package com.zalrivik.v3.util;

public class WechatLoginHelper {
    private static OnWechatLoginListener mLoninListener;

    public static void udpateLoginFailStatus(boolean isNetworkError) {
        if (mLoninListener != null) mLoninListener.onWechatLoginFailed(isNetworkError);
    }

    public static void setOnWechatLoninListener(OnWechatLoginListener listener) {
        mLoninListener = listener;
    }

    public interface OnWechatLoginListener {
        void onWechatLoginFailed(boolean networkError);
    }
}
