// Stand-in for the voice-service SDK's QQ sign-in bridge: the QQ SDK is not part of this build, so sign-in is refused.
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class QqSdkProxy {
    /** Error code for a sign-in through an SDK that is not there. */
    public static final int ERR_SDK_UNAVAILABLE = -233001;

    private static final QqSdkProxy INSTANCE = new QqSdkProxy();
    private LoginCallback callback;

    private QqSdkProxy() {
    }

    public static QqSdkProxy getInstance() {
        return INSTANCE;
    }

    public void registerApp(Context context, String appId, LoginCallback callback) {
        this.callback = callback;
    }

    public void requestLogin(Activity activity) {
        if (callback != null) callback.onError(ERR_SDK_UNAVAILABLE);
    }

    public boolean handleQQOpenIntent(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void clearToken(Context context) {
    }

    public interface LoginCallback {
        void onSuccess(QQLoginInfo loginInfo);

        void onError(int error);
    }

    public static class QQLoginInfo {
        public String openID;
        public String accessToken;
        public long expireTime;
        public String nickname;
        public String headImgUrl;
        public int sex;
    }
}
