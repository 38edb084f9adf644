/*
 * Acts as the singleton entry point for account login, token verification, user-info calls and
 * device-binding calls. registerApp must run once before most other calls. It stores the
 * application context, registers the WeChat and QQ SDK proxies with callbacks that lead back into
 * this class, initialises the account and user-info stores and the environment manager, and
 * installs an adapter for the web layer. Login is asynchronous: tvsLogin remembers one pending
 * TVSCallback, and the SDK proxy callback then triggers a server login through the account
 * service. The result is written to AccountInfoManager and UserInfoManager, and onLoginSuccess or
 * onLoginError fires the pending callback once and clears it. Most other public methods forward to
 * the account or device service, usually wrapping the callback in SafeCallback or SafeCallback1.
 */
package com.tencent.ai.tvs;

import SmartService.KeyValue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.log.DebugHandler;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.QqSdkProxy;
import com.tencent.ai.tvs.core.account.SafeAuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.account.UserInfoManager;
import com.tencent.ai.tvs.core.account.WxSdkProxy;
import com.tencent.ai.tvs.core.account.service.AccountService;
import com.tencent.ai.tvs.core.account.service.AccountServiceImpl;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.SafeCallback;
import com.tencent.ai.tvs.core.common.SafeCallback1;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.core.device.service.DeviceService;
import com.tencent.ai.tvs.core.device.service.DeviceServiceImpl;
import com.tencent.ai.tvs.core.system.SystemService;
import com.tencent.ai.tvs.core.system.SystemServiceImpl;
import com.tencent.ai.tvs.env.ELoginEnv;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;

import qrom.component.config.PackageNameHolder;
import qrom.component.wup.base.RunEnv;
import qrom.component.wup.base.RunEnvType;

public class LoginProxy {
    public static final String PUSH_ID_EXTRA_SDK = "com.tencent.ai.dingdang.sdk";
    public static final String PUSH_ID_EXTRA_TVS = "TVSSpeaker";

    /**
     * Lazy holder: the JVM initialises this nested class, and so creates the single instance, only
     * on the first getInstance call. That makes creation thread-safe without explicit locking.
     */
    private static class InstanceHolder {
        private static LoginProxy instance = new LoginProxy();
    }

    /**
     * The service objects are built when the singleton is constructed, so they exist before
     * registerApp runs. Forwarding calls that use only these services do not read the fields that
     * registerApp sets.
     */
    private AccountService accountCore = CoreFactory.createAccountCore();
    private DeviceService deviceCore = CoreFactory.createDeviceCore();
    private SystemService systemCore = CoreFactory.createSystemCore();

    /**
     * Picks the concrete service implementations in one place; changing a return here swaps the
     * implementation for the whole singleton.
     */
    private static class CoreFactory {
        private static AccountService createAccountCore() {
            return new AccountServiceImpl();
        }

        private static DeviceService createDeviceCore() {
            return new DeviceServiceImpl();
        }

        private static SystemService createSystemCore() {
            return new SystemServiceImpl();
        }
    }

    /**
     * Static, so logging can be routed before getInstance or registerApp is ever called.
     */
    public static void setDebugHandler(DebugHandler debugHandler) {
        DMLog.setDebugHandler(debugHandler);
    }

    public static LoginProxy getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * These fields are null until registerApp runs. Methods that dereference them, such as
     * requestPhoneGuidStr, isWXAppInstalled, setEnv and getEnv, need registerApp to have run
     * first.
     */
    private Context appContext;
    private AuthDelegate authDelegate;
    private WxSdkProxy wxSdkProxy;
    private QqSdkProxy qqSdkProxy;
    private LoginWupManager wupManager;
    private EnvManager envManager;
    /**
     * Holds the single pending login callback. A new tvsLogin replaces it, so only the latest
     * caller is notified.
     */
    private TVSCallback tvsCallback;
    /**
     * Guards against a second registerApp call. It is set last, so a registerApp that throws
     * part-way leaves it false.
     */
    private boolean initialized;
    /**
     * When true, loginWx and loginQq first call logout, which clears stored tokens of both
     * platforms.
     */
    private boolean logoutBeforeRelogin = true;

    private LoginProxy() {
    }

    public void registerApp(Context context, String wxAppId, String qqOpenAppId) {
        // Uses a default TVSAuthDelegate when the caller supplies none.
        registerApp(context, wxAppId, qqOpenAppId, new TVSAuthDelegate());
    }

