/*
 * Gives the SDK's ApiStrategy fixed values: a 90000 connect timeout and 3 retries, with zero for
 * scan window, scan interval and offline timeout, and a reset that does nothing.
 */
package com.zalrivik.v3.lorvevel.zalrivik;

import com.lorvevel.sdk.api.device.ApiStrategy;

class TestDeviceStrategy extends ApiStrategy {

    /**
     * Non-final and package-private, so code in this package can change it before
     * getConnectTimeout reads it.
     */
    int mConnectTimeoutMs       =   90000;
    int mMaxRetryOnFail         =   3;


    @Override
    public void reset() {

    }

    @Override
    public int getNextScanWindow() {
        return 0;
    }

    @Override
    public int getNextScanInterval() {
        return 0;
    }

    @Override
    public int getOfflineTimeout() {
        return 0;
    }

    @Override
    public int getConnectTimeout() {
        return mConnectTimeoutMs;
    }

    @Override
    public int getMaxRetryOnFail() {
        return mMaxRetryOnFail;
    }
}
