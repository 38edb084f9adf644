package com.zalrivik.v3.activities

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ContextMenu
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.enums.DeviceTypeModel
import com.zalrivik.v3.enums.MyMusicType
import com.zalrivik.v3.model.GumLinkServiceStatus
import com.zalrivik.v3.model.GumServiceAccount
import com.zalrivik.v3.model.GumServiceLoginUrl
import com.zalrivik.v3.model.ManualGuide
import com.zalrivik.v3.net.AudioGumMusicRequest
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.ota.util.FileUtil
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.Constants
import com.zalrivik.v3.util.FavoriteChannelUtil
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ParseCONST
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.wxapi.TencentAuthorizeDataReq

import java.io.FileInputStream
import java.net.URL
import java.net.URLDecoder
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

/**
 * Open so subclasses can override initView, and mSourceUrl, isLogin and loadPage are protected so
 * subclasses can set the URL and trigger a load themselves.
 */
open class WebPageDisplayActivity : BaseActivity() {
    private var clipboardContent: String? = null
    private var mWebview: WebView? = null
    private var isEnableCloseButton = false
    private var isEnableFondMax = false
    private var isReturnHomePage = false
    /**
     * Semicolon-separated script statements; when non-empty, the page is hidden while loading and
     * each statement is evaluated once the load is visible or finished.
     */
    private var javaScript: String? = null
    /**
     * Title used whenever the current URL carries no title= parameter, and as the fallback if
     * decoding that URL fails.
     */
    var titleFirstPage: String? = ""
    @JvmField
    protected var mSourceUrl: String? = null
    private lateinit var mBackButton: ImageView
    private lateinit var mCloseButton: ImageView
    protected var isLogin = false
    private var channelType: MyMusicType? = null
    private lateinit var pagetitle: TextView
    /**
     * While true, a 100% progress callback does not finish the progress bar; it is set while a
     * login token is being stored.
     */
    private var forceLoading = false
    private lateinit var progressbar: ProgressBar
    private var alphaAnim: ObjectAnimator? = null
    private var progressAnim: ObjectAnimator? = null
    /**
     * True while the slow creep animation is running, so repeated low progress values do not
     * restart it.
     */
    private var progressLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (intent == null) {
            finish()
        }
        // Without a network, handleFailData shows the failure state and initView is skipped, so
        // mWebview stays null and the back key simply finishes the activity.
        if (!NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
            handleFailData(Constants.ERROR_CONNACT_FAILED, true)
        } else {
            initView()
        }