    /**
     * 初始化
     *
     * @param wxAppId      微信appid
     * @param qqOpenAppId  qq appid
     */
    public void registerApp(Context context, String wxAppId, String qqOpenAppId,
                             AuthDelegate authDelegate) {
        // A second call throws rather than registering the SDKs again.
        if (initialized) {
            throw new RuntimeException("DM Core SDK already initialized!");
        }
        // Keeps the application context rather than the passed context, so the singleton does not
        // hold on to a short-lived component such as an Activity.
        appContext = context.getApplicationContext();
        appContext.getExternalCacheDir();
        PackageNameHolder.setPackageName(context.getPackageName());
        // Each registration hands the proxy a callback. Those callbacks route SDK results into
        // loginWxWithCode, onQqLoginInfo or onLoginError.
        registerWxSdk(appContext, wxAppId);
        registerQqSdk(appContext, qqOpenAppId);
        AccountInfoManager.getInstance().init(appContext, wxAppId, qqOpenAppId);
        UserInfoManager.getInstance().init(appContext);
        // requestPhoneGuidStr later reads its GUID from this manager.
        wupManager = new LoginWupManager(appContext);
        envManager = EnvManager.getInstance();
        envManager.init(appContext);
        // Maps the login environment to the run environment: FORMAL to IDC, TEST to Gamma, EX to
        // EX, INNER_DEV to INNERDEV. Any other value leaves RunEnv unchanged.
        EnvManager.EnvChangedListener envChangedListener = new EnvManager.EnvChangedListener() {
            @Override
            public void onEnvChanged(ELoginEnv previous, ELoginEnv now) {
                DMLog.d("LoginProxy", "registerApp: onEnvChanged: previous = " + previous + ", now = " + now);
                switch (now) {
                    case FORMAL:
                        RunEnv.get().setEnvType(RunEnvType.IDC);
                        break;

                    case TEST:
                        RunEnv.get().setEnvType(RunEnvType.Gamma);
                        break;

                    case EX:
                        RunEnv.get().setEnvType(RunEnvType.EX);
                        break;

                    case INNER_DEV:
                        RunEnv.get().setEnvType(RunEnvType.INNERDEV);
                        break;

                    default:
                        break;
                }
                // previous is null only for the direct call below, so the startup sync never logs
                // anyone out. A listener call with a non-null previous and a stored token does log
                // the account out.
                if(previous != null && isTokenExist()) {
                    // 切换环境时登出已登录的帐号
                    logout();
                }
            }
        };
        envManager.addEnvChangedListener(envChangedListener);
        // Calls the listener directly with previous null, so RunEnv matches the current
        // environment immediately instead of waiting for a change.
        envChangedListener.onEnvChanged(null, envManager.getEnv());

        // The delegate is wrapped before the adapter is installed, because the adapter's
        // getAuthDelegate returns this field.
        setAuthDelegate(authDelegate);
        DmSdkProvider.setCore(new CoreAdapter());
        initialized = true;
    }

    public void setAuthDelegate(AuthDelegate authDelegate) {
        // Every delegate, including one set later at runtime, is stored inside a SafeAuthDelegate.
        // getAuthDelegate returns that wrapper, not the argument.
        this.authDelegate = new SafeAuthDelegate(authDelegate);
    }

    /**
     * Needs registerApp, which creates wupManager.
     */
    public String requestPhoneGuidStr() {
        return wupManager.getGUIDStr();
    }

    public boolean isTokenExist() {
        // True when the stored account belongs to either platform and has a non-empty token.
        return isTokenExist(ELoginPlatform.WX) || isTokenExist(ELoginPlatform.QQOpen);
    }

    public boolean isTokenExist(ELoginPlatform loginPlatform) {
        boolean tokenExist = false;
        AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();
        // AccountInfoManager holds one account, so a platform counts only if it matches the stored
        // platform type. Example: with a WX account stored, isTokenExist(QQOpen) is false whatever
        // the tokens hold. For the matching platform, either token being non-empty is enough.
        if (loginPlatform != null && accountInfoManager.getPlatformType() == loginPlatform) {
            tokenExist = !"".equals(accountInfoManager.getAccessToken())
                    || !"".equals(accountInfoManager.getRefreshToken());
        }
        return tokenExist;
    }
    
