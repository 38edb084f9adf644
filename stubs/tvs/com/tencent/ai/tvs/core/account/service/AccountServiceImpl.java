// Stand-in for the voice-service SDK's account client: the account server is not reachable, every call fails.
package com.tencent.ai.tvs.core.account.service;

import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

public class AccountServiceImpl implements AccountService {
    private static final int ERR = WupManager.ERR_SERVICE_UNAVAILABLE;

    @Override
    public void login(ELoginPlatform platform, String wxCode, String openID, String accessToken,
                      TVSCallback1<ManageAcctResult> callback) {
        callback.onError(ERR);
    }

    @Override
    public void verifyToken(TVSCallback1<ManageAcctResult> callback) {
        callback.onError(ERR);
    }

    @Override
    public void verifyQQOpen(String appId, String openID, String accessToken, TVSCallback callback) {
        callback.onError(ERR);
    }

    @Override
    public void auth(ELoginPlatform platform, String devId, TVSCallback1<String> callback) {
        callback.onError(ERR);
    }

    @Override
    public void getCaptcha(String phoneNumber, TVSCallback callback) {
        callback.onError(ERR);
    }

    @Override
    public void bindPhoneNumber(String phoneNumber, String captcha, TVSCallback callback) {
        callback.onError(ERR);
    }

    @Override
    public void queryUserInfo(String openID, TVSCallback1<TVSUserInfo> callback) {
        callback.onError(ERR);
    }

    @Override
    public void updateUserInfo(ELoginPlatform platform, String appId, String openID, TVSUserInfo userInfo,
                               TVSCallback callback) {
        callback.onError(ERR);
    }
}
