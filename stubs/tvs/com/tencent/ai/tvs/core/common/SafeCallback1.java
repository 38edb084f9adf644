// Stand-in for the voice-service SDK: passes results on to a callback that may be null.
package com.tencent.ai.tvs.core.common;

public class SafeCallback1<T> implements TVSCallback1<T> {
    private final TVSCallback1<T> callback;

    public SafeCallback1(TVSCallback1<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T result) {
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    public void onError(int errCode) {
        if (callback != null) callback.onError(errCode);
    }
}