    /**
     * 登录
     *
     * @param loginPlatform 登录方式
     * @param qqActivity    qq登录时需要，其他登录方式可以为null。
     */
    public void tvsLogin(ELoginPlatform loginPlatform, Activity qqActivity, TVSCallback tvsCallback) {
        // Rejects a null platform, or QQ without an Activity, with -233006 before the pending
        // callback is touched. It calls tvsCallback directly, so tvsCallback must be non-null.
        if (loginPlatform == null || (loginPlatform == ELoginPlatform.QQOpen && qqActivity == null)) {
            DMLog.i("LoginProxy").err(-233006, "tvsLogin: platform = " + loginPlatform + ", activity = "
                    + qqActivity).log();
            tvsCallback.onError(-233006);
            return;
        }
        // Stored before the request starts, because the result arrives later through the SDK proxy
        // callbacks. For a platform that is neither WX nor QQOpen, nothing is started and the
        // callback stays pending.
        this.tvsCallback = tvsCallback;
        if (ELoginPlatform.WX == loginPlatform) {
            loginWx();
        } else if (ELoginPlatform.QQOpen == loginPlatform) {
            loginQq(qqActivity);
        }
    }

    /**
     * 判断微信app是否安装
     */
    public boolean isWXAppInstalled() {
        // wxSdkProxy is set in registerWxSdk during registerApp.
        return wxSdkProxy.isWxAppInstalled();
    }

    /**
     * 如果用户登录过，则使用本地的token来登录
     */
    public void tvsTokenVerify(TVSCallback cb) {
        // Checks WX first, but since only one account is stored, at most one branch can match.
        // With no matching token it fails at once with -233004.
        if (isTokenExist(ELoginPlatform.WX)) {
            verifyWxToken(cb);
        } else if (isTokenExist(ELoginPlatform.QQOpen)) {
            verifyQqToken(cb);
        } else {
            cb.onError(-233004);
        }
    }

    /**
     * 账号授权
     *
     * @param devId         授权设备的devId
     */
    public void tvsAuth(ELoginPlatform loginPlatform, String devId, TVSCallback1<String> cb) {
        accountCore.auth(loginPlatform, devId, new SafeCallback1<>(cb));
    }

    /**
     * 使用QQOpenSDK登录成功后调用此方法使用openID和token登录
     */
    public void tvsQQOpenVerify(String openID, String accessToken, TVSCallback callback) {
        AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();
        // Reads the QQ app id from AccountInfoManager, which registerApp initialised with
        // qqOpenAppId.
        String appId = accountInfoManager.getAppID(ELoginPlatform.QQOpen);
        accountCore.verifyQQOpen(appId, openID, accessToken, new SafeCallback(callback));
    }


    /**
     * 退出登录
     */
    public void logout() {
        // Each platform is cleared only if it is the stored one, so normally at most one branch
        // runs. With no stored token, logout does nothing.
        if (isTokenExist(ELoginPlatform.WX)) {
            logoutWx();
        }
        if (isTokenExist(ELoginPlatform.QQOpen)) {
            logoutQq(appContext);
        }
    }

    /**
     * 获取验证码
     */
    public void getCaptcha(String phoneNumber, TVSCallback callback) {
        accountCore.getCaptcha(phoneNumber, new SafeCallback(callback));
    }

    /**
     * 提交绑定手机号
     */
    public void bindPhoneNumber(final String phoneNumber, String capcha, TVSCallback callback) {
        // Saves the phone number locally only after the server confirms the binding, then passes
        // success on through the SafeCallback.
        accountCore.bindPhoneNumber(phoneNumber, capcha, new SafeCallback(callback) {
            public void onSuccess() {
                UserInfoManager.getInstance().setPhoneNumber(phoneNumber);
                super.onSuccess();
            }
        });
    }

    /**
     * 同步用户信息
     */
    public void syncUserInfo(TVSUserInfo userInfo, TVSCallback callback) {
        DMLog.pw("LoginProxy", "syncUserInfo: 请不要调用这个方法，因为目前没有明确这个方法的使用场景");
        // Takes the account from the auth delegate. Without a platform it reports -233004, and
        // stays silent when callback is null.
        TVSAccountInfo accountInfo = this.getAuthDelegate().getAccountInfo();
        if (accountInfo.getPlatform() == null) {
            if (callback != null) {
                callback.onError(-233004);
            }
            return;
        }
        updateUserInfo(accountInfo.getPlatform(), accountInfo.getAppId(), accountInfo.getOpenID(), userInfo, callback);
    }

    /**
     * 获取用户信息
     */
    public void queryUserInfoWithOpenID(String openID, TVSCallback1<TVSUserInfo> callback) {
        accountCore.queryUserInfo(openID, new SafeCallback1<>(callback));
    }

