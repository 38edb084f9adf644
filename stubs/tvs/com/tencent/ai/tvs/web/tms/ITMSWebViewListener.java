// Stand-in for the voice-service SDK: page events of a TMSWebView.
package com.tencent.ai.tvs.web.tms;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.json.JSONObject;

public interface ITMSWebViewListener {
    void onReceivedTitle(WebView webView, String title);

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void onReceivedSslError(WebView webView, SslErrorHandler errorHandler, SslError error);

    void onProgressChanged(WebView webView, int newProgress);

    void onPageFinished(WebView webView, String url);

    void onPageStarted(WebView webView, String url, Bitmap bitmap);

    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    void onScrollToBottom();

    boolean onJsCallNativeFunc(String funcName, JSONObject param);

    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType);
}
