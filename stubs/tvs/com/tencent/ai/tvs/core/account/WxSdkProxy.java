// Stand-in for the voice-service SDK's WeChat sign-in bridge: hands on to the WeChat open SDK.
package com.tencent.ai.tvs.core.account;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WxSdkProxy {
    /** Error code when WeChat is not installed or does not take the request. */
    public static final int ERR_SEND_FAILED = -233002;

    private static final WxSdkProxy INSTANCE = new WxSdkProxy();
    private IWXAPI api;
    private OnSendAuthCallback callback;

    private WxSdkProxy() {
    }

    public static WxSdkProxy getInstance() {
        return INSTANCE;
    }

    public void registerApp(Context context, String appId, OnSendAuthCallback callback) {
        this.callback = callback;
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public boolean isWxAppInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    public void sendLoginReq() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "tvs_login";
        if (!isWxAppInstalled() || !api.sendReq(req)) {
            if (callback != null) callback.onError(ERR_SEND_FAILED);
        }
    }

    public void clearToken() {
    }

    public boolean onReq(BaseReq req) {
        return false;
    }

    /** WeChat's answer to sendLoginReq: the auth code on success, WeChat's error code otherwise. */
    public boolean onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || callback == null) {
            return false;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess(((SendAuth.Resp) resp).code);
        } else {
            callback.onError(resp.errCode);
        }
        return true;
    }

    public interface OnSendAuthCallback {
        void onSuccess(String code);

        void onError(int error);
    }
}
