// Stand-in for the voice-service SDK: result callback without a value.
package com.tencent.ai.tvs.core.common;

public interface TVSCallback {
    void onSuccess();

    void onError(int errCode);
}
