/*
 * Runs Tencent TVS sign-in for a speaker device, then hands the account's tokens to a listener and
 * binds the device for push. startAuthorize saves the listener, dsn, product id and device in
 * fields and picks either a full login or a token check. Both paths end in afterSignIn, which
 * verifies the token again before createTencentAuthorizeData and triggerDeviceBind read those
 * fields. Each startAuthorize call overwrites that shared state, so an instance follows one flow
 * at a time. The static helpers open the WeChat app, a customer-service chat or a mini program,
 * with gates on the WeChat API level.
 */
package com.zalrivik.wxapi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.WifiTencentAuthorizeContent;
import com.zalrivik.v3.model.WifiWechatAuthorizeResultContainer;
import com.zalrivik.v3.util.GTLog;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class TencentAuthorizeDataReq {
    private static final String TAG = GTLog.AI_TAG;

    /**
     * Minimum getWXAppSupportAPI value at which isSupportedMiniProgram reports true and
     * triggerWexinMiniProgram sends its request.
     */
    public static final int LAUNCH_MINIPROGRAM_SUPPORTED_SDK_667 = 620757000;

    private Activity mCurrActivity;
    /**
     * startAuthorize sets this, and triggerDeviceUnBind also sets it; getTvsDevice and
     * createTencentAuthorizeData read it.
     */
    private String mCurrDeviceDsn;
    private String mCurrDeviceProductId;

    private LoginProxy mCurrProxy;
    /**
     * When null, success and failure results are dropped.
     */
    private WechatAuthorizeListener mCurrentListener;
    private AbstractSpeakerDevice mDevice;

    /**
     * Copies the signed-in account's ids and tokens into a content object wrapped with service
     * "tencent" and passes it to the listener. It is reached only after afterSignIn's token check
     * succeeds.
     */
    private void createTencentAuthorizeData() {
        ELoginPlatform type = AccountInfoManager.getInstance().getPlatformType();
        AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();

        // AccessToken is empty which means tencent sign-in not success before.
        if (TextUtils.isEmpty(accountInfoManager.getAccessToken())) {
            // In this case the listener gets neither success nor failure.
            return;
        }

        WifiTencentAuthorizeContent wifiTencentAuthorizeContent = new WifiTencentAuthorizeContent();
        wifiTencentAuthorizeContent.setAppId(accountInfoManager.getAppID());
        wifiTencentAuthorizeContent.setAccessToken(accountInfoManager.getAccessToken());
        wifiTencentAuthorizeContent.setRefreshToken(accountInfoManager.getRefreshToken());
        wifiTencentAuthorizeContent.setExpireTime(accountInfoManager.getExpireTime());
        wifiTencentAuthorizeContent.setOpenID(accountInfoManager.getOpenID());
        wifiTencentAuthorizeContent.setTvsID(accountInfoManager.getTvsID());
        wifiTencentAuthorizeContent.setType(type.toString());
        // Uses the same fallback rule as getTvsDevice, so the client id and the bound device carry
        // the same product id.
        String productId = TextUtils.isEmpty(mCurrDeviceProductId) ? getCurrentDeviceProductId() : mCurrDeviceProductId;
        wifiTencentAuthorizeContent.setClientid(accountInfoManager.getClientId(productId, mCurrDeviceDsn));

        WifiWechatAuthorizeResultContainer wifiWechatAuthorizeResultContainer = new WifiWechatAuthorizeResultContainer();
        wifiWechatAuthorizeResultContainer.setService("tencent");
        wifiWechatAuthorizeResultContainer.setContent(wifiTencentAuthorizeContent);

        GTLog.d(TAG, "\ncreateTencentAuthorizeData() tencent data created");
        if (mCurrentListener != null)
            mCurrentListener.wechatAuthorizeSuccess(wifiWechatAuthorizeResultContainer);
    }

    /**
     * The bind result is only logged; the listener is not told about it.
     */
    private void triggerDeviceBind() {
        TVSDevice device = getTvsDevice();
        LoginProxy.getInstance().bindPushDevice(device, new TVSCallback() {
            @Override
            public void onSuccess() {
                GTLog.d(TAG, "onSuccess");
            }

            @Override
            public void onError(int errCode) {
                GTLog.d(TAG, "onError");
            }
        });
    }

    /**
     * A null device, a device whose AI service is not the Tencent one, or one that is not yet
     * authorized goes through tvsLogin. Otherwise only the existing token is checked. For example,
     * an authorized Tencent device goes tvsTokenVerify, then afterSignIn(true), then a second
     * verify, then createTencentAuthorizeData.
     */
    public void startAuthorize(WechatAuthorizeListener wechatAuthorizeListener, ELoginPlatform type,
                               String mDsn, AbstractSpeakerDevice device, Activity activity) {
        mCurrentListener = wechatAuthorizeListener;
        GTLog.i(TAG, "\nstartTencentWxAuthorize()" + mDsn);
        mCurrDeviceDsn = mDsn;
        // Without metadata, no product id is kept and the model-based id is used.
        mCurrDeviceProductId = null;
        if (device != null && device.getCurrentWifiAiMetaData() != null) {
            mCurrDeviceProductId = device.getCurrentWifiAiMetaData().getContent().getProductid();
        }
        mDevice = device;
        // The null check comes first so a missing device is never dereferenced.
        if (mDevice == null || !mDevice.getCurrentWifiAiService().equals(VSModel.TENCENT.getAiLucyName())
                || !mDevice.isAiServiceAuthorized()) {
            LoginProxy.getInstance().tvsLogin(type, activity, new TVSCallback() {
                @Override
                public void onSuccess() {
                    afterSignIn(true);
                }

                @Override
                public void onError(int errCode) {
                    afterSignIn(false);
                }
            });
        } else {
            LoginProxy.getInstance().tvsTokenVerify(new TVSCallback() {
                @Override
                public void onSuccess() {
                    afterSignIn(true);
                }

                @Override
                public void onError(int errCode) {
                    afterSignIn(false);
                }
            });

        }
    }

    public static boolean isWechatInstalled() {
        return LoginProxy.getInstance().isWXAppInstalled();
    }

    /**
     * Reports success right away if a token already exists for the platform, otherwise starts authorization.
     */
    public void triggerUserCenter(WechatAuthorizeListener wechatAuthorizeListener, ELoginPlatform platformType,
                                  String dsn, AbstractSpeakerDevice device) {
        if (LoginProxy.getInstance().isTokenExist(platformType)) {
            if (wechatAuthorizeListener != null) {
                // Success is reported with a null container, so listeners must accept a null
                // result.
                wechatAuthorizeListener.wechatAuthorizeSuccess(null);
            }
            return;
        }

        startAuthorize(wechatAuthorizeListener, platformType, dsn, device, null);
    }

    public void triggerDeviceUnBind(String dsn) {
        // The product id is not reset here, so the unbind uses the id from the last
        // startAuthorize, or the model-based default when there is none.
        this.mCurrDeviceDsn = dsn;
        LoginProxy.getInstance().unbindPushDevice(getTvsDevice(), new TVSCallback() {
            @Override
            public void onSuccess() {
                GTLog.d(TAG, "onSuccess");
            }

            @Override
            public void onError(int errCode) {
                GTLog.d(TAG, "onError");
            }
        });
    }

    public void registerProxy(Activity activity) {
    }

    public void registerProxy(Activity activity, TencentAuthorizeDataReq.WechatAuthorizeListener listener) {
    }

    public void clearData(Context ctx) {
    }

    private TVSDevice getTvsDevice() {
        TVSDevice tvsDevice = new TVSDevice();
        tvsDevice.productID = mCurrDeviceProductId;
        if (TextUtils.isEmpty(tvsDevice.productID)) {
            tvsDevice.productID = getCurrentDeviceProductId();
        }
        tvsDevice.dsn = mCurrDeviceDsn;
        // Bind type and push extra are the same on every call; only the product id and dsn vary.
        tvsDevice.bindType = TVSDeviceBindType.TVS_SPEAKER;
        tvsDevice.pushIDExtra = "TVSSpeaker";
        return tvsDevice;
    }

    public interface WechatAuthorizeListener {
        void wechatAuthorizeSuccess(WifiWechatAuthorizeResultContainer result);

        void wechatAuthorizeFailed(String msg);

        void wechatAuthorizeCancel(String msg);
    }

    public static boolean triggerWeCharHome() {
        IWXAPI api = WXAPIFactory.createWXAPI(ZalrivikApplication.getContext(), "YOUR_WECHAT_APP_ID");
        // Returns whatever openWXApp reports.
        return api.openWXApp();
    }

    public static boolean isSupportedMiniProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(ZalrivikApplication.getContext(), "YOUR_WECHAT_APP_ID");
        return api.getWXAppSupportAPI() >= LAUNCH_MINIPROGRAM_SUPPORTED_SDK_667;
    }

    public static boolean triggerWexinCustomerService(Context context, String chatUrl) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Returns true once the request is sent, whatever sendReq returns, and false when the
        // WeChat API level is below this value.
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_WECHAT_CORP_ID"; // 企业ID
            req.url = chatUrl; // 客服URL
            api.sendReq(req);
            return true;
        } else {
            return false;
        }
    }

    public static boolean triggerWexinMiniProgram(Context context, String path) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Returns false when WeChat is missing or too old for mini programs; otherwise it returns
        // the result of sendReq.
        if (api.isWXAppInstalled()) {
            GTLog.i(TAG, "\nwechat api version: " + api.getWXAppSupportAPI());
            if (api.getWXAppSupportAPI() < LAUNCH_MINIPROGRAM_SUPPORTED_SDK_667) {
                return false;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            if (!TextUtils.isEmpty(path))
                req.path = path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            return api.sendReq(req);
        }
        GTLog.i(TAG, "\nwechat is not installed.");
        return false;
    }

    // Delta-N COCO devices use their own product id; all other devices use the default one.
    private String getCurrentDeviceProductId() {
        // mDevice is set only by startAuthorize, so before that call the default id is always
        // returned.
        if (mDevice != null && mDevice.isDeltaNDevice()) {
            if (mDevice.getModel() == SpeakerModel.COCO) {
                return "YOUR_COCO_PRODUCT_ID:YOUR_COCO_PRODUCT_KEY";
            }
        }
        return "YOUR_DEFAULT_PRODUCT_ID:YOUR_DEFAULT_PRODUCT_KEY";
    }

    /**
     * On sign-in success, the token is verified again before any data is built; a failed check
     * reports the setup-failed text. On sign-in failure, the failure message depends on whether a
     * dsn was given.
     */
    private void afterSignIn(boolean success) {
        if (success) {
            LoginProxy.getInstance().tvsTokenVerify(new TVSCallback() {
                @Override
                public void onSuccess() {
                    createTencentAuthorizeData();
                    // Without a dsn, account data is still delivered but no device is bound.
                    if (!TextUtils.isEmpty(mCurrDeviceDsn))
                        triggerDeviceBind();
                }

                @Override
                public void onError(int errCode) {
                    if (mCurrentListener != null) {
                        mCurrentListener.wechatAuthorizeFailed(ZalrivikApplication.getContext().getString(R.string.setup_ai_failed_toast));
                    }
                }
            });

        } else {
            if (mCurrentListener != null) {
                // A device flow gets the localized setup-failed text; a flow without a dsn gets an
                // empty message.
                if (!TextUtils.isEmpty(mCurrDeviceDsn)) {
                    mCurrentListener.wechatAuthorizeFailed(ZalrivikApplication.getContext().getString(R.string.setup_ai_failed_toast));
                } else {
                    mCurrentListener.wechatAuthorizeFailed("");
                }
            }
        }
    }
}