        // Applies AndroidBug5497Workaround to this activity when the soft_input extra is true,
        // whether or not initView ran.
        if (intent.getBooleanExtra("soft_input", false)) AndroidBug5497Workaround.assistActivity(this)
    }

    /**
     * The back key is always consumed and follows the same path as the on-screen back button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                handlerBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView after the base class tear-down; the safe call covers the no-network
        // path where mWebview was never assigned.
        this.mWebview?.destroy()
    }

    /**
     * Steps back through WebView history first, then goes home if back_homepage was set, otherwise
     * finishes the activity.
     */
    private fun handlerBack() {
        val webView = mWebview
        if (webView != null && webView.canGoBack()) {
            if (!TextUtils.isEmpty(javaScript)) {
                // With a script configured, the previous page stays hidden until injectJs runs the
                // script on it and delayRunnable shows it again.
                webView.visibility = View.INVISIBLE
            }
            webView.goBack()
        } else if (isReturnHomePage) {
            ToolBarActivity.goHome(this)
        } else {
            finish()
        }
    }

    protected open fun initView() {
        val it = intent
        clipboardContent = it.getStringExtra("clipboard_content")
        isEnableCloseButton = it.getBooleanExtra("close_enable", false)
        isEnableFondMax = it.getBooleanExtra("fond_adjust", false)
        javaScript = it.getStringExtra("javascript")
        isLogin = it.getBooleanExtra("isLogin", false)
        // A missing service extra gives null, which later maps to an empty service name in the
        // login branch.
        channelType = it.getSerializableExtra("service") as MyMusicType?
        pagetitle = findViewById(R.id.Webview_title)
        mCloseButton = findViewById(R.id.webview_close)

        if (isEnableCloseButton) {
            mCloseButton.visibility = View.VISIBLE
            mCloseButton.setOnClickListener { _: View? -> finish() }
        } else {
            mCloseButton.visibility = View.GONE
        }
        mBackButton = findViewById(R.id.webview_back)
        mBackButton.setOnClickListener { _: View? -> handlerBack() }
        mWebview = findViewById(R.id.webview_policy)
        progressbar = findViewById(R.id.progressbar)

        // Every progress change goes to setProgressBar, which only reacts to low values and to
        // 100.
        this.mWebview?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                setProgressBar(newProgress)
            }
        }
        val webSettings = this.mWebview?.settings
        // An https page cannot load http sub-resources under this mode.
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // 获取当前的UserAgent
        val userAgent = mWebview?.settings?.userAgentString
        // 在当前UserAgent中添加自定义的UA值
        val customUA = "; FromZalrivikAndroid"

        // 设置WebView的UserAgent
        mWebview?.settings?.userAgentString = userAgent + customUA
        webSettings?.useWideViewPort = true //讲网页大小调到适应手机屏幕大小
        webSettings?.loadWithOverviewMode = true
        webSettings?.setSupportZoom(true)
        webSettings?.builtInZoomControls = true
        webSettings?.displayZoomControls = false
        webSettings?.savePassword = false
        // Clearing the cache here together with LOAD_NO_CACHE below means each page is fetched
        // from the network.
        mWebview?.clearCache(true)
        if (isEnableFondMax) {
            // fond_adjust doubles the text size of the page.
            webSettings?.textZoom = 200
        } else {
            webSettings?.textZoom = 100
        }
        webSettings?.javaScriptEnabled = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.domStorageEnabled = false
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings?.useWideViewPort = true //讲网页大小调到适应手机屏幕大小
        webSettings?.loadWithOverviewMode = true

        // Long presses on the WebView reach onCreateContextMenu, which offers saving for images.
        registerForContextMenu(mWebview)

        this.mWebview?.webViewClient = object : WebViewClient() {
            // Set on page start and cleared by the first later finish or commit-visible callback,
            // so the script runs once per load even though both callbacks call injectJs.
            private var isLoading = false

            // Derives the header title from a title= parameter: a decoded URL "…?title=My
            // Guide&x=1" gives "My Guide&x=1" after title=, is cut at & to "My Guide", and
            // setTitle shows "MY GUIDE".
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                if (view != null && url != null) {
                    var title = ""
                    try {
                        val decoded = URLDecoder.decode(url, "UTF-8")
                        GTLog.v(TAG, "doUpdateVisitedHistory=$decoded" + "isReload" + isReload)

                        if (url.contains("title=")) {
                            title = decoded.substring(decoded.indexOf("title=") + 6)
                            if (title.contains("&")) {
                                title = title.substring(0, title.indexOf("&"))
                            }
                        }
                        if (title.isNotEmpty()) {
                            setTitle(title)
                        } else {
                            setTitle(titleFirstPage)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        setTitle(titleFirstPage)
                    }
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                GTLog.v(TAG, "onPageFinished$url")
                if (view != null && url != null) {
                    injectJs(view, url, false)
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                GTLog.v(TAG, "onPageStarted: $url $view $favicon")
                if (view != null && url != null) {
                    injectJs(view, url, true)
                }
            }

            // Commit-visible usually arrives before onPageFinished, so whichever of the two comes
            // first after onPageStarted runs the script.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                GTLog.v(TAG, "onPageCommitVisible: $url")
                if (view != null && url != null) {
                    injectJs(view, url, false)
                }
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                GTLog.v(TAG, "onLoadResource: $url")
            }


            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                GTLog.v(TAG, "shouldOverrideUrlLoading: ${request?.url}")
                request?.url?.let {
                    val url = it.toString()
                    // An .apk link is sent to an external viewer, and returning false lets the
                    // WebView carry on with the request as well.
                    if (url.endsWith(".apk")) {
                        openBrowser(it.toString())
                        return false
                    }
                }
                if (view != null && request != null) {
                    handleUrlLoading(view, request.url.toString())
                }
                // Returning true stops the WebView from navigating by itself; handleUrlLoading
                // calls loadUrl when the page should stay in the WebView.
                return true
            }


            // Only host-lookup, connect and timeout errors show the failure screen. This callback
            // also fires for sub-resources, so only errors of the main frame trigger the screen.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (error != null && request?.isForMainFrame == true) {
                    if (error.errorCode == WebViewClient.ERROR_HOST_LOOKUP
                        || error.errorCode == WebViewClient.ERROR_CONNECT
                        || error.errorCode == WebViewClient.ERROR_TIMEOUT
                    ) {
                        GTLog.e(TAG, "onReceivedError error: ${error.description}")
                        handleFailData(Constants.ERROR_CONNACT_FAILED, true)
                    }
                }
            }


            // With prepare true, it hides the view and cancels any pending show. Otherwise it
            // splits the script on ";", so "a();b()" runs "javascript:a()" then "javascript:b()",
            // but only for https pages. It then shows the view 200 ms later. A trailing ";" gives
            // an empty last statement, which is still evaluated.
            private fun injectJs(view: WebView, url: String, prepare: Boolean) {
                if (TextUtils.isEmpty(javaScript)) return
                if (prepare) {
                    this.isLoading = true
                    delayHandler.removeCallbacks(delayRunnable)
                    mWebview?.visibility = View.INVISIBLE
                }
                else if (this.isLoading) {
                    this.isLoading = false
                    if (url.startsWith("https://")) {
                        for (js in javaScript!!.split(";")) {
                            view.evaluateJavascript("javascript:$js", null)
                        }
                    }
                    delayHandler.removeCallbacks(delayRunnable)
                    delayHandler.postDelayed(delayRunnable, 200)
                }
            }
        }
        // With no extras nothing is loaded. The branches are: customconfig_fixed fetches a manual
        // config under that key; device_mode builds a key from otaName; otherwise source_url is
        // used directly.
        val extras = intent.extras
        if (extras != null) {
            titleFirstPage = intent.getStringExtra("title_info")
            if (extras.getString("customconfig_fixed") != null) {
                setTitle(titleFirstPage)
                // mSourceUrl is still null here, so the loadPage call below does nothing; the
                // manual page loads later from findAndTriggerManual.
                extras.getString("customconfig_fixed")?.let { getDeviceManual(it) }
            } else if (extras.getSerializable("device_mode") != null) {
                val deviceTypeModel = extras.getSerializable("device_mode") as DeviceTypeModel?
                val pageType = extras.getString("device_mode_page_type") ?: "user_guide"
                setTitle(if (deviceTypeModel != null) {
                    getString(deviceTypeModel.deviceName)
                } else null)
                if (!TextUtils.isEmpty(deviceTypeModel?.otaName)) {
                    val para = deviceTypeModel?.otaName
                    GTLog.d(TAG, "initView para: $para pageType=$pageType")
                    // For otaName "abc", the key is "abc_wifi_pair_guide" for that page type and
                    // "abc_user_guide" for any other.
                    if ("wifi_pair_guide" == pageType)
                        getDeviceManual("${para}_wifi_pair_guide")
                    else
                        getDeviceManual("${para}_user_guide")
                }
            } else {
                mSourceUrl = intent.getStringExtra("source_url")
                isReturnHomePage = intent.getBooleanExtra("back_homepage", false)
                setTitle(titleFirstPage)
            }
            // Login pages ask the server for the service's login URI and load it. A failure or
            // timeout only shows a toast, which leaves the page blank.
            if (isLogin) {
                val para: String = when (channelType) {
                    MyMusicType.NAPSTER -> "napster"
                    MyMusicType.TIDAL -> "tidal"
                    MyMusicType.DEEZER -> "deezer"
                    else -> ""
                }
                AudioGumMusicRequest.getServiceLoginUrl(para, object: GumCallback<GumServiceLoginUrl> {
                    override fun onSuccess(responseObj: GumServiceLoginUrl) {
                        mSourceUrl = responseObj.uri
                        loadPage()
                    }

                    override fun onFailure(code: Int, body: ResponseBody) {
                        ToastHelper.showToast(this@WebPageDisplayActivity, Constants.ERROR_CONNACT_FAILED)
                    }

                    override fun onTimeout(message: String) {
                        ToastHelper.showToast(this@WebPageDisplayActivity, Constants.ERROR_CONNACT_FAILED)
                    }
                })
            } else {
                loadPage()
            }
        }
    }

    /**
     * Shows the WebView again after a script run; it is posted with a delay so the script can
     * change the page before it appears.
     */
    private val delayRunnable = Runnable {
        this.mWebview?.visibility = View.VISIBLE
    }

    /**
     * Main-looper handler shared by injectJs and handlerBack's hidden pages; removeCallbacks
     * before each post keeps at most one pending show.
     */
    private val delayHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Reaching 100 without forceLoading animates the bar to 100 over 200 ms and fades it out over
     * 400 ms. A value of 20 or less starts a 20 s decelerating creep from 0 to 95 unless one is
     * already running. Values 21 to 99 are ignored. For callbacks 10, 50, 100: 10 starts the
     * creep, 50 does nothing, 100 finishes the bar.
     */
    private fun setProgressBar(newProgress: Int) {
        GTLog.w(TAG, "onProgressChanged:$newProgress")
        if (newProgress == 100 && !forceLoading) {
            progressAnim?.cancel()
            alphaAnim?.cancel()
            // Cleared at 100 so the next page's first low progress value starts a fresh creep.
            progressLoading = false
            progressAnim = ObjectAnimator.ofInt(progressbar, "progress", 100)
                .setDuration(200)
            alphaAnim = ObjectAnimator.ofFloat(progressbar, "alpha", 0.0f)
                .setDuration(400)
            progressAnim?.start()
            alphaAnim?.start()
        } else if (newProgress <= 20 && !progressLoading) {
            progressAnim?.cancel()
            alphaAnim?.cancel()
            progressLoading = true
            progressbar.progress = 0
            progressbar.alpha = 1.0f
            progressAnim = ObjectAnimator.ofInt(progressbar, "progress", 95)
            progressAnim?.interpolator = DecelerateInterpolator(3.0f)
            progressAnim?.setDuration(20000)?.start()
        }
    }

    /**
     * Null or empty titles leave the current header unchanged. Newline characters become spaces,
     * and every title is uppercased in the default locale except ones starting with "TRACK Air".
     */
    private fun setTitle(title: String?) {
        if (title.isNullOrEmpty()) return
        val ti = title.replace("\\n".toRegex(), " ")
        if (ti.startsWith("TRACK Air")) pagetitle.text = ti
        else pagetitle.text = ti.uppercase(Locale.getDefault())
    }

    /**
     * Runs after a login token is stored; with fromSS set it opens channel browsing for the same
     * service before closing this page.
     */
    private fun handleBindResult() {
        if (intent.getBooleanExtra("fromSS", false)) {
            GumChannelBrowseActivity.goToChannelBrowse(this.instance as Context?, channelType)
        }
        finish()
    }

    private fun openBrowser(s: String) {
        val uri = Uri.parse(s)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    /**
     * The login code is read first, and the branches below then run in order: custom schemes,
     * token storage, allowed hosts, the spotify host check, mini programs, and the fallback. The
     * first match wins, so a redirect carrying a code is stored rather than loaded.
     */
    private fun handleUrlLoading(view: WebView, url: String) {
        GTLog.d(TAG, "handleUrlLoading shouldOverrideUrlLoading: $url")
        var channel = ""
        var accessToken: String? = null
        if (isLogin && url.isNotEmpty()) {
            if (url.startsWith("https://api.audiogum.com")
                || url.startsWith("https://api.vendor-two.example")
                || url.startsWith("https://api.vendor-three.example")
            ) {
                if (url.contains("code=")) {
                    channel = channelType?.id?.lowercase(Locale.getDefault()) ?: ""
                    // A redirect ending in "?code=abc&state=1" gives the token "abc"; without a
                    // trailing parameter everything after code= is kept.
                    accessToken = url.substring(url.indexOf("code=") + 5)
                    // the code may be the last query parameter
                    val end = accessToken.indexOf("&")
                    if (end >= 0) {
                        accessToken = accessToken.substring(0, end)
                    }

                    // progressLoading is cleared so setProgressBar(10) restarts the creep
                    // animation. forceLoading then stops the 100% callback from finishing the bar
                    // while the token is stored. A failed or timed-out store clears it again.
                    progressLoading = false
                    forceLoading = true
                    setProgressBar(10)

                }
            }
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("qrpic://")) {
            val picUrl = url.substring("qrpic://".length)
            savePic(normalizeDownloadUrl(picUrl))
        } else if (!TextUtils.isEmpty(url) && url.startsWith("clipboard://")) {
            var content = url.substring("clipboard://".length)
            // An empty payload falls back to the text passed in at launch, or to an empty string.
            if (content.isEmpty()) {
                content = if (clipboardContent != null) {
                    clipboardContent!!
                } else {
                    ""
                }
            }
            val clipboard = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("", content)
            clipboard.setPrimaryClip(clip)
            val copysucess = getString(R.string.toast_copy_succcess)
            ToastHelper.showToast(this, copysucess)
        } else if (!TextUtils.isEmpty(url) && url.startsWith("applocalview://")) {
            val para: String = url.substring("applocalview://".length)
            // Only contact_us_cn opens a screen; other applocalview values are swallowed, because
            // shouldOverrideUrlLoading already returned true.
            if (para.contains("contact_us_cn")) {
                val contactUs = Intent(this, ContactUsActivity::class.java)
                startActivity(contactUs)
            }
        } else if (accessToken != null && !accessToken.isEmpty()) {
            GTLog.d(TAG, "accessToken received")
            // On success it refreshes the user and the linked-service state, then leaves the page.
            // Failures are logged and end the progress bar, and the user stays on the page.
            AudioGumMusicRequest.putServiceToken(channel, accessToken, object : GumCallback<GumServiceAccount> {
                override fun onSuccess(responseObj: GumServiceAccount) {
                    AudioGumRequest.getUser(null)
                    linkedMusicServiceListAndFreshDeviceChannel()
                    handleBindResult()
                }

                override fun onFailure(code: Int, body: ResponseBody) {
                    GTLog.d(TAG, "$code")
                    forceLoading = false
                    setProgressBar(100)
                }

                override fun onTimeout(message: String) {
                    GTLog.d(TAG, "$message")
                    forceLoading = false
                    setProgressBar(100)
                }
            })
        } else if (!TextUtils.isEmpty(url) && (isHostOf(url, "vendor-one.example") ||
                    isHostOf(url, "vendor-two.example") ||
                    isHostOf(url, "vendor-three.example") ||
                    isHostOf(url, "vendor-four.example") ||
                    isHostOf(url, "vendor-five.example")) &&
            !url.contains("mailto:")
        ) {
            view.loadUrl(url)
        } else if (!TextUtils.isEmpty(url) && isSpotifyHost(url)) {
            view.loadUrl(url)
        } else if (!TextUtils.isEmpty(url) && url.startsWith("wxminiprogram://")) {
            val path = url.substring("wxminiprogram://".length)
            // An empty path or wechat_home opens the app's home screen. Any other path is opened
            // as a mini program, but only when the app is installed and supports mini programs.
            // Each failure shows the notice dialog.
            if (path.isEmpty() || path == "wechat_home") {
                // 触发微信主页
                val result = TencentAuthorizeDataReq.triggerWeCharHome()
                if (!result) {
                    dialogHelper(
                        getString(R.string.dialog_title_notice),
                        getString(R.string.install_newest_wechar)
                    )
                }
            } else {
                if (TencentAuthorizeDataReq.isWechatInstalled() && TencentAuthorizeDataReq.isSupportedMiniProgram()) {
                    val result =
                        TencentAuthorizeDataReq.triggerWexinMiniProgram(ZalrivikApplication.getContext(), path)
                    if (!result)
                        dialogHelper(
                            getString(R.string.dialog_title_notice),
                            getString(R.string.install_newest_wechar)
                        )
                } else {
                    dialogHelper(
                        getString(R.string.dialog_title_notice),
                        getString(R.string.install_newest_wechar)
                    )
                }
            }
        } else {
            // During login, any other URL stays in the WebView. Otherwise it is handed to another
            // app from the application context, which needs NEW_TASK, and a missing handler is
            // caught and printed.
            if (isLogin) {
                view.loadUrl(url)
            } else {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = Uri.parse(url)
                    ZalrivikApplication.getContext().startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Matches the domain itself or any subdomain: "music.vendor-one.example" matches,
     * "othervendor-one.example" does not because the dot is required. URLs with no host, such as
     * mailto, give false.
     */
    private fun isHostOf(url: String, domain: String): Boolean {
        val host = Uri.parse(url).host?.lowercase(Locale.ROOT) ?: return false
        return host == domain || host.endsWith(".$domain")
    }

    /**
     * Checks the second-to-last host label: "open.spotify.com" gives "spotify" and matches, while
     * "spotify.co.uk" gives "co" and does not.
     */
    private fun isSpotifyHost(url: String): Boolean {
        val labels = Uri.parse(url).host?.lowercase(Locale.ROOT)?.split(".") ?: return false
        return labels.size >= 2 && labels[labels.size - 2] == "spotify"
    }

    /**
     * Shows a dialog with the given title and message and a single OK button.
     */
    private fun dialogHelper(title: String, tips: String) {
        AlertDialogHelper.nextBuilder(
            this,
            title,
            tips,
            getString(R.string.set_name_ok)
        )
    }

    /**
     * The response must be a JSON object with srcParam as a key whose value is an array of
     * ManualGuide entries. A null response, a missing key, a parse error, a failure or a timeout
     * all go to handleFailData. A JSON null value leaves mGuideUrlList unchanged, so
     * findAndTriggerManual returns early if no list was set before.
     */
    private fun getDeviceManual(srcParam: String) {
        AudioGumRequest.getDeviceManualConfig(srcParam, object: GumCallback<JsonObject?> {
            override fun onSuccess(responseObj: JsonObject?) {
                if (responseObj != null) {
                    GTLog.d(TAG, "responseObj: $responseObj")
                    try {
                        val gson = Gson()
                        if (responseObj.has(srcParam)) {
                            val element = responseObj.get(srcParam)
                            if (!element.isJsonNull) {
                                mGuideUrlList = gson.fromJson(
                                    element.asJsonArray, object : TypeToken<List<ManualGuide?>?>() {}.type
                                )
                            }
                            GTLog.d(TAG, "mGuideUrlList: $mGuideUrlList")
                            findAndTriggerManual()
                        } else {
                            handleFailData(Constants.ERROR_CONNACT_FAILED, true)
                        }
                    } catch (e: JsonSyntaxException) {
                        GTLog.e(TAG, "getDeviceManual-> exception: " + e.message)
                        handleFailData(Constants.ERROR_CONNACT_FAILED, true)
                    }

                } else {
                    handleFailData(Constants.ERROR_CONNACT_FAILED, true)
                }
            }

            override fun onFailure(code: Int, body: ResponseBody) {
                handleFailData(Constants.ERROR_CONNACT_FAILED, true)
            }

            override fun onTimeout(message: String) {
                handleFailData(Constants.ERROR_CONNACT_FAILED, true)
            }
        })
    }

    /**
     * Internal, so code elsewhere in the module can supply the guide list before calling
     * findAndTriggerManual.
     */
    internal var mGuideUrlList: List<ManualGuide>? = null
    /**
     * Picks the first entry whose languageCode or countryCode equals the current language,
     * ignoring case. If there is none, it takes the first "en" entry. If there is still none, or
     * the list is empty, it shows a toast and finishes on dismiss. For current "de" and entries
     * (en,US,u1),(de,DE,u2) it loads u2; for "fr" it loads u1.
     */
    internal fun findAndTriggerManual() {
        if (mGuideUrlList == null) {
            return
        }
        if (mGuideUrlList!!.isEmpty()) {
            ToastHelper.showToast(
                this.instance as Activity?,
                getString(R.string.bt_tws_search_fail_title),
                object : OnDismissListener {
                    override fun onDismiss() {
                        finish()
                    }
                })
            return
        }

        val currentLuange = ParseCONST.getCurrentLanuageForNetAccess()
        for (i in mGuideUrlList!!.indices) {
            // Destructuring is positional, so it relies on ManualGuide declaring language code,
            // country code and URL in that order.
            val (languageCode, countryCode, strUrl) = mGuideUrlList!![i]
            if (currentLuange.equals(languageCode, ignoreCase = true) || currentLuange.equals(
                    countryCode,
                    ignoreCase = true
                )
            ) {
                mSourceUrl = strUrl
                loadPage()
                return
            }
        }
        //当前语言没找到 取并英语
        for (i in mGuideUrlList!!.indices) {
            val (languageCode, countryCode, strUrl) = mGuideUrlList!![i]
            if ("en".equals(languageCode, ignoreCase = true) || "en".equals(
                    countryCode,
                    ignoreCase = true
                )
            ) {
                mSourceUrl = strUrl
                break
            }
        }
        if (mSourceUrl != null && mSourceUrl!!.isNotEmpty()) {
            loadPage()
        } else
            ToastHelper.showToast(
                this.instance as Activity?,
                getString(R.string.bt_tws_search_fail_title),
                object : OnDismissListener {
                    override fun onDismiss() {
                        finish()
                    }
                })
    }


    /**
     * Does nothing, and shows no message, when the URL is null, empty or the network is down.
     * Mini-program targets report failure with a toast here rather than the dialog used in
     * handleUrlLoading.
     */
    protected fun loadPage() {
        if (mSourceUrl != null && NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())
            && mSourceUrl!!.isNotEmpty()
        ) {
            if (mSourceUrl!!.startsWith("wxminiprogram://")) {
                val path = mSourceUrl!!.substring("wxminiprogram://".length)
                if (TencentAuthorizeDataReq.isWechatInstalled() && TencentAuthorizeDataReq.isSupportedMiniProgram()) {
                    val result =
                        TencentAuthorizeDataReq.triggerWexinMiniProgram(ZalrivikApplication.getContext(), path)
                    if (!result)
                        ToastHelper.showToast(this, getString(R.string.install_newest_wechar))
                } else {
                    ToastHelper.showToast(this, getString(R.string.install_newest_wechar))
                }
            } else {
                addParams4Trial(mSourceUrl!!)
            }
        }
    }

    private fun addParams4Trial(url: String) {
        val extras = intent.extras
        if (extras != null) {
            if (extras.getString("customconfig_fixed") != null) {
                val para = extras.getString("customconfig_fixed")
                if (para != null) {
                    if (para.contains("zalrivik_trial_device")) {
                        val productUrl =
                            "$url&timeout=${intent.getBooleanExtra("add_params" ,false)}"
                        mWebview?.loadUrl(productUrl)
                        return
                    }
                }
            }
        }
        mWebview?.loadUrl(url)
    }

    /**
     * 规范化下载链接，兼容 "https//..." 或 "app//..." 等缺少冒号的写法
     */
    private fun normalizeDownloadUrl(link: String?): String? {
        // Null and blank input are returned as they are, so savePic still sees null as invalid.
        if (link.isNullOrBlank()) return link
        val trimmed = link.trim()
        // 将 scheme://xxx 之外缺冒号的形式补上（保守修正，不修改已合法的 scheme://）
        val regex = Regex("^([a-zA-Z][a-zA-Z0-9+.-]*)//")
        return regex.replaceFirst(trimmed, "$1://")
    }

    /**
     * Rejects invalid links with a failure toast before asking for permissions. After every
     * requested permission is granted, it downloads the image, converts it to a JPEG in the cache
     * and inserts it into the album under a timestamped name. A partial grant, a denial, a failed
     * download or any error in the save step all end in the failure toast.
     */
    private fun savePic(link: String?) {
        val normalizedLink = normalizeDownloadUrl(link)
        GTLog.d(TAG, "savePic: $link normalizedLink=$normalizedLink isValidUrl: ${URLUtil.isValidUrl(normalizedLink)}")
        if (!(normalizedLink != null && URLUtil.isValidUrl(normalizedLink))) {
            val fail = getString(R.string.pic_download_fail)
            ToastHelper.showToast(this, fail)
            return
        }

        val permissions = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        XXPermissions.with(this).permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        // Starts on the main dispatcher so toasts run on the UI thread, and
                        // switches to IO for the network and file work.
                        CoroutineScope(Dispatchers.Main).launch {
                            // 下载文件
                            val inputStream = withContext(Dispatchers.IO) {
                                try {
                                    URL(normalizedLink).openStream()
                                } catch (e: Throwable) {
                                    null
                                }
                            }
                            if (inputStream == null) {
                                val fail = getString(R.string.pic_download_fail)
                                ToastHelper.showToast(this@WebPageDisplayActivity, fail)
                                return@launch
                            }

                            // 到专辑
                            val saved = withContext(Dispatchers.IO) {
                                // Stays false if conversion or insertion throws, which turns into
                                // the failure toast below.
                                var saved = false
                                try {
                                    // 文件到jpeg
                                    val file = FileUtil.inputStream2JPEGinCache(this@WebPageDisplayActivity, inputStream)
                                    FileInputStream(file).use { f ->
                                        // 入相册
                                        saved = FileUtil.insert2Album(
                                            this@WebPageDisplayActivity,
                                            f,
                                            "zalrivik_pic_${System.currentTimeMillis()}.jpeg"
                                        )
                                    }
                                } catch (e: Throwable) {

                                }
                                GTLog.d(TAG, "savePic $saved")
                                saved
                            }

                            val result = if (saved) {
                                getString(R.string.pic_download_success)
                            } else {
                                getString(R.string.pic_download_fail)
                            }
                            ToastHelper.showToast(this@WebPageDisplayActivity, result)
                        }
                    } else {
                        val fail = getString(R.string.pic_download_fail)
                        ToastHelper.showToast(this@WebPageDisplayActivity, fail)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    val fail = getString(R.string.pic_download_fail)
                    ToastHelper.showToast(this@WebPageDisplayActivity, fail)
                }
            })

    }

    /**
     * Only image hits get a "Save" item, and that item passes the hit's extra, the image URL, to
     * savePic. Returning false leaves the click unconsumed for further menu handling.
     */
    override fun onCreateContextMenu(contextMenu: ContextMenu, view: View, contextMenuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo)
        val result = mWebview?.hitTestResult
        if (result?.type == WebView.HitTestResult.IMAGE_TYPE ||
            result?.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
        ) {
            contextMenu
                .add(0, 1, 0, "Save")
                .setOnMenuItemClickListener {
                    val url = result?.extra
                    GTLog.d(TAG, "download image url=$url")
                    savePic(url)
                    false
                }
        }
    }

    companion object {
        protected val TAG: String = "WebPageDisplayActivity"
        /**
         * customconfig_fixed is always put, so pages started here take the manual-config branch in
         * initView; add_params supplies the timeout value that addParams4Trial appends for trial
         * devices.
         */
        fun start(
            context: Context,
            clipboardContent: String,
            webTitle: String,
            pageTypeCustomConfigFixed: String,
            returnPage: Boolean = false,
            closeEnable: Boolean = false,
            addParams: Boolean = false
        ) {
            val intent = Intent(context, WebPageDisplayActivity::class.java)
            intent.putExtra("back_homepage", returnPage)
            intent.putExtra("clipboard_content", clipboardContent)
            intent.putExtra("close_enable", closeEnable)
            intent.putExtra("title_info", webTitle)
            intent.putExtra("customconfig_fixed", pageTypeCustomConfigFixed)
            intent.putExtra("add_params", addParams)
            context.startActivity(intent)
        }

        /**
         * After a token is stored, it refreshes linked-service statuses into SCManager and then
         * refreshes the favorite channels. Failure and timeout are ignored.
         */
        private fun linkedMusicServiceListAndFreshDeviceChannel() {
            AudioGumMusicRequest.getLinkedServiceStatus(object : GumCallback<Map<String, GumLinkServiceStatus>> {
                override fun onSuccess(responseObj: Map<String, GumLinkServiceStatus>) {
                    SCManager.getInstance().setGumLinkedServicesStatus(responseObj)
                    FavoriteChannelUtil.refreshChannel()
                }

                override fun onFailure(code: Int, body: ResponseBody) {
                }

                override fun onTimeout(message: String) {
                }

            })
        }
    }
}
