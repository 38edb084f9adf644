/*
 * Links third-party accounts to a device. Static helpers open an auth screen in whichever app
 * handles the dingdang scheme through an Android intent, return user-center page URLs, and keep a
 * per-ThirdPartyCp registry of CpAuthAgent. Each instance holds a speaker device made by
 * TVSTSKM.createDevice. Its bind, query and CP-bind methods build a JSON body, send it as a
 * "tsk_oauth" request for that device through TVSTSKM.requestAccess, and translate the reply into
 * the caller's callback.
 */
package com.tencent.ai.tvs.tskm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.TvsDeviceUtil;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EUserAttrType;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpCredential;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.tskm.thirdpartyauth.web.ThirdPartyAuthJsHandle;
import com.tencent.ai.tvs.web.TVSWeb;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;

import java.util.EnumMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TVSThirdPartyAuth {
    /**
     * This is the target of every request the instance methods send. The TVSDevice arguments those
     * methods take only fill the JSON body.
     */
    private final TVSDevice device;

    public static final int THIRDPARTY_ERR_NOBINDING = 101;

    /**
     * Shared by all instances and static callers, and holds at most one agent per ThirdPartyCp.
     */
    private static final EnumMap<ThirdPartyCp, CpAuthAgent> cpAuthAgents = new EnumMap<>(ThirdPartyCp.class);

    /**
     * Registers a TskmWebDelegate with DmSdkProvider and a ThirdPartyAuthJsHandle with the TVSWeb
     * configuration.
     */
    public static void setupWithWeb() {
        DmSdkProvider.setTskm(new TskmWebDelegate());
        TVSWeb.getConfiguration().registerJsHandle(new ThirdPartyAuthJsHandle());
    }

    public TVSThirdPartyAuth(String productID, String dsn) {
        this.device = TVSTSKM.createDevice(productID, dsn);
    }

    public static void requestCloudDDAuth(Context context, TVSDevice device, String thirdPackName,
                                          String strRedirectUrl) {
        // When no one is logged in, the method only logs and returns, so the caller gets no
        // signal.
        if (AccountInfoManager.getInstance().getPlatformType() == null) {
            DMLog.i("TVSThirdPartyAuth", "requestCloudDDAuth: not login");
            return ;
        }
        // The device needs a product ID that contains ':' plus a non-empty DSN and GUID. For
        // example, productID "abc" fails the ':' test, and then only the device is logged.
        if (device != null && !TextUtils.isEmpty(device.productID) && device.productID.contains(":")
                && !TextUtils.isEmpty(device.dsn) && !TextUtils.isEmpty(device.guid)) {
            Uri uriData = buildAuthUri(context, device.productID, device.dsn, device.guid, thirdPackName, strRedirectUrl);
            // the query carries the access token, so it is left out of the log
            DMLog.pd("TVSThirdPartyAuth", "uriData = " + uriData.buildUpon().clearQuery().build());
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uriData);
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // If no app handles the dingdang URI, a plain view intent opens a fixed web page
                // instead, and the token-bearing URI is not used.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri staticData = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.ai.dobby");
                intent.setData(staticData);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            DMLog.i("TVSThirdPartyAuth", "requestCloudDDAuth: invalid device: " + device);
        }
    }

    /**
     * Packs account and device identity into two JSON strings in the query. The calling app's own
     * package name, the given activity name and the redirect URL go in alongside them, and
     * Uri.Builder encodes each value.
     */
    private static Uri buildAuthUri(Context context, String productId, String deviceId, String guid, String thirdPackName, String strRedirectUrl) {
        AccountInfoManager infoManager = AccountInfoManager.getInstance();
        String acct = null;
        String devInfo = null;
        try {
            JSONObject jo = new JSONObject();
            // The account type is sent as the enum's ordinal, so it follows the platform enum's
            // declaration order; -1 marks a missing platform.
            jo.put("accttype", infoManager.getPlatformType() != null ? infoManager.getPlatformType().ordinal() : -1);
            jo.put("acctappid", infoManager.getAppID());
            jo.put("acctopenid", infoManager.getOpenID());
            jo.put("accttoken", infoManager.getAccessToken());
            acct = jo.toString();

            jo = new JSONObject();
            jo.put("devproductid", productId);
            jo.put("devdsn", deviceId);
            jo.put("devguid", guid);
            devInfo = jo.toString();
        } catch (JSONException ignored) { }
        return Uri.parse("dingdang://auth_clouddingdang").buildUpon()
                .appendQueryParameter("acct", acct == null ? "" : acct)
                .appendQueryParameter("devinfo", devInfo == null ? "" : devInfo)
                .appendQueryParameter("thirdpackagename", context.getPackageName())
                .appendQueryParameter("thirdactfullname", thirdPackName)
                .appendQueryParameter("ddAuthRedirectUrl", strRedirectUrl)
                .build();
    }

    /**
     * Only QQ_MUSIC is accepted, and any other type, including null, throws. The URL is the
     * current environment's user-center base plus a fixed path, so it follows EnvManager's
     * environment.
     */
    public static String getRedirectUrl(EUserAttrType type) {
        if(type != EUserAttrType.QQ_MUSIC){
            throw new IllegalArgumentException("Only EUserAttrType.QQ_MUSIC is currently supported");
        }
        return EnvManager.getInstance().getUserCenterBaseUrl()+"/v2m/music";
    }

    /**
     * 获取基本授权页面地址
     * @return 基本授权页地址
     */
    public static String getTargetUrl() {
        // Built like getRedirectUrl: the environment's user-center base with a fixed path
        // appended.
        return EnvManager.getInstance().getUserCenterBaseUrl()+"/v2m/cooperation/skillAuthManager";
    }


    public static CpAuthAgent getCpAuthAgent(ThirdPartyCp cp) {
        // Returns null for a cp that never had an agent set.
        return cpAuthAgents.get(cp);
    }

    public static void setCpAuthAgent(ThirdPartyCp cp, CpAuthAgent agent) {
        // Replaces any agent already stored for cp. EnumMap rejects a null cp with a
        // NullPointerException.
        cpAuthAgents.put(cp, agent);
    }

    /**
     * 获取第三方cp绑定属性的url预设地址
     * @param cp 第三方账号类型
     * @return 预设地址
     */
    public static String getPresetUrlPathByCp(ThirdPartyCp cp) {
        // QQ_MUSIC is the only cp with a preset path; every other value gets null.
        if(cp == ThirdPartyCp.QQ_MUSIC) {
            return "/v2m/cooperation/skillAuthManagerForCP";
        } else {
            return null;
        }
    }

    /**
     * 请求第三方账号操作
     *
     * @param bind     true为绑定，false为解绑
     * @param account  绑定操作时该参数需要填入待绑定的子账号，解绑操作时则不填（传null）
     * @param device   第三方账号所绑定到的设备信息
     * @param callback 返回回调
     */
    public void reqThirdPartyAcctBindOp(boolean bind, TVSAccountInfo account, TVSDevice device, final TVSCallback callback) {
        // For example, bind true with a WX account gives operType "account_binding", state
        // "Enable", a deviceBaseInfo when device is non-null, and an accountBaseInfo typed
        // "WechatOpenId"/"WechatAccessToken". A null account leaves accountBaseInfo out.
        String paramJson;
        try {
            JSONObject jo = buildRequestJson("account_binding", device);
            jo.put("state", bind ? "Enable" : "Disable");
            if(account != null) {
                JSONObject subAcct = new JSONObject();
                subAcct.put("appId", account.getAppId());
                subAcct.put("acctId", account.getOpenID());
                subAcct.put("accessToken", account.getAccessToken());
                // Any platform other than WX, including null, is labelled as QQ.
                subAcct.put("acctType", account.getPlatform() == ELoginPlatform.WX ? "WechatOpenId" : "QQOpenId");
                subAcct.put("tokenType", account.getPlatform() == ELoginPlatform.WX ? "WechatAccessToken" : "QQAccessToken");
                jo.put("accountBaseInfo", subAcct);
            }
            paramJson = jo.toString();
        } catch (JSONException e) {
            // A JSON failure ends the call with -233005 and sends no request. Callback may be null
            // anywhere in this method.
            if (callback != null) {
                callback.onError(-233005);
            }
            return;
        }
        //执行请求
        TVSTSKM.requestAccess(this.device, "tsk_oauth", "account_binding", paramJson, new TVSCallback1() {
            @Override
            public void onSuccess(Object data) {
                // The reply text is ignored, so any successful response counts as done.
                onResult((String)data);
            }

            public void onResult(String result) {
                if(callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int errCode) {
                if(callback != null) {
                    callback.onError(errCode);
                }
            }
        });
    }

    /**
     * 请求查询第三方绑定信息
     * @param device 设备类型
     * @param callback 返回回调
     */
    public void reqQueryThirdPartyAcctBindOp(TVSDevice device, final TVSCallback1<TVSAccountInfo> callback) {
        String paramJson;
        try {
            JSONObject jo = buildRequestJson("get_bind_state", device);
            paramJson = jo.toString();
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError(-233005);
            }
            return;
        }
        //执行请求
        TVSTSKM.requestAccess(this.device, "tsk_oauth", "get_bind_state", paramJson, new TVSCallback1() {
            @Override
            public void onSuccess(Object data) {
                onResult((String)data);
            }

            public void onResult(String result) {
                if(callback == null) {
                    return;
                }
                TVSAccountInfo accountInfo = null;
                try {
                    // A missing accountBaseInfo yields "", which is read as an empty object, so
                    // the error code below is still read.
                    JSONObject jo = new JSONObject(result);
                    // optString turns a nested JSON object into its text, which is parsed again
                    // below.
                    String acctInfo = jo.optString("accountBaseInfo");
                    JSONObject acctJo = new JSONObject(TextUtils.isEmpty(acctInfo) ? "{}" : acctInfo);
                    String acctType = acctJo.optString("acctType");
                    String acctId = acctJo.optString("acctId");
                    String appId = acctJo.optString("appId");
                    String token = acctJo.optString("accessToken");
                    // An account is built only when type, ID and app ID are all present; an empty
                    // access token is still accepted.
                    if(!TextUtils.isEmpty(acctType)
                            && !TextUtils.isEmpty(acctId)
                            && !TextUtils.isEmpty(appId)) {
                        accountInfo = new TVSAccountInfo();
                        // Any acctType other than "WechatOpenId" is read as QQOpen.
                        ELoginPlatform platform = "WechatOpenId".equals(acctType) ? ELoginPlatform.WX : ELoginPlatform.QQOpen;
                        accountInfo.setPlatform(platform);
                        accountInfo.setOpenID(acctId);
                        accountInfo.setAppId(appId);
                        accountInfo.setAccessToken(token);
                    }

                    // A nonzero error code takes precedence over any account found. If "error" is
                    // absent, optString gives "" and this parse throws. The catch below swallows
                    // the exception, so the outcome rests on accountInfo alone. A missing code
                    // reads as 0.
                    String error = jo.optString("error");
                    JSONObject errJo = new JSONObject(error);
                    int code = errJo.optInt("code");
                    errJo.optString("msg");
                    if(code != 0) {
                        callback.onError(code);
                        return;
                    }
                } catch (JSONException e) {
                }

                // With no account, including when the reply is not JSON, the caller gets -233005.
                if(accountInfo != null) {
                    callback.onSuccess(accountInfo);
                } else {
                    callback.onError(-233005);
                }
            }

            @Override
            public void onError(int errCode) {
                if(callback != null) {
                    callback.onError(errCode);
                }
            }
        });

    }

    /**
     * 绑定CP写的子账号
     * @param info 子账号信息
     * @param callback 返回回调
     */
    public void bindCpSubAccount(CpCredential info, final TVSCallback callback) {
        // Unlike the other requests, this body has no deviceBaseInfo and uses fixed account type
        // strings. A JSON failure is ignored, and whatever was put before it is sent. Callback is
        // called without a null check, so it must not be null.
        JSONObject jo = new JSONObject();
        try {
            jo.put("operType", "account_binding");
            jo.put("state", "Enable");
            jo.put("skillId", "<SKILL_ID>");
            JSONObject subAcct = new JSONObject();
            subAcct.put("acctType", "QQMusicOpenId");
            subAcct.put("tokenType", "QQMusicAccessToken");
            subAcct.put("appId",  info.getAppId());
            subAcct.put("acctId", info.getOpenId());
            subAcct.put("accessToken", info.getOpenToken());
            jo.put("accountBaseInfo", subAcct);
        } catch (JSONException e) {
        }
        //执行请求
        TVSTSKM.requestAccess(device, "tsk_oauth", "account_binding", jo.toString(), new TVSCallback1() {
            @Override
            public void onSuccess(Object data) {
                onResult((String)data);
            }

            public void onResult(String result) {
                callback.onSuccess();
            }

            @Override
            public void onError(int errCode) {
                callback.onError(errCode);
            }
        });
    }

    /**
     * Every body sent by the bind and query methods starts here. It holds the operation and skill
     * ID and, for a non-null device, the app key and token looked up by product ID plus the GUID
     * and DSN.
     */
    private JSONObject buildRequestJson(String operType, TVSDevice device) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("operType", operType);
        jo.put("skillId", "<SKILL_ID>");
        //随路数据放到deviceBaseInfo里面
        if(device != null) {
            JSONObject dev = new JSONObject();
            dev.put("appKey", TvsDeviceUtil.getAppKey(device.productID));
            dev.put("appAccessToken", TvsDeviceUtil.getAppAccessToken(device.productID));
            dev.put("guid", device.guid);
            dev.put("dsn", device.dsn);
            jo.put("deviceBaseInfo", dev);
        }
        return jo;
    }
}
