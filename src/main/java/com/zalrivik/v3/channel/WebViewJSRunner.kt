/*
 * Wraps a WebView with JavaScript enabled, loads HTML from a string or a URL, and calls page
 * functions with two string arguments. Calls made before onPageFinished are kept in
 * unExecuteScript and run, in call order, once the page finishes. callFunctionSuspend turns the
 * script's result callback into a suspending call that returns the result string.
 */
package com.zalrivik.v3.channel

import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zalrivik.v3.util.GTLog

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WebViewJSRunner(val mWebView: WebView) {
    companion object {
        const val LBT_FIT_VERSION_1 = "gainrules_LbtFit_1st"
        const val LBT_FIT_VERSION_2 = "gainrules_LbtFit_2nd"
    }

    val TAG = "WebViewJSRunner"

    /**
     * Set by onPageFinished; setHtml clears it before loading, and callFunction queues scripts
     * while it is false.
     */
    var isPageFinished = false

    // Script requested before the page finished loading; run in onPageFinished
    var unExecuteScript: Pair<String, ValueCallback<String>>? = null
    /**
     * JavaScript is enabled at construction, so scripts can run on any page loaded later.
     */
    var webSettings: WebSettings = mWebView.settings.apply {
        javaScriptEnabled = true
    }

    fun setHtmlByFile(data: String) {
        GTLog.d(TAG, "init")
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                isPageFinished = true
                // Runs the one queued entry, whose callback chain evaluates any later queued
                // scripts in order, then empties the queue.
                unExecuteScript?.let {
                    mWebView.evaluateJavascript(it.first, it.second)
                    unExecuteScript = null
                }
            }
        }
    }

    fun setHtml(url: String) {
        GTLog.d(TAG, "init")
        isPageFinished = false
        mWebView.loadUrl(url)
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                isPageFinished = true
                unExecuteScript?.let {
                    mWebView.evaluateJavascript(it.first, it.second)
                    unExecuteScript = null
                }
            }
        }
    }

    fun callFunction(funcName: String, arg1: String, arg2: String, valueCallback: ValueCallback<String>) {
        // For example, ("fit", "1000", "-3") gives js:fit('1000', '-3'), with each argument placed
        // inside single quotes.
        val script = String.format("js:%s('%s', '%s')", funcName, arg1, arg2)
        if (isPageFinished) {
            mWebView.evaluateJavascript(script, valueCallback)
        } else {
            // Pending scripts are chained: a later call before load runs after the earlier
            // script's callback has been invoked.
            val prev = unExecuteScript
            // After calls A then B before load, the entry keeps A's script and a callback that
            // passes A's result to A's callback, then evaluates B with B's callback.
            unExecuteScript = if (prev == null) Pair(script, valueCallback) else Pair(prev.first, ValueCallback<String> { result ->
                prev.second.onReceiveValue(result)
                mWebView.evaluateJavascript(script, valueCallback)
            })
        }
    }

    /**
     * Suspends until the page runs the script.
     */
    suspend fun callFunctionSuspend(name: String, freq: String, db: String): String =
        suspendCoroutine<String> { cont ->
            callFunction(name, freq, db, ValueCallback { cont.resume(it) })
        }
}
