// Stand-in for the voice-service SDK: a content provider's sub-account credential.
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public interface CpCredential {
    String getAppId();

    String getOpenId();

    String getOpenToken();
}
