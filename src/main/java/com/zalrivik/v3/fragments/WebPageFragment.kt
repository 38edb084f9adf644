/*
 * Shows a products web page in a WebView, with a progress bar, a network-error panel and a refresh
 * button. onCreate picks mSourceUrl from one of two fixed addresses. onCreateView then configures
 * the WebView, installs its clients and calls loadPage. loadPage either loads the address or shows
 * the error panel. Navigations that Common.isOfficialWebsitFirstPage accepts stay in this WebView,
 * and all others open in WebPageDisplayActivity. When javaScript holds text, the WebView is hidden
 * at page start, runs the statements once the page commits or finishes, and is shown again 200 ms
 * later.
 */
package com.zalrivik.v3.fragments

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.activities.WebPageDisplayActivity
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper

class WebPageFragment : PageFragment() {

    companion object {
        protected val TAG = "WebPageFragment"
        /**
         * onCreate picks this address when Util.isNcn() returns true and the next one otherwise.
         */
        val OFFICIAL_WEBSITE_NCN = "https://www.zalrivik.com/products"
        val OFFICIAL_WEBSITE_CN = "https://www.little-bird.com/products"
    }

    private lateinit var mWebview: WebView
    private lateinit var progressbar: ProgressBar
    private lateinit var btn_refresh: Button
    private lateinit var ll_container_neterror: LinearLayout
    // 屏幕是否展示给用户到屏幕上
    private var isShown = true
    // web页面是否加载完成
    private var isLoadFinished = false
    /**
     * injectJs sets this at page start and clears it on the first commit or finish callback, so
     * the scripts run once per load. onHiddenChanged reads it so it does not start a second load.
     */
    private var isLoading = false
    /**
     * A Handler built with no Looper binds to the looper of the thread that creates the fragment.
     */
    private val delayHandler = Handler()
    /**
     * Shows the WebView again after injectJs hid it at page start.
     */
    private val delayRunnable: Runnable = Runnable{
        mWebview.visibility = View.VISIBLE
    }

    /**
     * loadPage treats null or empty as having no page and shows the error panel instead.
     */
    protected var mSourceUrl: String? = null