    /**
     * 设备预认证
     *
     * @param device       		目标设备
     * @param callback   		预授权回调
     */
    public void preBindScreenDevice(TVSDevice device, boolean isAuthorized, final TVSCallback callback) {
        // Device operations forward to the device service, with the callback wrapped in
        // SafeCallback.
        deviceCore.preBindScreenDevice(device, isAuthorized, new SafeCallback(callback));
    }

    /**
     * 绑定设备
     *
     * @param device       目标设备
     */
    public void bindPushDevice(TVSDevice device, TVSCallback callback) {
        deviceCore.bindPushDevice(device, new SafeCallback(callback));
    }

    public void unbindPushDevice(TVSDevice device, TVSCallback callback) {
        deviceCore.unbindPushDevice(device, new SafeCallback(callback));
    }

    public void updateDeviceInfo(TVSDevice device, ArrayList<KeyValue> attr, int operationType, TVSCallback callback) {
        deviceCore.updateDeviceInfo(device, attr, operationType, callback);
    }

    public void getDeviceInfoListByDSN(TVSDeviceBindType bindType, String dsn, String productId, TVSCallback1<ArrayList<TVSDevice>> callback) {
        // The device lists arrive through a SafeCallback1 wrapper around the caller's callback.
        deviceCore.getDeviceInfoListByDSN(bindType, dsn, productId, new SafeCallback1<>(callback));
    }

    public void getDeviceInfoListByGUID(TVSDeviceBindType bindType, String guid, TVSCallback1<ArrayList<TVSDevice>> callback) {
        deviceCore.getDeviceInfoListByGUID(bindType, guid, new SafeCallback1<>(callback));
    }

    public void getDeviceInfoListByAccount(TVSDeviceBindType bindType, TVSCallback1<ArrayList<TVSDevice>> callback) {
        deviceCore.getDeviceInfoListByAccount(bindType, new SafeCallback1<>(callback));
    }

    public void getBoundAccount(TVSDevice device, TVSCallback1<TVSAccountInfo> callback) {
        deviceCore.getBoundAccount(device, new SafeCallback1<>(callback));
    }

    public void setEnv(ELoginEnv eLoginEnv) {
        // envManager is set in registerApp, so this and getEnv need it to have run.
        envManager.setEnv(eLoginEnv);
    }

    public ELoginEnv getEnv() {
        return envManager.getEnv();
    }

    /**
     * Both forward WeChat SDK objects to the proxy, which can then report auth results to the
     * callback given in registerWxSdk. They return whatever the proxy returns.
     */
    public boolean onReq(BaseReq req) {
        return wxSdkProxy.onReq(req);
    }

    /**
     * 微信sdk回调(所有)
     */
    public boolean onResp(BaseResp resp) {
        return wxSdkProxy.onResp(resp);
    }

    private void registerWxSdk(Context context, String appId) {
        wxSdkProxy = WxSdkProxy.getInstance();
        // A successful WeChat auth yields a code, which loginWxWithCode exchanges with the server.
        // Errors go straight to the pending callback.
        wxSdkProxy.registerApp(context, appId, new WxSdkProxy.OnSendAuthCallback() {
            public void onSuccess(String code) {
                loginWxWithCode(code);
            }

            public void onError(int error) {
                onLoginError(error);
            }
        });
    }

    private void registerQqSdk(Context context, String appId) {
        qqSdkProxy = QqSdkProxy.getInstance();
        // A successful QQ login continues in onQqLoginInfo, which syncs profile data before the
        // server login.
        qqSdkProxy.registerApp(context, appId, new QqSdkProxy.LoginCallback() {
            public void onSuccess(QqSdkProxy.QQLoginInfo loginInfo) {
                onQqLoginInfo(loginInfo);
            }

            public void onError(int error) {
                onLoginError(error);
            }
        });
    }

    private void loginWx() {
        // Clears tokens of both platforms first, so an account stored for the other platform does
        // not linger next to the new one.
        if (logoutBeforeRelogin) {
            logout();
        }
        wxSdkProxy.sendLoginReq();
    }

    private void loginQq(Activity activity) {
        if (logoutBeforeRelogin) {
            logout();
        }
        qqSdkProxy.requestLogin(activity);
    }

    /**
     * Notifies once and then clears, so a late or repeated SDK callback cannot fire the same
     * callback twice. With no pending callback the result is dropped.
     */
    private void onLoginSuccess() {
        if (tvsCallback != null) {
            tvsCallback.onSuccess();
            tvsCallback = null;
        }
    }

