// Stand-in for the voice-service SDK: passes results on to a callback that may be null.
package com.tencent.ai.tvs.core.common;

public class SafeCallback implements TVSCallback {
    private final TVSCallback callback;

    public SafeCallback(TVSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void onError(int errCode) {
        if (callback != null) callback.onError(errCode);
    }
}
