// Stand-in for the voice-service SDK's WUP (JCE over HTTP) client: the service is not reachable, every request fails.
package com.tencent.ai.tvs.base.wup;

import com.qq.taf.jce.JceStruct;

public final class WupManager {
    /** Error code for a request that could not reach the service. */
    public static final int ERR_SERVICE_UNAVAILABLE = -233000;

    private static final WupManager INSTANCE = new WupManager();

    private WupManager() {
    }

    public static WupManager get() {
        return INSTANCE;
    }

    public void sendOneOneRequest(String servant, String func, String reqName, JceStruct req, String rspName,
                                  JceStruct rsp, WupOneOneCallback callback) {
        callback.onError(ERR_SERVICE_UNAVAILABLE, servant + "." + func + ": service unavailable");
    }

    public interface WupOneOneCallback {
        void onSuccess(Object rsp);

        void onError(int errCode, String errMsg);
    }
}