    private void onLoginError(int errCode) {
        if (tvsCallback != null) {
            tvsCallback.onError(errCode);
            tvsCallback = null;
        }
    }

    /**
     * 清空微信登录的token
     */
    private void logoutWx() {
        // The proxy's token is always cleared, but the shared account and user stores are cleared
        // only if they hold a WX account. A stored QQ account therefore survives.
        wxSdkProxy.clearToken();
        if (AccountInfoManager.getInstance().getPlatformType() == ELoginPlatform.WX) {
            AccountInfoManager.getInstance().clear();
            UserInfoManager.getInstance().clear();
        }
    }

    /**
     * 清空qq登录的token
     */
    private void logoutQq(Context context) {
        // Besides the proxy token, this wipes the whole token_info_file preferences, not a single
        // key.
        qqSdkProxy.clearToken(context);
        clearTokenPrefs(context);
        if (AccountInfoManager.getInstance().getPlatformType() == ELoginPlatform.QQOpen) {
            AccountInfoManager.getInstance().clear();
            UserInfoManager.getInstance().clear();
        }
    }

    /**
     * Passes activity results to the QQ proxy and returns the proxy's answer.
     */
    public boolean handleQQOpenIntent(int requestCode, int resultCode, Intent data) {
        return qqSdkProxy.handleQQOpenIntent(requestCode, resultCode, data);
    }

    private void clearTokenPrefs(Context context) {
        SharedPreferences tokenPreferences = context.getSharedPreferences("token_info_file", Context.MODE_PRIVATE);
        if (tokenPreferences != null) {
            tokenPreferences.edit().clear().apply();
        }
    }

    private void loginWxWithCode(String wxCode) {
        // A WX login sends only the code; the QQ openID and token arguments are null. The server
        // result replaces both the account store and the user profile before success is reported.
        accountCore.login(ELoginPlatform.WX, wxCode, null, null, new TVSCallback1<ManageAcctResult>() {
            public void onSuccess(ManageAcctResult retV) {
                handleResult(retV);
            }
            public void handleResult(ManageAcctResult retV) {
                AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();
                accountInfoManager.writeWxInfo(
                        retV.tvsID, retV.openID, retV.accessToken,
                        retV.refreshToken, retV.expireTime, retV.unionID);
                UserInfoManager.getInstance().writeInfo(
                        retV.headImgUrl, retV.nickname, retV.sex, retV.phoneNumber
                );
                onLoginSuccess();
            }

            public void onError(int errCode) {
                onLoginError(errCode);
            }
        });
    }

    private void verifyWxToken (final TVSCallback cb) {
        // Re-verifies the stored token with the server and rewrites the account and profile data
        // from the response. Unlike login, it notifies the given cb rather than the pending
        // tvsCallback, and it accepts a null cb.
        accountCore.verifyToken(new TVSCallback1<ManageAcctResult>() {
            @Override
            public void onSuccess(ManageAcctResult retV) {
                handleResult(retV);
            }
            public void handleResult(ManageAcctResult retV) {
                AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();
                accountInfoManager.writeWxInfo(
                        retV.tvsID, retV.openID, retV.accessToken,
                        retV.refreshToken, retV.expireTime, retV.unionID);
                UserInfoManager userInfoManager = UserInfoManager.getInstance();
                userInfoManager.writeInfo(
                        retV.headImgUrl, retV.nickname, retV.sex, retV.phoneNumber
                );
                if (cb != null) {
                    cb.onSuccess ();
                }
            }

            @Override
            public void onError(int error) {
                if (cb != null) {
                    cb.onError (error);
                }
            }
        });
    }

    /**
     * QQ login has two steps. First the nickname and avatar from QQ are pushed to the server with
     * id type 1. Only if that update succeeds does it log in with the QQ token; a failed update
     * ends the login with that error.
     */
    private void onQqLoginInfo(final QqSdkProxy.QQLoginInfo loginInfo) {
        TVSUserInfo userInfo = new TVSUserInfo();
        userInfo.setIdType(1);
        userInfo.setNickName(loginInfo.nickname);
        userInfo.setHeadImgUrl(loginInfo.headImgUrl);
        AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();
        String appId = accountInfoManager.getAppID(ELoginPlatform.QQOpen);
        updateUserInfo(ELoginPlatform.QQOpen, appId,
                loginInfo.openID, userInfo, new TVSCallback() {
                    public void onSuccess() {
                        loginQqWithToken(loginInfo);
                    }

                    public void onError(int error) {
                        onLoginError(error);
                    }
                });
    }


