// Stand-in for the voice-service SDK: the account server's calls.
package com.tencent.ai.tvs.core.account.service;

import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

public interface AccountService {
    void login(ELoginPlatform platform, String wxCode, String openID, String accessToken,
               TVSCallback1<ManageAcctResult> callback);

    void verifyToken(TVSCallback1<ManageAcctResult> callback);

    void verifyQQOpen(String appId, String openID, String accessToken, TVSCallback callback);

    void auth(ELoginPlatform platform, String devId, TVSCallback1<String> callback);

    void getCaptcha(String phoneNumber, TVSCallback callback);

    void bindPhoneNumber(String phoneNumber, String captcha, TVSCallback callback);

    void queryUserInfo(String openID, TVSCallback1<TVSUserInfo> callback);

    void updateUserInfo(ELoginPlatform platform, String appId, String openID, TVSUserInfo userInfo,
                        TVSCallback callback);
}
