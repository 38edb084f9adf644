/*
 * Drives a TMSWebView that shows user-center pages and connects them to the account and device
 * SDK. The constructor installs webViewListener for page events and registers jsListener as the
 * "DDApi" service. Each JS call goes first to the configured JsHandles, then to built-in names
 * such as login, token refresh, audio recording and binding. Replies reach the page by evaluating
 * a javascript callback on the main thread, and the host learns of events through UIEventListener
 * and BusinessEventListener. The device, token and extra data set by the host feed syncCookies and
 * buildRequestParams, so set them before loading.
 */
package com.tencent.ai.tvs.web;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EUserAttrType;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.ui.TVSDialog;
import com.tencent.ai.tvs.web.audio.AudioRecorder;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.ai.tvs.web.dmsdk.ITskm;
import com.tencent.ai.tvs.web.tms.ITMSWebViewJsListener;
import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.JsHandle;
import com.tencent.ai.tvs.web.tms.TMSWebView;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;
import com.tencent.ai.tvs.web.util.DeviceInfoUtils;
import com.tencent.ai.tvs.web.util.UriUtils;
import com.tencent.codec.base64.Base64;
import com.tencent.yunxiaowei.webviewsdk.R;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TVSWebController {

    /**
     * Both come from DmSdkProvider and may be null. The code checks core for null before it
     * touches core or authDelegate, and checks tskm before using it.
     */
    private final ICore core;
    private final ITskm tskm;
    /**
     * Taken from core in the constructor. It is null whenever core is null, which is why the
     * guards test core rather than this field.
     */
    private final AuthDelegate authDelegate;

    /**
     * Stays null until setDeviceInfo is called. While it is null, requestBindingOp does nothing,
     * buildRequestParams sends empty device fields and syncCookies writes fixed literals.
     */
    private TVSDevice device;
    private String tvsToken;
    private String appExtraData;
    /**
     * Overwritten by reqCloudDDAppState with the page's id. An empty id makes the callback helpers
     * leave out the id argument.
     */
    private String h5Id = "";
    /**
     * Passed unchanged to tskm.requestCloudDDAuth, and is null until setDDAuthRedirectUrl is
     * called.
     */
    private String ddAuthRedirectUrl;
    /**
     * Set true the first time the permission dialog shows and never reset in this class, so that
     * dialog appears at most once per controller.
     */
    private boolean recordPermissionDialogShown = false;

    /**
     * Read by loadURL to choose between openUrlByCacheMode and openUrl.
     */
    private boolean loadCacheOnDisconnected = true;
    /**
     * loadURL rewrites user-center URLs so that their debug query parameter matches this flag.
     */
    private boolean enableDebugFlag = false;

    /**
     * Holds the one pending file-chooser request. onShowFileChooser sets it, and onPickFileResult
     * answers it and clears it.
     */
    private ValueCallback<Uri[]> fileChooserCallback = null;

    private final TMSWebView webView;

    private TVSWebController.UIEventListener uiEventListener;

    private TVSWebController.BusinessEventListener businessEventListener;

    /**
     * Handed to every custom JsHandle so a handler can reply to the page through
     * execCallbackFunctionV2 and read the current device.
     */
    private final WebControllerAgent controllerAgent = new WebControllerAgent() {
        @Override
        public void sendCallback(String func, int retCode, String param, String webViewId) {
            DMLog.d("TVSWebController", "sendCallback: func = " + func + ", retCode = " + retCode + ", param = " + param + ", h5Id = " + webViewId);
            TVSWebController.this.execCallbackFunctionV2(func, retCode, param, webViewId);
        }

        @Override
        public TVSDevice getDevice() {
            return TVSWebController.this.device;
        }
    };

    private final ITMSWebViewJsListener jsListener = new ITMSWebViewJsListener() {
        @Override
        public boolean onJsCallNativeFunc(String funcName, JSONObject funcParam) {
            DMLog.pv("TVSWebController", "onJsCallNativeFunc funcName = " + funcName + ", funcParam = " + funcParam);

            // pass to custom JsFuncs
            for (JsHandle jsHandle : TVSWeb.getConfiguration().getJsHandles()) {
                if (jsHandle.onJsFunc(funcName, funcParam, controllerAgent)) {
                    return true;
                }
            }

            if ("wxlogin".equals(funcName)) { //登录，如果是微信登录就直接调用登录
                wxLogin(funcParam);
                return true;
            }
            if ("wxrefresh".equals(funcName)) { //刷新微信登录票据
                wxRefresh(funcParam);
                return true;
            }
            if ("qqlogin".equals(funcName)) { //QQ登录
                qqLogin(funcParam);
                return true;
            }
            if ("qqverify".equals(funcName)) { //刷新qq登录票据
                qqVerify(funcParam);
                return true;
            }
            if ("unbind".equals(funcName)) { // 注销登录
                unbind();
                return true;
            }

            if ("getAccountInfo".equals(funcName)) {
                getAccountInfo(funcParam);
                return true;
            }

            if ("setPhone".equals(funcName)) {
                setPhone(funcParam);
                return true;
            }

            // setHomeLoc and setCompanyLoc are reported as handled but do nothing, and the page
            // gets no callback.
            if ("setHomeLoc".equals(funcName)) {
                return true;
            }

            if ("setCompanyLoc".equals(funcName)) {
                return true;
            }

            if ("proxydata".equals(funcName)) { //proxy data
                proxyData(funcParam);
                return true;
            }

            if ("finishactivity".equals(funcName)) {
                if (businessEventListener != null) {
                    businessEventListener.requireCloseWebView();
                }
                return true;
            }

            if ("startRecordAudio".equals(funcName)) {
                startRecordAudio(funcParam);
                return true;
            }

            if ("stopRecordAudio".equals(funcName)) {
                stopRecordAudio(funcParam);
                return true;
            }

            if ("settings".equals(funcName)) {
                applySettings(funcParam);
                return true;
            }

            // No refresh is done here. The listener is told of a fixed failure code with a null
            // platform.
            if ("tvstokenrefresh".equals(funcName)) {
                if (businessEventListener != null) {
                    businessEventListener.onTokenRefreshResult(null, -233000);
                }
                return true;
            }

            if ("reqCloudDDAuth".equals(funcName)) {
                requestCloudDDAuth();
                return true;
            }

            if ("reqCloudDDAppState".equals(funcName)) {
                reqCloudDDAppState(funcParam);
                return true;
            }

            // Unknown names return false, so the call counts as not handled by this service.
            return false;
        }

        private void wxLogin(JSONObject funcParam) {
            // optString returns "" for a missing key. A page that sends no id therefore gets
            // callbacks without the id argument, and a missing callback name yields a script with
            // no function name.
            loginWithPlatform(ELoginPlatform.WX, funcParam.optString("callback"), funcParam.optString("id"));
        }

        private void wxRefresh(JSONObject funcParam) {
            refreshWXToken(funcParam.optString("callback"), funcParam.optString("id"));
        }

        private void qqLogin(JSONObject funcParam) {
            loginWithPlatform(ELoginPlatform.QQOpen, funcParam.optString("callback"), funcParam.optString("id"));
        }

        private void qqVerify(JSONObject funcParam) {
            verifyQQToken(funcParam.optString("callback"), funcParam.optString("id"));
        }

        private void getAccountInfo(JSONObject funcParam) {
            // Answers at once with the JSON from buildRequestParams as the argument. It holds no
            // token or device data beyond what the host has set.
            execCallbackFunction(funcParam.optString("callback"), buildRequestParams().toString(), funcParam.optString("id"));
        }

        private void setPhone(JSONObject funcParam) {
            if (core != null) {
                authDelegate.tvsSetPhoneNumber(funcParam.optString("data"));
            }
        }

        private void unbind() {
            if (core != null) {
                // With binding disabled, the user is logged out and the view asked to close right
                // away. requestBindingOp still runs afterwards, but it only acts when binding is
                // enabled and a platform is still set.
                if (!TVSWeb.getConfiguration().isEnableBinding()) { //没有开启绑定，就直接注销
                    authDelegate.tvsLogout();
                    if (businessEventListener != null) {
                        businessEventListener.requireCloseWebView();
                    }
                }
            }

            requestBindingOp(TVSWebController.EManageType.UNBIND_TYPE);
        }

        private void proxyData(JSONObject funcParam) {
            if (businessEventListener != null) {
                try {
                    // "data" must be a JSON object. If it is missing or another type,
                    // getJSONObject throws, only a log line results and the listener is not
                    // called.
                    businessEventListener.onReceiveProxyData(funcParam.getJSONObject("data"));
                } catch (JSONException e) {
                    DMLog.i("TVSWebController", "Fail to parse proxy data: " + funcParam.toString());
                }
            }
        }

        private void startRecordAudio(JSONObject funcParam) {
            try {
                String callback = funcParam.optString("callback");
                // Reply codes: 0 when recording starts, -2 when the recorder refuses, and -1 when
                // permission is missing, which also shows the permission dialog once. The page
                // gets a reply in every case.
                int retCode = -1;
                String retMsg = "no record audio permission";

                if (ContextCompat.checkSelfPermission(webView.getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    if (AudioRecorder.getInstance().startRecord()) {
                        retCode = 0;
                        retMsg = "ok";
                    } else {
                        retCode = -2;
                        retMsg = "inter error";
                    }
                } else {
                    showRecordPermissionDialog();
                }

                JSONObject ret = new JSONObject();
                ret.put("code", retCode);
                ret.put("msg", retMsg);
                execCallbackFunction(callback, ret.toString(), funcParam.optString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
                DMLog.pi("TVSWebController", "Fail to parse json from jsStartRecordAudio: " + funcParam.toString());
            }
        }

        private void stopRecordAudio(JSONObject funcParam) {
            try {
                String callback = funcParam.optString("callback");
                // Stays empty when permission is missing or the recorder returns null, so the page
                // always gets an audioData key.
                String audioData = "";

                if (ContextCompat.checkSelfPermission(webView.getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    byte[] data = AudioRecorder.getInstance().stopRecord();
                    if (data != null) {
                        // The recorder's raw bytes are sent to the page as Base64 text inside the
                        // JSON reply.
                        audioData = new String(Base64.encode(data));
                    }
                }

                JSONObject ret = new JSONObject();
                ret.put("audioData", audioData);
                execCallbackFunction(callback, ret.toString(), funcParam.optString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
                DMLog.pi("TVSWebController", "Fail to parse json from jsStopRecordAudio: " + funcParam.toString());
            }
        }

        private void requestCloudDDAuth() {
            // Nothing is sent back to the page here. Any result comes through tskm, and nothing
            // happens when tskm is null.
            if (tskm != null) {
                tskm.requestCloudDDAuth(device, getTopActivityClassName(), ddAuthRedirectUrl);
            }
        }

        private void reqCloudDDAppState(JSONObject funcParam) {
            try {
                String callback = funcParam.optString("callback");
                // Also stores the page id in the shared h5Id field, replacing whatever value it
                // held.
                h5Id = funcParam.optString("id");

                boolean state = isCloudAppInstalled();
                JSONObject json = new JSONObject();
                json.put("cloudappstate", state);

                // Replies with code 0 and an object such as {"cloudappstate":true}.
                execCallbackFunctionV2(callback, 0, json.toString(), h5Id);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        private boolean isCloudAppInstalled() {
            try {
                // getPackageInfo throws when the package is not installed. The catch below turns
                // that, or any other failure, into false.
                PackageInfo pkg = webView.getContext().getApplicationContext().getPackageManager().getPackageInfo("com.tencent.ai.dobby", 64);
                return pkg != null;
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            return false;
        }

        private String getTopActivityClassName() {
            try {
                ActivityManager am = (ActivityManager) webView.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one running task and reads the first. An empty list or any
                // exception gives "".
                List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);

                return task.get(0).topActivity.getClassName();

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            return "";
        }

    };

    private final ITMSWebViewListener webViewListener = new ITMSWebViewListener() {
        // Every event below is forwarded only when a UIEventListener is set, and otherwise
        // dropped.
        public void onReceivedTitle(WebView webView, String title) {
            if (uiEventListener != null) {
                // When the configuration asks for the default title, the page's own title is
                // replaced by the string resource.
                uiEventListener.onReceiveTitle(TVSWeb.getConfiguration().isDefaultTitle() ? TVSWebController.this.webView.getContext().getString(R.string.tvs_usercenter_defaulttitle) : title);
            }
        }

        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returns false without a listener, so the WebView loads the URL itself.
            return uiEventListener != null && uiEventListener.shouldOverrideUrlLoading(url);
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (uiEventListener != null) {
                uiEventListener.onLoadError();
            }
        }

        // SSL errors reach the host the same way as other load errors, through onLoadError.
        public void onReceivedSslError(WebView webView, SslErrorHandler errorHandler, SslError error) {
            if (uiEventListener != null) {
                uiEventListener.onLoadError();
            }
        }

        public void onProgressChanged(WebView webView, int newProgress) {
            if (uiEventListener != null) {
                uiEventListener.onLoadProgress(newProgress);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // While a token exists, every finished page starts a bound-account query. That query
            // may show the conflict dialog or bind the device.
            if (core != null && core.isTokenExist()) { //登录的情况下，才去比对账号
                requestBindingOp(TVSWebController.EManageType.QUERY_BIND_ACCOUNT_TYPE);
            }

            if (uiEventListener != null) {
                // Progress 100 is sent before onLoadFinished, so the listener sees a full bar even
                // if the WebView never reported 100.
                uiEventListener.onLoadProgress(100);
                uiEventListener.onLoadFinished(url);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (uiEventListener != null) {
                uiEventListener.onLoadStarted(url);
                // Progress is reset to 0 after onLoadStarted for each new page.
                uiEventListener.onLoadProgress(0);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Returning null lets the WebView fetch every resource itself.
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return null;
        }

        @Override
        public void onScrollToBottom() {

        }

        @Override
        public boolean onJsCallNativeFunc(String funcName, JSONObject param) {
            return false;
        }

        @Override
        public boolean onShowFileChooser(ValueCallback<Uri[]> fileChooserParams, String requestCode) {
            // A request that is still pending is answered with null before it is replaced, so the
            // earlier request is settled rather than left open.
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }
            fileChooserCallback = fileChooserParams;

            Intent i = new Intent("android.intent.action.GET_CONTENT");
            i.addCategory("android.intent.category.OPENABLE");
            if (!requestCode.isEmpty()) {
                i.setType(requestCode);
            } else {
                i.setType("image/*");
            }

            // Without a business listener no picker is launched, yet true is returned. The
            // callback then waits until onPickFileResult or the next request.
            if (businessEventListener != null) {
                businessEventListener.onPickFile(Intent.createChooser(i, "File Chooser"));
            }

            return true;
        }
    };

    /**
     * Bound to the main looper and used to move script evaluation onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * The listener and the "DDApi" service are attached before any page loads, so the first page
     * can already call into native code.
     */
    TVSWebController(TMSWebView webView) {
        this.core = DmSdkProvider.getCore();
        this.tskm = DmSdkProvider.getTskm();
        this.webView = webView;
        this.webView.setListener(webViewListener);
        this.webView.registerService("DDApi", jsListener);
        authDelegate = (core != null) ? core.getAuthDelegate() : null;
    }

    /**
     * @see #setDeviceInfo(TVSDevice)
     */
    @Deprecated
    public void setDeviceInfo(TVSDeviceBindType bindType, String deviceType, String oem, String pid, String dsn) {
        // Builds a TVSDevice from the separate values. guid is not set here and keeps whatever
        // TVSDevice starts with.
        TVSDevice device = new TVSDevice();
        device.bindType = bindType;
        device.deviceType = deviceType;
        device.deviceOEM = oem;
        device.productID = pid;
        device.dsn = dsn;
        this.setDeviceInfo(device);
    }

    public void setDeviceInfo(TVSDevice device) {
        this.device = device;
    }

    public void loadURL(String url) {
        Uri uri = Uri.parse(url);

        // Only URLs that start with the user-center base URL are rewritten. Other URLs load
        // exactly as given.
        boolean belongUserCenter = url.startsWith(EnvManager.getInstance().getUserCenterBaseUrl());
        boolean enableFlagInUrl = "true".equals(uri.getQueryParameter("debug"));
        // Example: flag true and "…/feedback.html?a=1" without debug gives a mismatch. The rebuilt
        // URL is "…/feedback.html?a=1&debug=true". With the flag false, "?a=1&debug=true" becomes
        // "?a=1".
        if (belongUserCenter && isEnableDebugFlag() != enableFlagInUrl) { // debug flag not consistent

            Uri.Builder builder = uri.buildUpon().clearQuery();
            // getQueryParameterNames lists each name once and getQueryParameter returns its first
            // value, so a repeated key keeps only its first value after rewriting.
            for(String key : uri.getQueryParameterNames()) {
                if (!"debug".equals(key)) {
                    builder.appendQueryParameter(key, uri.getQueryParameter(key));
                }
            }

            if (isEnableDebugFlag()) {
                builder.appendQueryParameter("debug", "true");
            }

            url = builder.build().toString();
        }

        DMLog.pv("TVSWebController", "loadURL: url = " + url);

        // Cookies are rebuilt from the current account, device and token before every load.
        syncCookies(device);

        if (isLoadCacheOnDisconnected()) {
            webView.openUrlByCacheMode(url);
        } else {
            webView.openUrl(url);
        }

        // Resets the audio recorder after each navigation started here, whether load, back,
        // forward or reload.
        resetAuthState();
    }

    private void resetAuthState() {
        AudioRecorder.getInstance().reset();
    }

    public boolean isEnableDebugFlag() {
        return enableDebugFlag;
    }

    public void setEnableDebugFlag(boolean enableDebugFlag) {
        this.enableDebugFlag = enableDebugFlag;
    }

    public boolean isLoadCacheOnDisconnected() {
        return loadCacheOnDisconnected;
    }

    public void setLoadCacheOnDisconnected(boolean loadCacheOnDisconnected) {
        this.loadCacheOnDisconnected = loadCacheOnDisconnected;
    }

    private String buildPresetUrl(EUserAttrType type) {
        // Each type adds a fixed path to the base URL. HOMEPAGE and any type not listed return the
        // base URL unchanged.
        String url = EnvManager.getInstance().getUserCenterBaseUrl();
        switch (type) {
            case HOMEPAGE:
                url = "" + url;
                break;
            case CPOPERATION:
                url = url + "/diamond_get.html";
                break;
            case INFOSETTING:
                url = url + "/dingdang_info.html";
                break;
            case AGREEMENT:
                url = url + "/doc/dingdang_agreement.html";
                break;
            case PRIVACY:
                url = url + "/doc/privacy.html";
                break;
            case FEEDBACK:
                url = url + "/feedback.html";
                break;
            case RECHARGE:
                url = url + "/recharge.html";
                break;
            case AGREEMENT_V1:
                url = url + "/doc/dingdang_agreement_v1.html";
                break;
            case AUTH:
                url = url + "/v2p/login.html";
                break;
            case QQ_MUSIC:
                url = url + "/v2m/music";
                break;
            case IOT:
                url = url + "/smartHome";
                break;
            case TSKAUTHMGR:
                url = url + "/v2m/cooperation/skillAuthManager";
                break;
            case QQMUSIC_QRLOGIN:
                url = url + "/v2/opt/music/login";
                break;
            case MUSIC_CTRL:
                url = url + "/v2m/musicControl";
                break;
            case MUSIC_CTRL_MUSICACCTEXPIRE:
                url = url + "/v2m/musicControl/musicAccountExpire";
                break;
            default:
                break;
        }
        return url;
    }

    public void toPresetURL(EUserAttrType type) {
        loadURL(buildPresetUrl(type));
    }

    public void loadPresetURLByPath(String path) {
        // A null path loads the base URL itself.
        if (path == null) {
            path = "";
        }
        loadURL(EnvManager.getInstance().getUserCenterBaseUrl() + path);
    }

    public boolean goForward() {
        // Returns whether navigation happened. The recorder is reset only when the view actually
        // moved.
        if (this.webView.canGoForward()) {
            this.webView.goForward();
            resetAuthState();
            return true;
        } else {
            return false;
        }
    }

    public boolean goBack() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            resetAuthState();
            return true;
        } else {
            return false;
        }
    }

    public void stop() {
        // Unlike reload, stopping leaves the recorder state alone.
        this.webView.stopLoading();
    }

    public void reload() {
        this.webView.reload();
        resetAuthState();
    }

    public void setTVSToken(String tvsToken) {
        this.tvsToken = tvsToken;
    }

    public void setAppExtra(String appExtra) {
        this.appExtraData = appExtra;
    }

    public void execJS(String JSFunction, String JSParam, String h5ID) {
        // Passing "" as h5ID leaves out the id argument in the generated script.
        this.execCallbackFunction(JSFunction, JSParam, h5ID);
    }

    public void execJSV2(final String func, int retCode, String param, String h5Id) {
        this.execCallbackFunctionV2(func, retCode, param, h5Id);
    }

    /**
     * 此接口供 BusinessEventListener#onPickFile() 回调使用
     */
    public void onPickFileResult(int resultCode, Intent data) {
        // A result with no pending request is ignored.
        if (fileChooserCallback == null) {
            return;
        }

        Uri uri = null;
        // A cancelled pick, or one with no Intent, is answered with null.
        if (data != null && resultCode == Activity.RESULT_OK) {
            uri = data.getData();
        }

        if (uri == null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
            return;
        }

        // The content Uri is turned into a file path by UriUtils. The page receives a file Uri
        // built from that path, not the Uri the picker returned.
        String path = UriUtils.getPath(webView.getContext(), uri);
        if (TextUtils.isEmpty(path)) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
            return;
        }

        Uri file = Uri.fromFile(new File(path));
        fileChooserCallback.onReceiveValue(new Uri[]{file});
        // Cleared after each answer, so a second result for the same request is ignored.
        fileChooserCallback = null;
    }

    public void onDestroy() {
        // Blanks the page and clears history first. The view is then detached from its parent
        // before destroy, as WebView requires, and the recorder is reset last.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();

        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.destroy();
        AudioRecorder.getInstance().reset();
    }

    private void loginWithPlatform(ELoginPlatform login, final String func, final String h5Id) {
        // With no core, nothing is started and the page gets no callback.
        if (core == null) {
            return;
        }

        TVSCallback callback = new TVSCallback() {
            @Override
            public void onSuccess() {
                // Cookies are refreshed before the page callback, so the page sees the new login
                // cookies.
                syncCookies(device);

                // WX shows the toast before calling the page, while QQOpen calls the page first.
                // Both pass buildRequestParams as the argument.
                if (login == ELoginPlatform.WX) {
                    Toast.makeText(webView.getContext(), R.string.tvs_login_success, Toast.LENGTH_SHORT).show();
                    execCallbackFunction(func, buildRequestParams().toString(), h5Id);

                    if (businessEventListener != null) {
                        businessEventListener.onLoginResult(login, 0);
                        // The bound-account query after login runs only when a business listener
                        // is set.
                        requestBindingOp(TVSWebController.EManageType.QUERY_BIND_ACCOUNT_TYPE);
                    }
                } else if (login == ELoginPlatform.QQOpen) {
                    // QQ 无论成功还是失败都会 Toast
                    execCallbackFunction(func, buildRequestParams().toString(), h5Id);

                    Toast.makeText(webView.getContext(), R.string.tvs_login_success, Toast.LENGTH_SHORT).show();
                    if (businessEventListener != null) {
                        businessEventListener.onLoginResult(login, 0);
                        requestBindingOp(TVSWebController.EManageType.QUERY_BIND_ACCOUNT_TYPE);
                    }
                }
            }

            @Override
            public void onError(int retCode) {
                // For this code the failure is only logged and the page's login state reset, with
                // no toast and no listener call.
                if (retCode == -233003) {
                    DMLog.i("TVSWebController", "Login fail: code = " + retCode);

                    // 重置 Js 的登录状态
                    resetLoginState();
                    return;
                }

                // A WX failure resets the page's login state, but a QQOpen failure does not. Both
                // show the error toast and report retCode.
                if (login == ELoginPlatform.WX) {
                    Toast.makeText(webView.getContext(), R.string.tvs_login_error, Toast.LENGTH_SHORT).show();

                    resetLoginState();

                    // 触发登录失败
                    if (businessEventListener != null) {
                        businessEventListener.onLoginResult(login, retCode);
                    }
                } else if (login == ELoginPlatform.QQOpen) {
                    Toast.makeText(webView.getContext(), R.string.tvs_login_error, Toast.LENGTH_SHORT).show();

                    if (businessEventListener != null) {
                        businessEventListener.onLoginResult(login, retCode);
                    }
                }
            }

        };

        // Any other platform value creates the callback but never starts a login.
        if (login == ELoginPlatform.WX) {
            authDelegate.tvsWXLogin(callback);
        } else if (login == ELoginPlatform.QQOpen) {
            authDelegate.tvsQQOpenLogin(callback);
        }
    }

    private void refreshWXToken(final String func, final String h5Id) {
        if (core == null) {
            // With no core, the page gets the error reply right away.
            execCallbackFunction(func, "error", h5Id);
            return;
        }

        authDelegate.tvsWXTokenRefresh(new TVSCallback() {
            @Override
            public void onSuccess() {
                syncCookies(device);
                // The page gets success or error as the argument text, and the listener gets the
                // platform with 0 or the SDK error code.
                execCallbackFunction(func, "success", h5Id);

                if (businessEventListener != null) {
                    businessEventListener.onTokenRefreshResult(ELoginPlatform.WX, 0);
                }
            }

            @Override
            public void onError(int retCode) {
                execCallbackFunction(func, "error", h5Id);

                if (businessEventListener != null) {
                    businessEventListener.onTokenRefreshResult(ELoginPlatform.WX, retCode);

                    // 刷新失败的话，按配置关闭页面
                    if (TVSWeb.getConfiguration().isRefreshErrorFinish()) {
                        businessEventListener.requireCloseWebView();
                    }
                }
            }
        }
        );
    }

    private void verifyQQToken(final String func, final String h5Id) {
        if (core == null) {
            execCallbackFunction(func, "error", h5Id);
            return;
        }

        // Mirrors refreshWXToken for QQOpen: cookie sync on success, an error reply on failure,
        // and an optional close after a failure.
        authDelegate.tvsQQTokenVerify(new TVSCallback() {
            @Override
            public void onSuccess() {
                syncCookies(device);
                execCallbackFunction(func, "success", h5Id);

                if (businessEventListener != null) {
                    businessEventListener.onTokenRefreshResult(ELoginPlatform.QQOpen, 0);
                }
            }

            @Override
            public void onError(int retCode) {
                execCallbackFunction(func, "error", h5Id);

                if (businessEventListener != null) {
                    businessEventListener.onTokenRefreshResult(ELoginPlatform.QQOpen, retCode);

                    if (TVSWeb.getConfiguration().isRefreshErrorFinish()) {
                        businessEventListener.requireCloseWebView();
                    }
                }
            }
        });
    }

    private void requestBindingOp(EManageType type) {
        // Every branch is asynchronous. The page gets no callback, and results only show as
        // logout, closing, or the conflict dialog.
        DMLog.pv("TVSWebController", "requestBindingOp: type = " + type);

        if (core == null) {
            return;
        }

        // 如果没登录，则不走该流程
        if (authDelegate.getAccountInfo().getPlatform() == null) {
            return;
        }

        if (device == null) {
            return;
        }

        //如果开启了绑定功能，调用绑定功能
        if (TVSWeb.getConfiguration().isEnableBinding()) {
            if (TVSWebController.EManageType.BIND_TYPE == type) {
                // Bind results are ignored either way.
                core.bindPushDevice(device, new TVSCallback() {
                    @Override
                    public void onSuccess() { }

                    @Override
                    public void onError(int errorCode) { }
                });
            } else if (TVSWebController.EManageType.UNBIND_TYPE == type) {
                // Logout and the close request happen only after the server unbind succeeds. A
                // failed unbind changes nothing here.
                core.unbindPushDevice(device, new TVSCallback() {
                    @Override
                    public void onSuccess() {
                        authDelegate.tvsLogout();
                        if (businessEventListener != null) {
                            businessEventListener.requireCloseWebView();
                        }
                    }

                    @Override
                    public void onError(int errorCode) { }
                });
            } else if (TVSWebController.EManageType.QUERY_BIND_ACCOUNT_TYPE == type) {
                // A successful query compares accounts. A failed query, for example when nothing
                // is bound, binds the device to the current account.
                core.getBoundAccount(device, new TVSCallback1() {
                    public void onSuccess(Object obj) {
                        showBindConflictDialog((TVSAccountInfo)obj);
                    }

                    public void onError(int errorCode) {
                        requestBindingOp(EManageType.BIND_TYPE);
                    }

                    public void showBindConflictDialog(TVSAccountInfo info) {
                        String qqBindQbid = info.getOpenID();
                        String qqcurrentqbid = authDelegate.getAccountInfo().getOpenID();
                        // Example: bound id "A" and current id "B" show the dialog. The same id,
                        // or a null bound id, leaves things as they are.
                        if (qqBindQbid != null && !qqBindQbid.equals(qqcurrentqbid)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                            builder.setTitle(R.string.tvs_alertdialog_title);
                            builder.setMessage(R.string.tvs_alertdialog_msg);
                            // Keep closes the view and leaves the old binding. Replace binds the
                            // device to the account now logged in.
                            builder.setPositiveButton(R.string.tvs_alertdialog_btn_keep, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (businessEventListener != null) {
                                        businessEventListener.requireCloseWebView();
                                    }
                                }
                            });
                            builder.setNegativeButton(R.string.tvs_alertdialog_btn_replace, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    requestBindingOp(EManageType.BIND_TYPE);
                                }
                            });
                            // Neither back nor an outside touch dismisses the dialog, so the user
                            // must pick one button.
                            builder.setCancelable(false);
                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }
                });
            }
        }
    }

    private void execCallbackFunction(final String JSFunction, final String JSParam, final String h5Id) {
        // Calls from other threads are posted to mainHandler and run again there, because
        // evaluateJavascript is called only on the main thread.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(() -> execCallbackFunction(JSFunction, JSParam, h5Id));
            return;
        }

        DMLog.pv("TVSWebController", "execCallbackFunction funcName = " + JSFunction);
        // JSParam is inserted as raw script text. Example: "cb", "{\"x\":1}", "7" gives
        // javascript:cb({"x":1}, '7').
        String urr = "javascript:" + JSFunction + "(" + JSParam + ")";
        // Only an empty id leaves out the second argument. A null id does not equal "" and is
        // written as the text null.
        if (!"".equals(h5Id)) {
            urr = "javascript:" + JSFunction + "(" + JSParam + ", '" + h5Id + "')";
        }

        DMLog.pv("TVSWebController", "execCallbackFunction: script = " + urr);

        if (this.webView != null) {
            // The script's return value is ignored.
            webView.evaluateJavascript(urr, value -> { });
        }
    }

    private void execCallbackFunctionV2(final String func, int retCode, String param, final String h5Id) {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(() -> execCallbackFunctionV2(func, retCode, param, h5Id));
            return;
        }

        DMLog.pv("TVSWebController", "execCallbackFunctionV2 funcName = " + func + ", retCode = " + retCode);
        // The return code comes before the payload. Example: "cb", 0, "{\"a\":1}", "" gives
        // javascript:cb(0, {"a":1}).
        String script = "javascript:" + func + "(" + retCode + ", " + param + ")";
        if (!"".equals(h5Id)) {
            script = "javascript:" + func + "(" + retCode + ", " + param + ", '" + h5Id + "')";
        }

        DMLog.pv("TVSWebController", "execCallbackFunctionV2: script = " + script);

        if (webView != null) {
            webView.evaluateJavascript(script, value -> { });
        }
    }

    //构建请求参数
    private JSONObject buildRequestParams() {
        // Account fields are added only for WX, with fromModelType "0", or QQOpen, with "1".
        // Avatar and nickname are added whenever core exists. org.json drops keys whose value is
        // null, so an unset token or extra data is omitted.
        JSONObject jsonObject = new JSONObject();

        try {
            if (core != null) {
                TVSAccountInfo account = authDelegate.getAccountInfo();
                TVSUserInfo userInfo = authDelegate.getUserInfo();

                if (ELoginPlatform.WX == account.getPlatform()) {
                    jsonObject.put("fromModelType", String.valueOf(0));
                    jsonObject.put("openid", account.getOpenID());
                    jsonObject.put("accesstoken", account.getAccessToken());
                    jsonObject.put("appid", account.getAppId());
                    jsonObject.put("qbid", account.getTvsID());
                } else if (ELoginPlatform.QQOpen == account.getPlatform()) {
                    jsonObject.put("fromModelType", String.valueOf(1));
                    jsonObject.put("openid", account.getOpenID());
                    jsonObject.put("accesstoken", account.getAccessToken());
                    jsonObject.put("appid", account.getAppId());
                    jsonObject.put("qbid", account.getTvsID());
                }

                jsonObject.put("avatarUrl", userInfo.getHeadImgUrl());
                jsonObject.put("nickname", userInfo.getNickName());
            }


            // With no device, each device field is sent as an empty string.
            jsonObject.put("productid", device != null ? device.productID : "");
            jsonObject.put("devid", device != null ? device.dsn : "");
            jsonObject.put("devguid", device != null ? device.guid : "");
            jsonObject.put("devoem", device != null ? device.deviceOEM : "");
            jsonObject.put("devtype", device != null ? device.deviceType : "");
            jsonObject.put("tvstoken", this.tvsToken);
            jsonObject.put("appextradata", this.appExtraData);
            // from is "dm" unless the host package is one of three fixed package names.
            jsonObject.put("from", !"com.tencent.dingdang.speakermgr".equals(webView.getContext().getPackageName())
                    && !"com.tencent.ai.dobbydemo".equals(webView.getContext().getPackageName())
                    && !"com.tencent.ai.dobby".equals(webView.getContext().getPackageName()) ? "dm" : "dingdang");
            jsonObject.put("dmversioninfo", DeviceInfoUtils.getDmVersionInfo());
            jsonObject.put("packageName", webView.getContext().getPackageName());
            jsonObject.put("appversion", DeviceInfoUtils.getAppVersion(webView.getContext()));
            jsonObject.put("phonemodel", DeviceInfoUtils.getManufacturer() + " " + DeviceInfoUtils.getModel());
            jsonObject.put("sysversion", DeviceInfoUtils.getSystemVersion());
            jsonObject.put("platform", DeviceInfoUtils.getPlatform());

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObject;
        }
    }

    private void syncCookies(TVSDevice device) {

        Context context = webView.getContext();

        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are wiped and flushed first, so values from an earlier account or device
        // are gone. The cookies set below carry no expiry, so this wipe removes them next time
        // too.
        cookieManager.removeSessionCookies(null);
        cookieManager.flush();

        String url = EnvManager.getInstance().getUserCenterBaseUrl();

        cookieManager.setAcceptCookie(true);

        if (core != null) {
            TVSAccountInfo accountInfo = authDelegate.getAccountInfo();

            // WX and QQOpen send their enum ordinal, and any other platform, including none, sends
            // -1.
            cookieManager.setCookie(url, "fromModelType=" + (accountInfo.getPlatform() != ELoginPlatform.QQOpen && accountInfo.getPlatform() != ELoginPlatform.WX ? -1 : accountInfo.getPlatform().ordinal()));
            cookieManager.setCookie(url, "openid=" + accountInfo.getOpenID());
            cookieManager.setCookie(url, "accesstoken=" + accountInfo.getAccessToken());
            cookieManager.setCookie(url, "appid=" + accountInfo.getAppId());
            cookieManager.setCookie(url, "qbid=" + accountInfo.getTvsID());
        }

        // With no device, each device cookie gets a fixed literal instead of a real value.
        cookieManager.setCookie(url, "productid=" + (device == null ? "productid" : device.productID));
        cookieManager.setCookie(url, "devid=" + (device == null ? "dsn" : device.dsn));
        cookieManager.setCookie(url, "devguid=" + (device == null ? "guid" : device.guid));
        cookieManager.setCookie(url, "devoem=" + (device == null ? "GGMM" : device.deviceOEM));
        cookieManager.setCookie(url, "devtype=" + (device == null ? "SPEAKER" : device.deviceType));
        cookieManager.setCookie(url, "dmversioninfo=" + DeviceInfoUtils.getDmVersionInfo());

        // Written only when a token is set. Even then, a null device puts a fixed literal in place
        // of the token, and the extra data below works the same way.
        if (tvsToken != null) {
            cookieManager.setCookie(url, "tvstoken=" + (device == null ? "tvstoken" : tvsToken));
        }

        if (appExtraData != null) {
            cookieManager.setCookie(url, "appextradata=" + (device == null ? "appExtraInfo" : appExtraData));
        }

        // Host app details are written only when the WebView has a context.
        if (context != null) {
            cookieManager.setCookie(url, "from=" + (!"com.tencent.dingdang.speakermgr".equals(context.getPackageName())
                    && !"com.tencent.ai.dobbydemo".equals(context.getPackageName())
                    && !"com.tencent.ai.dobby".equals(context.getPackageName()) ? "dm" : "dingdang"));
            cookieManager.setCookie(url, "packageName=" + context.getPackageName());
            cookieManager.setCookie(url, "appversion=" + DeviceInfoUtils.getAppVersion(context));
            cookieManager.setCookie(url, "phonemodel=" + DeviceInfoUtils.getManufacturer() + " " + DeviceInfoUtils.getModel());
            cookieManager.setCookie(url, "sysversion=" + DeviceInfoUtils.getSystemVersion());
            cookieManager.setCookie(url, "platform=" + DeviceInfoUtils.getPlatform());
        }
    }


    private void applySettings(JSONObject funcParam) {
        // The page's "data" value is passed as a raw string, or "" when missing, and dropped
        // without a UI listener.
        String data = funcParam.optString("data");
        if (uiEventListener != null) {
            uiEventListener.requireUISettings(data);
        }
    }

    private void resetLoginState() {
        // Posted to the main thread like the other script calls. It then calls the page's global
        // resetloginState function.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(this::resetLoginState);
            return;
        }

        if (webView != null) {
            webView.evaluateJavascript("javascript:resetloginState()", value -> { });
        }
    }

    private void showRecordPermissionDialog() {
        // The flag is set before showing, so repeated denied recordings never stack dialogs. The
        // dialog only informs the user and does not request the permission.
        if (recordPermissionDialogShown) {
            return;
        }
        recordPermissionDialogShown = true;

        Context context = webView.getContext();

        TVSDialog dialog = new TVSDialog(context);
        dialog.setTitle(context.getString(R.string.no_record_permission_title));
        dialog.setTip(context.getString(R.string.no_record_permission_text));
        dialog.setButtonText(context.getString(R.string.no_record_permission_btn));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOneButtonListener(dialog::dismiss);
        dialog.show();
    }

    public void setUIEventListener(TVSWebController.UIEventListener uiEventListener) {
        this.uiEventListener = uiEventListener;
    }

    public void setBusinessEventListener(TVSWebController.BusinessEventListener businessEventListener) {
        this.businessEventListener = businessEventListener;
    }

    public void setDDAuthRedirectUrl(String ddAuthRedirectUrl) {
        this.ddAuthRedirectUrl = ddAuthRedirectUrl;
    }

    /**
     * Optional, because every call site checks it for null. Without it, closing, login results,
     * proxy data and file picking are silently skipped.
     */
    public interface BusinessEventListener {

        //大部分的操作需要回到上个页面，或者其他操作，这个接口只负责通知
        void requireCloseWebView();

        //proxy 数据接收
        void onReceiveProxyData(JSONObject jsonObject);

        //登录成功的回调接口
        void onLoginResult(ELoginPlatform platform, int retCode);

        //刷新结果回调
        void onTokenRefreshResult(ELoginPlatform platform, int retCode);

        //选取文件，使用 Activity#startActivityForResult 打开文件选择器
        //返回结果交由 TVSWebController#onPickFileResult 处理
        void onPickFile(Intent intent);
    }

    /**
     * Selects which branch requestBindingOp takes. QUERY_BIND_ACCOUNT_TYPE can lead on to
     * BIND_TYPE.
     */
    private enum EManageType {
        BIND_TYPE,
        UNBIND_TYPE,
        QUERY_BIND_ACCOUNT_TYPE
    }

    /**
     * Optional as well, so events are dropped when it is unset. shouldOverrideUrlLoading then
     * counts as false, and the WebView keeps loading.
     */
    public interface UIEventListener {
        void onReceiveTitle(String title);
        void onLoadStarted(String url);
        void onLoadFinished(String url);
        void onLoadError();
        void onLoadProgress(int progress);

        // 询问是否应该进行当前 Url，返回 true 代表源 WebView 将不会进行处理；
        // 反之，如果返回 false，则源 WebView 会继续进行
        boolean shouldOverrideUrlLoading(String url);

        void requireUISettings(String param);
    }
}
