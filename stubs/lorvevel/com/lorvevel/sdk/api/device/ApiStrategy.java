// Stand-in for the earbud SDK: how hard and how long to try to reach a device.
package com.lorvevel.sdk.api.device;

public class ApiStrategy {
    private int connectTimeout = 30000;
    private int maxRetryOnFail = 1;

    public void reset() {
    }

    public int getNextScanWindow() {
        return 0;
    }

    public int getNextScanInterval() {
        return 0;
    }

    public int getOfflineTimeout() {
        return 0;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int ms) {
        connectTimeout = ms;
    }

    public int getMaxRetryOnFail() {
        return maxRetryOnFail;
    }

    public void setMaxRetryOnFail(int n) {
        maxRetryOnFail = n;
    }
}
