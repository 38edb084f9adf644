/*
 * Base activity for the app's screens. It binds a shared title bar after each setContentView,
 * colours that bar and the status bar from a background colour, records source and target page
 * names for every started activity, and turns app-wide EventBus events into toasts, dialogs and
 * navigation. Subscriptions are live between onStart and onStop, and sticky ones also receive the
 * last retained event when the screen registers. onResume stores the screen in the companion's
 * weak currentActivity, runs the network check and offers any pending app update. The flags
 * isFirstAlert, mIsShowWifiAlert and mDoubanReloginDialog stop a second exit toast or dialog from
 * stacking on the first.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zalrivik.R
import com.zalrivik.v3.AppUpdateInfoNotifyEvent
import com.zalrivik.v3.BTDoubanReloginEvent
import com.zalrivik.v3.ChangeDeviceOwnerMessageEvent
import com.zalrivik.v3.FileErrorEvent
import com.zalrivik.v3.GlobalAlertEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.NetworkErrorEvent
import com.zalrivik.v3.OtaForceUpdateNotifyEvent
import com.zalrivik.v3.OtaUpdateStatusEvent
import com.zalrivik.v3.RoomCorrectionStatusEvent
import com.zalrivik.v3.UsbPermissionEvent
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.ota.util.SpeakerUpgradeManager
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.AppUpgradeManager
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.util.loghutils.NavigationLogUtil

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class ToolBarActivity : AppCompatActivity() {

    /**
     * Set to this in onCreate and used in `is` checks to tell which subclass screen received an
     * event; reading it before onCreate throws, as it is lateinit.
     */
    protected lateinit var instance: ToolBarActivity
    /**
     * The title bar views are looked up in setContentViewInternel and stay null when the layout
     * has no R.id.titlebar, which is why each use checks for null.
     */
    protected var titlebar: RelativeLayout? = null
    protected var titlebarTitle: TextView? = null
    protected var titlebarBack: ImageView? = null
    protected var titlebarBird: ImageView? = null
    protected var titlebarClose: ImageView? = null
    /**
     * True while the turn-on-WiFi dialog is open; it blocks a second dialog and suppresses
     * handleFailData toasts.
     */
    protected var mIsShowWifiAlert = false
    private var titlebarBottomLine: View? = null
    /**
     * Lets only one of askAndQuitActivity or quitToSSAfterToast show its exit toast;
     * gotoSoundspace sets it back to true.
     */
    private var isFirstAlert = true
    /**
     * True while the relogin dialog is open, so repeated relogin events do not stack dialogs.
     */
    protected var mDoubanReloginDialog = false
    /**
     * checkNetwork probes the network only when this is true; it starts false.
     */
    private var mNeedCheckNetwork = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        // This runs before any subclass calls setContentView, so the title bar fields are still
        // null and only the root view and status bar change. With white and deepColor false,
        // darkColor ends true, giving dark text and icons.
        setBackgroundColor(getColor(R.color.white), false)
        GTLog.v("Activity_Launch", instance.localClassName + "  :   onCreate()")
    }

    override fun onResume() {
        super.onResume()
        // Reassigned on every resume so it refers to the most recently resumed screen; the weak
        // reference does not keep a destroyed activity alive.
        currentActivity = WeakReference(this)
        checkNetwork()
        GTLog.v("Activity_Launch", instance.localClassName + "  :   onResume()")
        showAppUpdateDialog()
        GTLog.e("[bt--basicWorker]", "\nonResume() called in: " + instance.localClassName)
    }

    override fun onPause() {
        super.onPause()
        GTLog.v("Activity_Launch", instance.localClassName + "  :   onPause()")
    }

    override fun onDestroy() {
        // The keyboard is hidden before super.onDestroy, while the window and its token still
        // exist.
        hiddenKeyBoard()
        super.onDestroy()
        GTLog.v("Activity_Launch", instance.localClassName + "  :   onDestroy()")
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if a subscriber registers twice, so the check keeps a repeated onStart
        // harmless.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        GTLog.v("Activity_Launch", instance.localClassName + "  :   onStart()")
    }

    override fun onStop() {
        // Unregistering here means events posted while the screen is stopped are not delivered to
        // it; sticky ones can still arrive on the next onStart.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onStop()
        GTLog.v("Activity_Launch", instance.localClassName + "  :   onStop()")
    }

    /**
     * Called after both setContentView overloads. It returns at once when the layout has no title
     * bar, leaving the other view fields null. Back taps route to onTitleBarBack, and the home
     * icon is wired only when showHome is true, otherwise it is hidden.
     */
    private fun setContentViewInternel() {
        titlebar = findViewById<View>(R.id.titlebar) as RelativeLayout?
        if (titlebar == null) {
            return
        }
        titlebarTitle = findViewById<View>(R.id.tv_bar_title) as TextView?
        titlebarBack = findViewById<View>(R.id.iv_bar_back) as ImageView?
        if (titlebarBack != null) {
            titlebarBack!!.setOnClickListener {
                onTitleBarBack()
            }
        }
        titlebarBird = findViewById<View>(R.id.iv_bar_bird) as ImageView?
        if (titlebarBird != null) {
            // showHome is a companion flag, so its value at inflation time applies to every screen
            // inflated while it is set.
            if (showHome) {
                titlebarBird!!.setOnClickListener {
                    onTitleBarHome()
                }
            } else {
                titlebarBird!!.visibility = View.GONE
            }
        }

        titlebarBottomLine = findViewById(R.id.bottom_line)
        // This runs after the views are found, so the padding or margin is applied to the bar that
        // was actually inflated.
        UI.updateTopPaddingOrMargin(titlebar)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        setContentViewInternel()
    }

    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        setContentViewInternel()
    }

    fun setTextColorTitle(color: Int) {
        // This needs a layout with tv_bar_title; without one, titlebarTitle is null and the !!
        // throws.
        titlebarTitle!!.setTextColor(color)
    }

    /**
     * Subclasses override this to intercept the back arrow; the default finishes only when a back
     * view was found.
     */
    protected open fun onTitleBarBack() {
        if (titlebarBack != null) {
            finish()
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity, finishing the screens above it
     * instead of stacking a new copy. The call goes through the overridden startActivity, so it is
     * recorded in the navigation log.
     */
    protected open fun onTitleBarHome() {
        if (titlebarBird != null) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("extra", false)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }

    /**
     * titlebarClose is never assigned in this class, so this finishes only when a subclass has set
     * that field.
     */
    protected open fun onTitlebarClosed() {
        if (titlebarClose != null) {
            finish()
            overridePendingTransition(R.anim.scale_up_in, R.anim.scale_up_out)
        }
    }

    /**
     * Mirrors setTitle into the custom title TextView, since the layout shows its own title rather
     * than an action bar title.
     */
    override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        if (titlebarTitle != null) {
            titlebarTitle!!.text = title
        }
    }

    /**
     * The action bar's up/home item finishes the screen; every other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both start overrides pass through configureNavigation first, so each explicit launch from
     * these screens updates the source and target page pair.
     */
    override fun startActivity(intent: Intent) {
        configureNavigation(intent)
        super.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        configureNavigation(intent)
        super.startActivityForResult(intent, requestCode, options)
    }

    /**
     * The source is this class's simple name, and the target is the component class name after its
     * last dot, e.g. "com.zalrivik.v3.activities.HomeActivity" gives "HomeActivity". Intents with
     * no component are not logged, and a class name with no dot leaves targetPage null.
     */
    private fun configureNavigation(intent: Intent) {
        val sourPage: String = javaClass.simpleName
        val componentName = intent.component
        if (null != componentName) {
            var targetPage: String? = null
            val className = componentName.className
            val indexOf = className.lastIndexOf('.')
            if (indexOf != -1) {
                targetPage = className.substring(indexOf + 1)
            }
            GTLog.d(TAG, "\n sourcePage : " + sourPage + "\n targetPage : " + targetPage)
            NavigationLogUtil.setSourPage(sourPage)
            NavigationLogUtil.setTargetPage(targetPage)
        }
    }

    /**
     * Pins fontScale to 1.0 so the system font size setting does not scale text. E.g. a scale of
     * 1.3 is reset to 1.0 and written back into the configuration; later calls find 1.0 and skip
     * the update.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources != null && resources.configuration.fontScale != 1.0f) {
            val configNormal = resources.configuration
            configNormal.fontScale = 1.0f
            resources.updateConfiguration(configNormal, resources.displayMetrics)
        }
        return resources
    }

    /**
     * Android requires requestWindowFeature before content is added, so this must be called before
     * setContentView.
     */
    fun fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Returns early while the window or its decor view has no token, e.g. when the window is not
     * attached. Otherwise it hides the keyboard only when some view holds focus.
     */
    fun hiddenKeyBoard() {
        val windowToken = if (getWindow() == null) null else getWindow().getDecorView()?.windowToken
        if (windowToken == null) {
            return
        }
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = getCurrentFocus()
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    /**
     * Does nothing unless a view has focus, since showSoftInput needs a target view.
     */
    fun showKeyBoard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = getCurrentFocus()
        if (currentFocus != null) {
            inputMethodManager.showSoftInput(currentFocus, 0)
        }
    }

    /**
     * darkColor ends false only when deepColor is true and the colour is neither white nor grey;
     * false means white text and icons. E.g. (red, true) gives false, so the white line, white
     * title and white back/home icons are used. (white, true) and (red, false) both give true, so
     * the dark variants are used. The status bar call receives !darkColor.
     */
    fun setBackgroundColor(color: Int, deepColor: Boolean) {
        val layoutTotal = (getWindow().getDecorView() as ViewGroup).getChildAt(0)
        layoutTotal.setBackgroundColor(color)
        var darkColor = deepColor
        if (darkColor && color != this.resources.getColor(R.color.white)
                && color != this.resources.getColor(R.color.grey)) {
            darkColor = false
        } else {
            darkColor = true
        }
        if (titlebarBottomLine != null) {
            titlebarBottomLine!!.setBackgroundColor(
                    if (darkColor) this.resources.getColor(R.color.toobar_line) else this
                                    .resources.getColor(R.color.toobar_line_white))
        }
        if (titlebar != null) {
            titlebar!!.setBackgroundColor(color)
        }
        if (titlebarTitle != null) {
            titlebarTitle!!.setTextColor(
                    if (darkColor) this.resources.getColor(R.color.color_text_black) else this
                                    .resources.getColor(R.color.white))
        }
        if (titlebarBack != null) {
            titlebarBack!!.setImageResource(if (darkColor) R.drawable.btn_back else R.drawable.btn_back_white)
        }
        if (titlebarBird != null) {
            titlebarBird!!.setImageResource(if (darkColor) R.drawable.btn_home else R.drawable.btn_home_white)
        }
        UI.setStatusBar(this, false, !darkColor)
    }

    /** A plain colour counts as deep: the icons turn white on it unless it is white or grey. */
    fun setBackgroundColor(color: Int) {
        setBackgroundColor(color, true)
    }

    /**
     * A null DeviceColor changes nothing. useWhiteIcon is passed as deepColor, so it turns the
     * icons white only on a colour that is not white or grey.
     */
    fun setBackgroundColor(deviceColor: DeviceColor?) {
        if (deviceColor != null) {
            setBackgroundColor(deviceColor.mainColor, deviceColor.useWhiteIcon())
        }
    }

    /**
     * A null animation is ignored.
     */
    fun stopShakeIcon(mAnimationIcon: Animation?) {
        if (mAnimationIcon != null) mAnimationIcon.cancel()
    }

    /**
     * Sticky: a screen that registers later still receives the last GlobalAlertEvent. Cases 2 and
     * 4 remove it after handling. Cases 1 and 5 leave it retained, so each later-registered screen
     * receives it again. Any other info value does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(globalAlertEvent: GlobalAlertEvent) {
        var issue: String
        when (globalAlertEvent.info) {
            1 -> if (instance !is SpeakerDetailActivity
                    && instance !is SpeakerUpdateActivity) {
                // The format string gets the device name in upper case. The device found by key
                // must exist, as its name is read without a null check.
                val otaComplete = getResources().getString(R.string.bt_download_finish_combine)
                val msg = String.format(otaComplete,
                        Utils.getDeviceName(
                                DeviceManager.getInstance().getDevice(globalAlertEvent.key).getName())
                                .uppercase())
                ToastHelper.showToast(instance, msg, null)
                DeviceManager.getInstance().getDevice(globalAlertEvent.key).getUpdateInfo()
                        .setUpdateStatus(4)
            }
            2 -> {
                showTurnOnWifiAlert()
                EventBus.getDefault().removeStickyEvent(globalAlertEvent)
            }
            4 -> {
                issue = getResources().getString(R.string.bt_device_ota_finish)
                ToastHelper.showToast(instance, issue, null)
                EventBus.getDefault().removeStickyEvent(globalAlertEvent)
            }
            5 -> {
                var issue2 = getResources().getString(R.string.other_failed_to_download)
                issue2 = (Utils.getDeviceName(
                        DeviceManager.getInstance().getDevice(globalAlertEvent.key).getName())
                        .uppercase()) + " " + issue2
                if (instance is SpeakerDetailActivity) {
                    issue2 = getResources().getString(R.string.failed_to_download)
                }
                ToastHelper.showToast(instance, issue2, null)
            }
        }
    }

    /**
     * Detail and update screens return at once. Elsewhere the toast reads "<DEVICE NAME> <failure
     * text>", and the device's update status becomes 22 when erroCode is 19, otherwise 75.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(error: FileErrorEvent) {
        if (instance is SpeakerDetailActivity || instance is HeadsetDetailActivity
                || instance is SpeakerUpdateActivity) {
            return
        }
        var issue = getResources().getString(R.string.other_failed_to_download)
        issue = (Utils.getDeviceName(
                DeviceManager.getInstance().getDevice(error.key).getName())
                .uppercase()) + " " + issue
        ToastHelper.showToast(instance, issue, null)
        if (error.erroCode == 19) {
            DeviceManager.getInstance().getDevice(error.key).getUpdateInfo()
                    .setUpdateStatus(22)
        } else {
            DeviceManager.getInstance().getDevice(error.key).getUpdateInfo()
                    .setUpdateStatus(75)
        }

    }

    /**
     * The relogin dialog is offered only while AudioGumRequest reports a sign-in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(doubanEvent: BTDoubanReloginEvent) {
        if (AudioGumRequest.isSignin()) askReloginDoubanActivity(doubanEvent.key)
    }

    /**
     * Toasts only while a user is signed in. Codes of 500 and above add "(01)" and all others add
     * "(02)", e.g. 503 gives "(01)" and 404 gives "(02)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(baseError: NetworkErrorEvent) {
        var errorCode: String

        if (AudioGumRequest.isUserSignin()) {
            if (baseError.code >= 500) {
                errorCode = (this.resources.getString(R.string.error_connect_failed)
                        + "(01)")
            } else {
                errorCode = (this.resources.getString(R.string.error_connect_failed)
                        + "(02)")
            }
            ToastHelper.showToast(this@ToolBarActivity, errorCode, null)
        }
    }

    /**
     * isFirstAlert is reset before leaving, so the next screen can show its own exit toast.
     */
    fun gotoSoundspace() {
        isFirstAlert = true
        goHome(this)
    }

    /**
     * errorCode is a string resource id whose text is compared with close_device. When the text
     * matches, it goes home at once with no toast; otherwise it goes home after the toast is
     * dismissed. Further calls are ignored until gotoSoundspace resets isFirstAlert.
     */
    fun askAndQuitActivity(errorCode: Int) {
        if (isFirstAlert) {
            isFirstAlert = false
            if (this@ToolBarActivity.getResources().getString(errorCode)
                    != this@ToolBarActivity.getResources().getString(R.string.close_device)) {
                ToastHelper.showToast(this@ToolBarActivity,
                        this@ToolBarActivity.getResources().getString(errorCode),
                        object : OnDismissListener {
                            override fun onDismiss() {
                                gotoSoundspace()
                            }

                        })
            } else {
                gotoSoundspace()
            }
        }
    }

    /**
     * Same gate as the Int version, but the text is shown as given and there is no close_device
     * shortcut.
     */
    protected fun askAndQuitActivity(errorCode: String) {
        if (isFirstAlert) {
            isFirstAlert = false
            ToastHelper.showToast(this@ToolBarActivity, errorCode, object : OnDismissListener {
                override fun onDismiss() {
                    gotoSoundspace()
                }

            })
        }
    }

    /**
     * Behaves like askAndQuitActivity(String): one gated toast, then home on dismiss.
     */
    protected fun quitToSSAfterToast(error: String) {
        if (isFirstAlert) {
            isFirstAlert = false
            ToastHelper.showToast(this@ToolBarActivity, error, object : OnDismissListener {

                override fun onDismiss() {
                    gotoSoundspace()
                }

            })
        }
    }

    /**
     * No toast is shown while finishing or while the WiFi dialog is open. needFinish decides
     * whether dismissing the toast also closes the screen.
     */
    protected open fun handleFailData(errorText: String, needFinish: Boolean) {
        if (!isFinishing && !mIsShowWifiAlert) {
            ToastHelper.showToast(this@ToolBarActivity, errorText, object : OnDismissListener {
                override fun onDismiss() {
                    if (needFinish) {
                        finish()
                    }
                }
            })
        }
    }

    /**
     * Shows the dialog only when checking is enabled, no WiFi dialog is open and NetworkProber
     * reports no network.
     */
    private fun checkNetwork() {
        if (mNeedCheckNetwork
                && !mIsShowWifiAlert
                && !NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
            showTurnOnWifiAlert()
        }
    }

    /**
     * The flag is set before the dialog is built and cleared by either the next button, after WiFi
     * is switched on, or the end of the dialog's animation, so a new alert can appear afterwards.
     */
    private fun showTurnOnWifiAlert() {
        if (!mIsShowWifiAlert) {
            mIsShowWifiAlert = true
            AlertDialogHelper.toastBuilder(this@ToolBarActivity,
                    this.resources.getString(R.string.register_wifi_disconnect),
                    this.resources.getString(R.string.register_wifi_connect),
                    0)
                    .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                        override fun onClickNext() {
                            val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                            wifiManager.setWifiEnabled(true)
                            mIsShowWifiAlert = false
                        }

                        override fun onAnimationOver() {
                            mIsShowWifiAlert = false
                        }
                    })
        }
    }

    /**
     * The guard flag is cleared by the yes button after starting login, or when the dialog's
     * animation ends, so a later event can ask again.
     */
    protected fun askReloginDoubanActivity(key: String) {
        if (!mDoubanReloginDialog) {
            mDoubanReloginDialog = true
            AlertDialogHelper.askBuilder(this@ToolBarActivity,
                    this.resources.getString(R.string.douban_login_confirm),
                    this.resources.getString(R.string.douban_login_expired))
                    .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                        override fun onClickYes() {
                            reDoubanlogin(key)
                            mDoubanReloginDialog = false
                        }

                        override fun onAnimationOver() {
                            mDoubanReloginDialog = false
                        }

                    })
        }
    }

    /**
     * The value passed as DEVICEID is the event key handed to askReloginDoubanActivity. It
     * launches through the overridden startActivity, so it is logged.
     */
    private fun reDoubanlogin(deviceName: String) {
        val doubanLogin = Intent(this, DoubanLoginActivity::class.java)
        doubanLogin.putExtra("ISPROFILESET", false)
        doubanLogin.putExtra("ISCHANNELSET", true)
        doubanLogin.putExtra("DEVICEID", deviceName)
        startActivity(doubanLogin)
    }

    /**
     * Non-home screens ignore the event, which stays retained for HomeActivity. A null event, or a
     * screen that is off, returns before removal, so the event is delivered again at the next
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(updateStatusEvent: OtaUpdateStatusEvent?) {
        if (instance is HomeActivity) { // only show toast in HomeActivity
            if (null == updateStatusEvent) return
            if (!ZalrivikApplication.Instance().isScreenOn())
                return
            // message starts as the device name, or "" when name is null, and a toast appears only
            // if a branch changed it. Success replaces it outright; failures append a reason after
            // the name. transStatus 1 and 3 only log, so no toast is shown.
            var message = updateStatusEvent.name ?: ""
            if (updateStatusEvent.transStatus == 0) {
                if (updateStatusEvent.isSuccess) {
                    message = this.resources.getString(R.string.upgrade_status_success)
                    SpeakerUpgradeManager.otaProcessLog("OTA_FINISH", " OTA SUCCESS")
                } else if (updateStatusEvent.isOtherUpdate) {
                    message += (" " + this.resources.getString(R.string.speaker_detail_upgrade_fail_des_other))
                    SpeakerUpgradeManager.otaProcessLog("OTA_FINISH", " OTA FAIL,OTHER USER UPDATE")
                } else {
                    message += if (updateStatusEvent.isUsbDisconnectFailUpgrade) (" " + this
                            .resources.getString(R.string.upgrade_failed_replug_product_toast))
                    else (" " + this.resources.getString(R.string.speaker_detail_upgrade_fail_des))
                    SpeakerUpgradeManager.otaProcessLog("OTA_FINISH", " OTA FAIL")
                }
            } else {
                // E.g. name "Speaker" with transStatus 2 becomes "Speaker <failure text>", which
                // differs from the name, so a toast appears.
                when (updateStatusEvent.transStatus) {
                    1 -> SpeakerUpgradeManager.otaProcessLog("OTA_USER_CANCELED", " OTA FAIL, cancel by USER")
                    2 -> {
                        message += (" " + this.resources.getString(R.string.speaker_detail_upgrade_fail_des))
                        SpeakerUpgradeManager.otaProcessLog("OTA_FINISH",
                                " OTA FAIL,OTHER USER UPDATE")
                    }
                    3 -> SpeakerUpgradeManager.otaProcessLog("OTA_TRANS2DEVICE_COMPLETE",
                            " app to device finished")
                }
            }
            if (message != (updateStatusEvent.name ?: "")) ToastHelper.showToast(instance, message, null)
            // Both the sticky event and the application's stored OTA status are cleared after
            // handling, whether or not a toast was shown.
            EventBus.getDefault().removeStickyEvent(updateStatusEvent)
            ZalrivikApplication.Instance().setOtaUpdateStatus(null)
            GTLog.d("OTA_LOG", this.javaClass.name + "------toastSpeakerUpdateInfo():" + message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(appUpdateInfoNotifyEvent: AppUpdateInfoNotifyEvent) {
        // The dialog check runs before the force-update flag is set. firmware must be non-null, or
        // the !! throws.
        showAppUpdateDialog()
        if (appUpdateInfoNotifyEvent.firmware!!.mandatory) ZalrivikApplication.Instance()
                .setAppForceUpdateFlag(true)
    }

    /**
     * Also called from onResume, so a notice that arrived elsewhere appears once HomeActivity
     * resumes. It returns early when Utils reports the screen is not ready, and
     * hasShownUpdateDialog must return firmware for the notice to show.
     */
    protected fun showAppUpdateDialog() {
        if (!Utils.checkScreenReadyForShowDialog()) {
            GTLog.e("[bt--BleWorkerManager]", "\nshowAppUpdateDialog()->fail")
            return
        }
        val gumAppFirmware = AppUpgradeManager.getInstance().hasShownUpdateDialog()
        if (gumAppFirmware != null && instance is HomeActivity)
            AppUpgradeManager.getInstance().appUpgradeNotice(instance, gumAppFirmware)
    }

    /**
     * Only LSSDPNode devices, and only off the home group screen, have their click action cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(device: ChangeDeviceOwnerMessageEvent) {
        GTLog.i("[user]", "ChangeDeviceOwnerMessageEvent in ToolbarActivity - receive")
        val node = DeviceManager.getInstance().getDevice(device.key)
        // Reset the click action when not on the home group screen
        if (node is LSSDPNode && !Utils.checkHomeGroupScreen()) {
            if (node.clickAction)
                node.setDeviceClickAction(false)
        }
    }

    /**
     * Open for subclasses. A room correction status of "1", in any case, leaves the click action
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(device: RoomCorrectionStatusEvent) {
      var node = DeviceManager.getInstance().getDevice(device.key)
        GTLog.d("[roomcorrection]", "RoomCorrectionStatusEvent event for:$device")
        if (node is LSSDPNode && !Utils.checkHomeGroupScreen()) {
            if (node.currentRoomCorrectionStatus.equals("1", ignoreCase = true)) return
            // Reset the click action when not on the home group screen
            if (node.clickAction)
                node.setDeviceClickAction(false)
        }
    }

    /**
     * The toast uses a fixed refusal text; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(acceptPermissionEvent: UsbPermissionEvent) {
        var message = this.resources.getString(R.string.usb_permission_refuse)
        ToastHelper.showToast(instance, message, null)
    }

    /**
     * The guide opens only when every condition holds: the device is an LSSDPNode with a non-empty
     * version parsing below 0x3a, no app force update is flagged, no speaker is downloading or
     * upgrading, the USB force flag is set and the protocol is USB. Clearing the USB flag makes
     * the guide open once until that flag is set again. A non-numeric version or a device of
     * another type throws, is caught and printed, and nothing else happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(updateStatusEvent: OtaForceUpdateNotifyEvent) {
        val deviceKey = updateStatusEvent.deviceKey
        var speakerNode: LSSDPNode? = null
        try {
            speakerNode = DeviceManager.getInstance().getDevice(deviceKey) as LSSDPNode?
            if (null != speakerNode && "" != speakerNode.version
                    && Integer.parseInt(speakerNode.version) < 0x3a
                    && !ZalrivikApplication.Instance().isAppForceUpdateFlag()
                    && TextUtils.isEmpty(ZalrivikApplication
                            .Instance().otaDownloadingOrUpgradingSpeaker)
                    && ZalrivikApplication.Instance().isOtaUsbForceUpdateFlag()
                    && speakerNode.protocol == AbstractSpeakerDevice.PR_USB) {
                speakerNode.updateInfo.setUpdateStatus(updateStatusEvent.status)
                ZalrivikApplication.Instance().setOtaUsbForceUpdateFlag(false)

                val intent = Intent(instance, TypeCForceUpdateGuideActivity::class.java)
                intent.putExtra("SOUNDSPACE_ITEM", deviceKey)
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns true without adding items, so this class adds no menu items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    companion object {
        /**
         * Shared by every ToolBarActivity; it is read when each screen's title bar is bound.
         */
        var showHome = false

        /**
         * A null activity is ignored. The flags reuse an existing HomeActivity and clear the
         * screens above it.
         */
        fun goHome(activity: Activity?) {
            if (activity != null) {
                val intent = Intent(activity, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(intent)
            }
        }

        /**
         * Tag for the navigation log lines written in configureNavigation.
         */
        internal val TAG = ToolBarActivity::class.java.name
        /**
         * Assigned in onResume; reading it before any screen has resumed throws, and get() can
         * return null once the screen is collected.
         */
        lateinit var currentActivity: WeakReference<ToolBarActivity>
    }
}
