// Stand-in for the voice-service SDK: the sign-in actions that the user-center web page asks for.
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.core.common.TVSCallback;

public interface AuthDelegate {
    TVSAccountInfo getAccountInfo();

    TVSUserInfo getUserInfo();

    void tvsWXLogin(TVSCallback callback);

    void tvsQQOpenLogin(TVSCallback callback);

    void tvsWXTokenRefresh(TVSCallback callback);

    void tvsQQTokenVerify(TVSCallback callback);

    void tvsSetPhoneNumber(String phoneNumber);

    void tvsLogout();
}
