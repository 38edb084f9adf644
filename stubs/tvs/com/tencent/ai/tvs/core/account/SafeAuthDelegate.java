// Stand-in for the voice-service SDK: an AuthDelegate that tolerates a missing (null) delegate.
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.core.common.TVSCallback;

public class SafeAuthDelegate implements AuthDelegate {
    private final AuthDelegate delegate;

    public SafeAuthDelegate(AuthDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public TVSAccountInfo getAccountInfo() {
        TVSAccountInfo info = delegate == null ? null : delegate.getAccountInfo();
        return info == null ? new TVSAccountInfo() : info;
    }

    @Override
    public TVSUserInfo getUserInfo() {
        TVSUserInfo info = delegate == null ? null : delegate.getUserInfo();
        return info == null ? new TVSUserInfo() : info;
    }

    @Override
    public void tvsWXLogin(TVSCallback callback) {
        if (delegate != null) delegate.tvsWXLogin(callback);
    }

    @Override
    public void tvsQQOpenLogin(TVSCallback callback) {
        if (delegate != null) delegate.tvsQQOpenLogin(callback);
    }

    @Override
    public void tvsWXTokenRefresh(TVSCallback callback) {
        if (delegate != null) delegate.tvsWXTokenRefresh(callback);
    }

    @Override
    public void tvsQQTokenVerify(TVSCallback callback) {
        if (delegate != null) delegate.tvsQQTokenVerify(callback);
    }

    @Override
    public void tvsSetPhoneNumber(String phoneNumber) {
        if (delegate != null) delegate.tvsSetPhoneNumber(phoneNumber);
    }

    @Override
    public void tvsLogout() {
        if (delegate != null) delegate.tvsLogout();
    }
}
