// Stand-in for the voice-service SDK's web view: an android.webkit.WebView that reports its page events to one listener.
package com.tencent.ai.tvs.web.tms;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class TMSWebView extends WebView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITMSWebViewListener listener;

    public TMSWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return listener != null && listener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) listener.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                if (listener != null) listener.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return listener == null ? null : listener.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return listener == null ? null : listener.shouldInterceptRequest(view, request);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) listener.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) listener.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams params) {
                String[] types = params.getAcceptTypes();
                String type = types != null && types.length > 0 && types[0] != null ? types[0] : "";
                return listener != null && listener.onShowFileChooser(filePathCallback, type);
            }
        });
    }

    public void setListener(ITMSWebViewListener listener) {
        this.listener = listener;
    }

    /** The page calls window.<name>.invoke(funcName, jsonParams); the call is handed to the listener on the main thread. */
    public void registerService(String name, final ITMSWebViewJsListener jsListener) {
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void invoke(final String funcName, final String params) {
                mainHandler.post(() -> {
                    JSONObject param;
                    try {
                        param = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
                    } catch (JSONException e) {
                        param = new JSONObject();
                    }
                    if (!jsListener.onJsCallNativeFunc(funcName, param) && listener != null) {
                        listener.onJsCallNativeFunc(funcName, param);
                    }
                });
            }
        }, name);
    }

    public void openUrl(String url) {
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        loadUrl(url);
    }

    /** Loads from the cache when there is no network. */
    public void openUrlByCacheMode(String url) {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        getSettings().setCacheMode(online ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        loadUrl(url);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && t > oldt && !canScrollVertically(1)) {
            listener.onScrollToBottom();
        }
    }
}
