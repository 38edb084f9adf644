// Stand-in for the voice-service SDK: the default AuthDelegate, which goes through LoginProxy and the account stores.
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;

public class TVSAuthDelegate implements AuthDelegate {
    @Override
    public TVSAccountInfo getAccountInfo() {
        AccountInfoManager store = AccountInfoManager.getInstance();
        TVSAccountInfo info = new TVSAccountInfo();
        info.setPlatform(store.getPlatformType());
        info.setAppId(store.getAppID());
        info.setOpenID(store.getOpenID());
        info.setAccessToken(store.getAccessToken());
        info.setTvsID(store.getTvsID());
        return info;
    }

    @Override
    public TVSUserInfo getUserInfo() {
        UserInfoManager store = UserInfoManager.getInstance();
        TVSUserInfo info = new TVSUserInfo();
        info.setNickName(store.getNickname());
        info.setHeadImgUrl(store.getHeadImgUrl());
        return info;
    }

    @Override
    public void tvsWXLogin(TVSCallback callback) {
        LoginProxy.getInstance().tvsLogin(ELoginPlatform.WX, null, callback);
    }

    /** A QQ sign-in needs the calling Activity, which the web page cannot give: LoginProxy refuses it. */
    @Override
    public void tvsQQOpenLogin(TVSCallback callback) {
        LoginProxy.getInstance().tvsLogin(ELoginPlatform.QQOpen, null, callback);
    }

    @Override
    public void tvsWXTokenRefresh(TVSCallback callback) {
        LoginProxy.getInstance().tvsTokenVerify(callback);
    }

    @Override
    public void tvsQQTokenVerify(TVSCallback callback) {
        LoginProxy.getInstance().tvsTokenVerify(callback);
    }

    @Override
    public void tvsSetPhoneNumber(String phoneNumber) {
        UserInfoManager.getInstance().setPhoneNumber(phoneNumber);
    }

    @Override
    public void tvsLogout() {
        LoginProxy.getInstance().logout();
    }
}