    private void updateUserInfo( ELoginPlatform loginPlatform, String appId, String openID,
                                 TVSUserInfo userInfo, TVSCallback callback) {
        accountCore.updateUserInfo(loginPlatform, appId, openID, userInfo, new SafeCallback(callback));
    }

    private void loginQqWithToken(final QqSdkProxy.QQLoginInfo loginInfo) {
        accountCore.login(ELoginPlatform.QQOpen, null, loginInfo.openID, loginInfo.accessToken, new TVSCallback1<ManageAcctResult>() {
            public void onSuccess(ManageAcctResult retV) {
                handleResult(retV);
            }
            public void handleResult(ManageAcctResult retV) {
                AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();
                // Apart from tvsID, the stored account comes from the QQ login info rather than
                // the server result. Likewise, the profile takes only the phone number from the
                // server.
                accountInfoManager.writeQQOpenInfo(
                    retV.tvsID, loginInfo.openID, loginInfo.accessToken, "refreshToken", loginInfo.expireTime
                );
                UserInfoManager userInfoManager = UserInfoManager.getInstance();
                userInfoManager.writeInfo(
                        loginInfo.headImgUrl, loginInfo.nickname, loginInfo.sex, retV.phoneNumber
                );
                onLoginSuccess();
            }

            public void onError(int errCode) {
                onLoginError(errCode);
            }
        });
    }

    private void verifyQqToken (final TVSCallback cb) {
        accountCore.verifyToken(new TVSCallback1<ManageAcctResult>() {
            @Override
            public void onSuccess(ManageAcctResult retV) {
                handleResult(retV);
            }
            public void handleResult(ManageAcctResult retV) {
                AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();
                // Keeps the stored openID, tokens and expiry and takes the server's tvsID. The
                // profile keeps its stored fields and takes only the new phone number.
                accountInfoManager.writeQQOpenInfo(retV.tvsID, accountInfoManager.getOpenID(),
                        accountInfoManager.getAccessToken(), accountInfoManager.getRefreshToken(),
                        accountInfoManager.getExpireTime());
                UserInfoManager userInfoManager = UserInfoManager.getInstance();
                userInfoManager.writeInfo(
                        userInfoManager.getHeadImgUrl(), userInfoManager.getNickname(),
                        userInfoManager.getSex(), retV.phoneNumber
                );
                if (cb != null) {
                    cb.onSuccess ();
                }
            }

            @Override
            public void onError(int error) {
                if (cb != null) {
                    cb.onError (error);
                }
            }
        });
    }

    /**
     * Returns the SafeAuthDelegate wrapper, or null if neither registerApp nor setAuthDelegate has
     * run.
     */
    public AuthDelegate getAuthDelegate() {
        return authDelegate;
    }

    public Context getContext() {
        return appContext;
    }

    public String getSDKVersion() {
        return "2.2.1_20191104";
    }

    public boolean isLogoutBeforeRelogin() {
        return logoutBeforeRelogin;
    }

    public boolean isWXAppSupportAPI() {
        return true;
    }

    /**
     * Takes effect on the next tvsLogin. Passing false keeps any stored account when a new login
     * starts.
     */
    public void setLogoutBeforeRelogin(boolean logoutBeforeRelogin) {
        this.logoutBeforeRelogin = logoutBeforeRelogin;
    }

    /**
     * Exposes part of this class to the web layer through DmSdkProvider. Each method delegates to
     * the matching public method, so changes there apply here too.
     */
    private class CoreAdapter implements ICore {
        @Override
        public boolean isWXAppInstalled() {
            return LoginProxy.this.isWXAppInstalled();
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return LoginProxy.this.isWXAppSupportAPI();
        }

        @Override
        public AuthDelegate getAuthDelegate() {
            return LoginProxy.this.getAuthDelegate();
        }

        @Override
        public boolean isTokenExist() {
            return LoginProxy.this.isTokenExist();
        }

        @Override
        public void bindPushDevice(TVSDevice device, TVSCallback callback) {
            LoginProxy.this.bindPushDevice(device, callback);
        }

        @Override
        public void unbindPushDevice(TVSDevice device, TVSCallback callback) {
            LoginProxy.this.unbindPushDevice(device, callback);
        }

        @Override
        public void getBoundAccount(TVSDevice device, TVSCallback1<TVSAccountInfo> callback) {
            LoginProxy.this.getBoundAccount(device, callback);
        }
    }
}