    /**
     * Holds statements separated by semicolons. While it is null or empty, injectJs returns at
     * once and the WebView is never hidden.
     */
    private var javaScript: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSourceUrl = if (Util.isNcn()) {
            OFFICIAL_WEBSITE_NCN
        } else {
            OFFICIAL_WEBSITE_CN
        }
    }

    /**
     * Releases the WebView that onCreateView created, after the base class has run its own destroy
     * step.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWebview.destroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.activity_webview_fragment, container, false)
        mWebview = rootView.findViewById(R.id.webview) as WebView
        progressbar = rootView.findViewById(R.id.progressbar) as ProgressBar
        // Every progress report goes to setProgressBar, which decides on its own whether to
        // animate.
        mWebview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                setProgressBar(newProgress)
            }
        }

        // Keeps the WebView's default user agent and adds a marker token to the end of it.
        var userAgent = mWebview.settings.userAgentString
        userAgent += "; FromZalrivikAndroid"
        mWebview.settings.setUserAgentString(userAgent)

        mWebview.settings.apply {
            // 设置此属性，可任意比例缩放
            useWideViewPort = true
            // 缩放至屏幕的大小,使用手机浏览网页时.
            loadWithOverviewMode = true
            this.setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            savePassword = false
        }
        // Together with LOAD_NO_CACHE below, this makes each load fetch from the network instead
        // of reusing stored responses.
        mWebview.clearCache(true);
        mWebview.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = false
            cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
            useWideViewPort = true
            loadWithOverviewMode = true
            // With this mode, an https page does not load any http subresources.
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        registerForContextMenu(mWebview)
        mWebview.webViewClient = object : WebViewClient() {
            // Marking the load finished stops onHiddenChanged from reloading. The call to injectJs
            // then runs its reveal phase.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                this@WebPageFragment.isLoadFinished = true
                GTLog.v(TAG, " onPageFinished" + url)
                injectJs(view, url, false)
            }

            // The prepare phase hides the WebView before the new page draws, as long as scripts
            // are set.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                GTLog.v(TAG, " onPageStarted" + url)
                injectJs(view, url, true)
            }

            // This often fires before onPageFinished. Whichever call comes first while isLoading
            // is true runs the scripts, and the later one finds isLoading false and does nothing.
            @SuppressLint("NewApi")
            override fun onPageCommitVisible(view: WebView, url: String?) {
                GTLog.v(TAG, " onPageCommitVisible" + url)
                injectJs(view, url, false)
            }

            override fun onLoadResource(view: WebView, url: String?) {
                GTLog.v(TAG, " onLoadResource" + url)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                GTLog.v(TAG, " shouldOverrideUrlLoading: " + url)
                if (url != null && url.length > 0 && Common.isOfficialWebsitFirstPage(url)) {
                    return false
                }
                val intent = Intent(activity, WebPageDisplayActivity::class.java)
                intent.putExtra("close_enable", true)
                intent.putExtra("fromSS", false)
                intent.putExtra("source_url", url)
                activity!!.startActivity(intent)
                return true
            }

            // With prepare true, it marks the load, cancels any pending reveal and hides the view.
            // With prepare false, and only while a load is marked, it runs the scripts and
            // schedules the reveal.
            private fun injectJs(view: WebView, url: String?, prepare: Boolean) {
                if (TextUtils.isEmpty(javaScript)) {
                    return
                }
                if(prepare){
                    isLoading = true
                    delayHandler.removeCallbacks(delayRunnable)
                    mWebview.visibility = View.INVISIBLE
                }else{
                    if(isLoading){
                        isLoading = false
                        // Scripts run only on http or https pages, but the reveal below is
                        // scheduled for any scheme.
                        if (url != null && (url.startsWith("https://") || url.startsWith("http://"))) {
                            // For example, "a();b()" splits into "a()" and "b()". Each part is
                            // evaluated separately, with no callback for its result.
                            val functions = javaScript!!.split(";").toTypedArray()
                            for (f in functions ) {
                                view.evaluateJavascript("javascript:" + f, null)
                            }
                        }
                        // Removing the callback before posting leaves only one pending reveal, so
                        // the view appears 200 ms after the latest completion.
                        delayHandler.removeCallbacks(delayRunnable)
                        delayHandler.postDelayed(delayRunnable, 200)
                    }
                }
            }

            // This older overload only logs the timeout, host-lookup and connect codes at error
            // level. It does not show the error panel.
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // 在断网的情况下，errorCode有时为-8， 有时为-6， 有时为-2，这三种情况不能轻易忽略，尤其是-8很容易被忽略掉。
                if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT) {
                    GTLog.e(TAG, "onReceivedError error: " + description)
                }
            }

            // This newer overload logs every error and repeats the three offline codes at error
            // level. It also leaves the UI unchanged.
            @android.annotation.TargetApi(android.os.Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                GTLog.i(TAG, "onReceivedError error: " + error?.getDescription())
                if (error?.getErrorCode() == WebViewClient.ERROR_CONNECT
                        || error?.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP
                        || error?.getErrorCode() == WebViewClient.ERROR_TIMEOUT
                ) {
                    // 在断网的情况下，errorCode有时为-8， 有时为-6， 有时为-2，这三种情况不能轻易忽略，尤其是-8很容易被忽略掉。
                    GTLog.e(TAG, "onReceivedError error: " + error?.getDescription())
                }
            }
        }




        // A refresh passes true, so when there is no network the user also gets a toast.
        btn_refresh = rootView.findViewById(R.id.btn_refresh) as Button
        btn_refresh.setOnClickListener{
            loadPage(true)
        }
        ll_container_neterror = rootView.findViewById(R.id.ll_container_neterror) as LinearLayout
        // The panel stays hidden until loadPage finds no network or no address.
        ll_container_neterror.visibility = View.GONE
        loadPage(false)
        return rootView;
    }

    private fun showMessage(srcMessage: String) {
        // The toast is posted 100 ms later through a new Handler on the calling thread.
        Handler().postDelayed({ ToastHelper.showToast(activity, srcMessage, null) }, 100)
    }

    /**
     * isFromUser matters only in the offline branch, where it adds the toast.
     */
    private fun showNetworkStatus(isNetOK: Boolean, isFromUser: Boolean = false) {
        GTLog.d(TAG, "showNetworkStatus $isNetOK, $isFromUser")
        if (isNetOK) {
            ll_container_neterror.visibility = View.GONE
        } else {
            ll_container_neterror.visibility = View.VISIBLE
            if (isFromUser) {
                showMessage(getString(R.string.no_network_error))
            }
        }
    }

    private var progressAnim: ObjectAnimator? = null
    private var alphaAnim: ObjectAnimator? = null
    /**
     * progressLoading is true while the slow climb runs, so low reports cannot restart it.
     * forceLoading being true blocks the finishing branch.
     */
    private var progressLoading = false
    private var forceLoading = false

    /**
     * 设置进度条
     */
    private fun setProgressBar(newProgress: Int) {
        GTLog.w(TAG, "onProgressChanged:$newProgress")
        // The bar does not track real progress. A report of 20 or less starts a 20 s decelerating
        // climb from 0 to 95, and 100 jumps to full in 200 ms and fades out over 400 ms. For
        // example, reports of 10, 60 and 100 start the climb, are ignored, then finish it.
        if (newProgress == 100 && !forceLoading) {
            if (progressAnim != null)
                progressAnim!!.cancel()
            if (alphaAnim != null)
                alphaAnim!!.cancel()
            progressLoading = false
            progressAnim = ObjectAnimator.ofInt(progressbar, "progress", 100).setDuration(200)
            alphaAnim = ObjectAnimator.ofFloat(progressbar, "alpha", 0.0f).setDuration(400)
            progressAnim!!.start()
            alphaAnim!!.start()
        } else if (newProgress <= 20 && !progressLoading) {
            if (progressAnim != null)
                progressAnim!!.cancel()
            if (alphaAnim != null)
                alphaAnim!!.cancel()
            progressLoading = true
            progressbar.progress = 0
            progressbar.alpha = 1.0f
            progressAnim = ObjectAnimator.ofInt(progressbar, "progress", 95)
            progressAnim!!.interpolator = DecelerateInterpolator(3.0f)
            progressAnim!!.setDuration(20 * 1000).start()
        }
    }

    private fun handleUrlLoading(view: WebView, url: String) {
        GTLog.d(TAG, "handleUrlLoading: $url")
        view.loadUrl(url)
    }

    private fun loadPage(isFromUser: Boolean) {
        // The first load and the refresh button both take this check, which uses the application
        // context so it does not depend on the fragment's activity.
        if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext()) && mSourceUrl != null && mSourceUrl!!.length != 0) {
            showNetworkStatus(true, isFromUser)
            mWebview.loadUrl(mSourceUrl!!)
        } else {
            showNetworkStatus(false, isFromUser)
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isShown = !hidden
        GTLog.d(TAG, "hidden: $hidden")
        // 已经显示给用户，且加载未完成，触发加载
        if (isShown && !isLoadFinished && !isLoading) {
            loadPage(false)
        }
    }
}
