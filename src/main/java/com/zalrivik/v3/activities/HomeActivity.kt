/*
 * Hosts the app's single fragment container and decides on each launch what fills it. If the terms
 * are not yet accepted, it shows two consent dialogs and then the location-permission fragment;
 * otherwise it refreshes the token, checks the device and shows the main fragment. Sign-in and
 * sign-up, started by a LoginEvent, run as chains of AudioGumRequest callbacks, each step starting
 * the next only on success: account check, sign-in, user fetch, device auth, IP map lookup, then
 * guide and main fragment. Account and preference state lives in SCManager, which the companion
 * logout wipes. Two fields gate the UI: mSpinnerDialog blocks back presses while showing, and
 * mFragmentClickable, when false, swallows every touch.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.login.LoginManager
import com.zalrivik.R
import com.zalrivik.v3.GetUserDataDoneEvent
import com.zalrivik.v3.HideHomeSpinnerEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.LoginEvent
import com.zalrivik.v3.NewsSubscriptionEvent
import com.zalrivik.v3.StartSSEvent
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.fragments.HomeGuideFragment
import com.zalrivik.v3.fragments.LocationPermissionFragment
import com.zalrivik.v3.fragments.MainFragment
import com.zalrivik.v3.fragments.PageFragment
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.model.BootGuide
import com.zalrivik.v3.model.GumIpmap
import com.zalrivik.v3.model.GumSignin
import com.zalrivik.v3.model.GumUser
import com.zalrivik.v3.model.HotelConfig
import com.zalrivik.v3.model.SystemSwitchPresenter
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.receivers.NetworkStateChangeReceiver
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.ApplicationHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.FavoriteChannelUtil
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.HistoryDeviceListManager
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.StringMachine
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.location.CountryLocationHelper
import com.zalrivik.v3.util.loghutils.LogUploadManager
import com.zalrivik.v3.widget.SpinnerDialog
import com.zalrivik.wxapi.TencentAuthorizeDataReq
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the PageFragment.FragmentArgs for its fragments, which share one string key/value store,
 * the args map further down.
 */
class HomeActivity : BaseActivity(), PageFragment.FragmentArgs {
    /**
     * Fully qualified class name, used as the tag for every GTLog call in the instance; the
     * companion logout logs under ToolBarActivity.TAG instead.
     */
    val TAG = javaClass.name
    /**
     * The fragment host: every transaction below replaces R.id.container, and loginResponse sets
     * it visible after a login attempt.
     */
    private lateinit var container: RelativeLayout

    /**
     * Created lazily by showSpinner and set back to null once dismissed, so a later showSpinner
     * builds a fresh dialog.
     */
    private var mSpinnerDialog: SpinnerDialog? = null
    /**
     * While false, dispatchTouchEvent consumes every touch; the back key, onBackPressedOld or
     * setFragmentClickable(true) turn it back on.
     */
    private var mFragmentClickable = true
    /**
     * Recreated on each goToSS call and unregistered in onDestroy.
     */
    private var netWorkStateChangeReceiver: NetworkStateChangeReceiver? = null
    private var systemSwitchPresenter: SystemSwitchPresenter? = null
    /**
     * True from onCreate and onStart until onStop.
     */
    private var isForeground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isForeground = true
        // A launcher MAIN intent reaching an instance that is not the task root finishes that
        // instance at once, leaving the activities beneath it in front. onDestroy repeats the same
        // test to skip the app-wide teardown for this instance.
        if (!isTaskRoot) {
            val intent = getIntent()
            if (intent != null) {
                val action = intent.getAction()
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    GTLog.e(TAG, "main finish")
                    finish()
                    return
                }
            }
        }
        ApplicationHelper.getScreenInfo(this)
        setContentView(R.layout.activity_home)
        container = findViewById(R.id.container)
        // Posted to the view's message queue, so the theme switch runs on a later main-thread
        // turn, after onCreate has returned.
        container.post {
            setTheme(R.style.WhiteBgTheme)
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        GTLog.d(TAG, "isAgree: " + SCManager.getInstance().isAgree)

        // 从NCN切换至其他地区时，disagree
        if (!SCManager.getInstance().isAgree) {
            // Outside Ncn the user must accept through the dialogs below; in Ncn the
            // location-permission fragment is shown directly and isAgree is not set here.
            if (!Util.isNcn()) {
                val helper = AlertDialogHelper.bottomTermBuilder(
                    this,
                    getString(R.string.terms_android_title),
                    getString(R.string.terms_android_des01),
                    getString(R.string.terms_android_des05),
                    getString(R.string.terms_android_agree),
                    getString(R.string.dialog_btn_disagree)
                )
                // Agreeing in either dialog follows the same order: persist isAgree, run the
                // deferred app init, dismiss, then show the location-permission fragment.
                helper.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickYes() {
                        SCManager.getInstance().isAgree = true
                        ZalrivikApplication.Instance().initAppAfterAgree()
                        helper.dismiss()
                        showLocalPermissionFragment()
                    }

                    // Declining the first dialog opens a second one; declining that one finishes
                    // the activity, so nothing past consent runs.
                    override fun onClickNo() {
                        helper.dismiss()
                        val helperStep2 = AlertDialogHelper.bottomTermBuilder(
                            this@HomeActivity,
                            getString(R.string.dialog_title_tips),
                            getString(R.string.dialog_policy_des01),
                            getString(R.string.dialog_policy_des02),
                            getString(R.string.dialog_btn_agree),
                            getString(R.string.terms_android_disagree)
                        )
                        helperStep2.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                            override fun onClickYes() {
                                SCManager.getInstance().isAgree = true
                                ZalrivikApplication.Instance().initAppAfterAgree()
                                helperStep2.dismiss()
                                showLocalPermissionFragment()
                            }

                            override fun onClickNo() {
                                helperStep2.dismiss()
                                finish()
                            }
                        })
                    }
                })
            } else {
                showLocalPermissionFragment()
            }
        } else {
            LogUploadManager.getInstance().startCheckIsBackground()
            GTLog.e(TAG, "AudioGumRequest.isSignin:" + AudioGumRequest.isSignin())
            // With a stored sign-in the token is refreshed; only a successful refresh pushes phone
            // info, fetches the user and requests the IP map. showGuide is called right away
            // without waiting for the refresh.
            if (AudioGumRequest.isSignin()) {
                    AudioGumRequest.refreshToken(object : GumCallback<GumSignin?> {
                        override fun onSuccess(responseObj: GumSignin?) {
                            AudioGumRequest.updatePhoneInfo(null)
                            AudioGumRequest.getUser(null)

                            getIpConfigInfo()
                        }

                        override fun onFailure(code: Int, body: ResponseBody) {
                            GTLog.e(TAG, "refreshTokenWhenStart->Gum::onFailure()->refreshToken fail: $code")
                            // Only codes 401 and 400 sign the user out; other failures and
                            // timeouts are logged and the stored session is kept.
                            if (code == 401 || code == 400) {
                                logout(this@HomeActivity)
                            }
                        }

                        override fun onTimeout(message: String) {
                            GTLog.e(TAG, "refreshTokenWhenStart->Gum::onFailure()->refreshToken fail: $message")
                        }
                    })
                showGuide()
            }

            // Checked independently of the branch above: when isSignin is true but isUserSignin is
            // false, goToSS runs both through showGuide and here in the same start.
            if (!AudioGumRequest.isUserSignin()) {
                getIpConfigInfo()
                goToSS()
            }
        }

        // Registered enabled, so every system back press or gesture goes to onBackPressedOld
        // instead of the default handling.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedOld()
            }
        })
    }

    /**
     * Device auth must succeed before the IP map is requested with the device token; a failure or
     * timeout at either step ends the chain silently, so logoutAuto runs only after both succeed.
     */
    private fun getIpConfigInfo() {
        AudioGumRequest.deviceAuth(object : GumCallback<GumSignin> {
            override fun onSuccess(signin: GumSignin) {
                AudioGumRequest.getIpmap(AudioGumRequest.getDeviceToken(), object : GumCallback<GumIpmap> {
                    override fun onSuccess(gumIpmap: GumIpmap) {
                        GTLog.d(TAG, "no login getIpmap: $gumIpmap")
                        // Runs before logoutAuto, so its country check follows this geo refresh.
                        CountryLocationHelper.refreshGeo(gumIpmap)
                        GTLog.d(TAG, "cnWithNcnIp: " + SCManager.getInstance().cnWithNcnIp)
                        logoutAuto()
                    }

                    override fun onFailure(code: Int, body: ResponseBody) {}
                    override fun onTimeout(message: String) {}
                })
            }

            override fun onFailure(code: Int, body: ResponseBody) {}
            override fun onTimeout(message: String) {}
        })
    }

    /**
     * Signs out only outside Ncn and when the stored country is "cn". There, a non-blank email
     * logs out, and so does a user with neither email nor mobile number. Example: a user with a
     * mobile number and no email stays signed in.
     */
    fun logoutAuto() {
        // no e-mail and no mobile number stored for the user
        fun shouldLogout(user: GumUser): Boolean {
            return (user.email == null || user.email == "") &&
                    (user.mobilenumber == null || user.mobilenumber == "")
        }

        val userData = SCManager.getInstance().getUserData()
        if (!Util.isNcn()) {
            // Lowercased with the root locale, so "CN" also matches.
            val country = SCManager.getInstance().getCountry().lowercase(Locale.ROOT)
            if (country == "cn") {
                GTLog.d(TAG, "logoutAuto: should logout")
                val email = userData?.email
                if (!email.isNullOrBlank() || shouldLogout(userData!!)) {
                    logout(this)
                }
            }
        }
    }

    /**
     * Pressing back re-enables touches before normal key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //back key is handled by activity
        if (keyCode == KeyEvent.KEYCODE_BACK && !mFragmentClickable) {
            setFragmentClickable(true)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Re-enables touches and ignores the press while the spinner shows. Otherwise it pops one
     * fragment, or finishes the activity when one or no entries remain. Example: with 3 entries
     * back pops to 2; with 1 the activity finishes. goToSS and showLocalPermissionFragment leave a
     * single entry, so back on those screens closes the activity.
     */
    fun onBackPressedOld() {
        if (!mFragmentClickable) {
            setFragmentClickable(true)
        }
        if (mSpinnerDialog != null && mSpinnerDialog!!.isShowing) {
            return
        }
        val stackEntryCount: Int = getSupportFragmentManager().getBackStackEntryCount()
        if (stackEntryCount > 0) {
            val fs: List<Fragment?> = getSupportFragmentManager().getFragments()
            val fragment : Fragment? = fs.get(fs.size - 1)
            if (fragment is PageFragment) {
            }
            else{
                GTLog.e(TAG, "devtest is not PageFragment $fragment")
            }
            // Finishing instead of popping the last entry keeps the container from being left
            // empty.
            if (stackEntryCount == 1) {
                finish()
            } else {
                getSupportFragmentManager().popBackStack()
            }
        } else {
            finish()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning true without calling super marks the touch as handled, so no view or fragment
        // receives it while clicks are disabled.
        return if (!mFragmentClickable) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onStart() {
        super<BaseActivity>.onStart()
        isForeground = true
    }

    override fun onStop() {
        super<BaseActivity>.onStop()
        isForeground = false
    }

    override fun onResume() {
        super<BaseActivity>.onResume()
        // Nothing beyond this check runs once the activity is finishing.
        if (isFinishing()) {
            return
        }
        GTLog.d(TAG, "AudioGumRequest.isSignin:" + AudioGumRequest.isSignin())
    }

    //add permission location fragment
    fun showLocalPermissionFragment() {
        val f: Fragment = LocationPermissionFragment()
        val fragmentTransaction: FragmentTransaction = getSupportFragmentManager().beginTransaction()
        // The inclusive pop of the whole stack is queued before the replace is committed, so the
        // permission fragment ends up as the only back-stack entry; commitAllowingStateLoss lets
        // this run from dialog callbacks even after state has been saved.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentTransaction.replace(R.id.container, f).addToBackStack(null).commitAllowingStateLoss()
        // Dismissal is delayed by one second (see hideSpinner).
        hideSpinner()
    }

    /**
     * Shows the boot guide dialog when one is available, moves to the main screen if signed in,
     * and refreshes user data. The getUser handling matches getConfigInfo's, and
     * GetUserDataDoneEvent is posted only when that request succeeds.
     */
    private fun showGuide() {
        GTLog.v(TAG, "getCustomeAdvertisingConfig start")
        if (BootGuide.hasAvailable()) {
            HomeGuideFragment.showPayDialog(this)
        }
        startSoundSpace()
        AudioGumRequest.getUser(object : GumCallback<GumUser> {
            override fun onSuccess(responseObj: GumUser) {
                SCManager.getInstance().updateAccountInfo(responseObj.countrycode)
                //reset collection channel
                FavoriteChannelUtil.resetChannel()
                EventBus.getDefault().post(GetUserDataDoneEvent(AudioGumRequest.isSignin()))
            }

            override fun onFailure(code: Int, body: ResponseBody) {}
            override fun onTimeout(message: String) {}
        })
        AudioGumRequest.updatePhoneInfo(null)
    }

    /**
     * Empties the stack synchronously, then adds the fragment with its class name as both tag and
     * back-stack name, leaving it as the single entry.
     */
    private fun launchFragment(fragment: PageFragment) {
        clearFragment()
        val transaction: FragmentTransaction = getSupportFragmentManager().beginTransaction()
        transaction
            .replace(R.id.container, fragment, fragment.javaClass.name)
        transaction.addToBackStack(fragment.javaClass.name).commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data leave the UI untouched; any result with data shows the spinner, and
        // the "return" extra is only logged.
        if (data == null) {
            return
        }
        showSpinner()
        val ret: String? = data.getStringExtra("return")
        GTLog.d(TAG, "onActivityResult() resultCode=$resultCode ret=$ret")
    }

    /**
     * Backing store for the FragmentArgs methods: get returns null for unknown keys, put
     * overwrites an existing key, and clear empties it for every fragment at once.
     */
    private val args: HashMap<String, String> = HashMap()
    override fun get(key: String): String? {
        return args[key]
    }

    override fun put(key: String, value: String) {
        args[key] = value
    }

    override fun clear() {
        args.clear()
    }

    /**
     * Entry point used by StartSSEvent, showGuide and the IP-map failure paths; without a sign-in
     * it does nothing.
     */
    private fun startSoundSpace() {
        GTLog.d(TAG, "startSoundSpace isSignin" + AudioGumRequest.isSignin())
        if (AudioGumRequest.isSignin()) {
            goToSS()
        }
    }

    fun goToSS() {
        // Any earlier receiver is unregistered before the new one replaces it, so repeated calls
        // do not stack registrations.
        netWorkStateChangeReceiver?.unregister(this)
        netWorkStateChangeReceiver = NetworkStateChangeReceiver()
        netWorkStateChangeReceiver?.register(this)
        systemSwitchPresenter = SystemSwitchPresenter(this, null)
        GTLog.d(TAG, "goToSS isUserSignin: " + AudioGumRequest.isUserSignin())
        // Device search, the country lookup and the Bluetooth classic receiver start only for a
        // signed-in user; the receiver is bound to the application context.
        if (AudioGumRequest.isUserSignin()) {
            DeviceManager.getInstance().researchDevices()
            // Read only for what its getter does; the value is discarded.
            CountryLocationHelper.locationCountry
            BlueToothUtil.getInstance()
                .registerBTClassicReceiver(getApplicationContext(), false)
        }
        val f: Fragment = MainFragment()
        val fragmentTransaction: FragmentTransaction = getSupportFragmentManager().beginTransaction()
        // Same queued pop-then-replace as showLocalPermissionFragment, so MainFragment becomes the
        // only back-stack entry.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentTransaction.replace(R.id.container, f).addToBackStack(null).commitAllowingStateLoss()
    }

    /**
     * Pops one entry at a time with popBackStackImmediate, so the stack is empty when the method
     * returns, unlike the queued pops elsewhere. An exception stops the loop and is only logged;
     * the second log shows how many entries are left.
     */
    private fun clearFragment() {
        val fm: FragmentManager = getSupportFragmentManager()
        val entryCount: Int = fm.getBackStackEntryCount()
        GTLog.d(TAG, "clearFragment() stack=$entryCount")
        try {
            for (i in 0 until entryCount) {
                fm.popBackStackImmediate()
            }
        } catch (e: Exception) {
            GTLog.e(TAG, e.message)
        }
        GTLog.d(TAG, "clearFragment() stack=" + fm.getBackStackEntryCount())
    }

    override fun onDestroy() {
        super<BaseActivity>.onDestroy()
        // Unregistered for every instance, including the duplicate launcher instance.
        netWorkStateChangeReceiver?.unregister(this)
        // The duplicate launcher instance finished in onCreate returns here, so spinner dismissal,
        // app exit and log-thread stop run only for the home screen itself.
        if (!isTaskRoot) {
            val intent = getIntent()
            if (intent != null) {
                val action = intent.getAction()
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    return
                }
            }
        }
        dismissSpinner()
        ZalrivikApplication.exit(this)
        GTLog.stopSaveLogThread()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StartSSEvent) {
        GTLog.d(TAG, "get StartSSEvent")
        startSoundSpace()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HideHomeSpinnerEvent) {
        GTLog.d(TAG, "get HideHomeSpinnerEvent")
        hideSpinner()
    }

    /**
     * Entry point of the login and sign-up chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        GTLog.e(TAG, "get LoginEvent")
        doLogin(event)
    }

    private fun doLogin(event: LoginEvent) {
        GTLog.e(TAG, "doLogin ...")
        // The username is saved as the mail address before any request is made.
        SCManager.getInstance().setMailAddress(event.username)
        if (event.register) {
            showSpinner()
            signup(event.username, event.password, event.receiveNews)
        } else {
            showSpinner()
            login(event.username, event.password, event.receiveNews)
        }
    }

    private fun signup(username: String, password: String, receiveNews: Boolean) {
        //用户名统一小写
        val lowercaseUsername = username.lowercase(Locale.getDefault())
        AudioGumRequest.signup(lowercaseUsername, password, object : GumCallback<GumSignin> {
            override fun onSuccess(responseObj: GumSignin) {
                // Passes the original username; login lowercases it again, so sign-in uses the
                // account just created.
                login(username, password, receiveNews)
            }

            override fun onFailure(code: Int, body: ResponseBody) {
                var error = ""
                // 999 and 409 have their own messages; any other code uses the IO error message.
                when (code) {
                    999 -> error = resources.getString(R.string.parse_fail_email_addr)
                    409 -> error = resources.getString(R.string.parse_fail_already_exist)
                    else -> error = resources.getString(R.string.parse_fail_io_error)
                }
                loginResponse(error)
            }

            override fun onTimeout(message: String) {
                // The timeout message goes to loginResponse unchanged and is shown as the error.
                loginResponse(message)
            }
        })
    }

    //short login
    private fun login(username: String, password: String, receiveNews: Boolean) {
        //用户名统一小写
        val lowercaseUsername = username.lowercase(Locale.getDefault())
        // The account is checked first; signin is attempted only if that check succeeds.
        AudioGumRequest.checkEmail(lowercaseUsername, object : GumCallback<Void?> {
            override fun onSuccess(responseObj: Void?) {
                AudioGumRequest.signin(
                    lowercaseUsername,
                    password,
                    true,
                    object : GumCallback<GumSignin> {
                        override fun onSuccess(responseObj: GumSignin) {
                            loginResponse("")
                        }

                        override fun onFailure(code: Int, body: ResponseBody) {
                            var error = ""
                            // Codes 999 and 400 both give the email-address message, 404 the
                            // wrong-parameter message, 429 is logged before its own message, and
                            // any other code gives the IO error.
                            when (code) {
                                999 -> error = resources.getString(R.string.parse_fail_email_addr)
                                400 -> error = resources.getString(R.string.parse_fail_email_addr)
                                404 -> error = resources.getString(R.string.parse_fail_wrong_param)
                                429 -> {
                                    GTLog.e(TAG, "429 happen")
                                    error =
                                        resources.getString(R.string.bt_radio_notice_no_channle_data)
                                }
                                else -> error = resources.getString(R.string.parse_fail_io_error)
                            }
                            loginResponse(error)
                        }

                        override fun onTimeout(message: String) {
                            loginResponse(message)
                        }
                    })
            }

            override fun onFailure(code: Int, body: ResponseBody) {
                // Failures of the account check itself: 404 means no user found, 400 a bad email
                // address, anything else the IO error.
                when (code) {
                    404 -> {
                        loginResponse(getString(R.string.no_user_found))
                    }

                    400 -> {
                        loginResponse(getString(R.string.parse_fail_email_addr))
                    }

                    else -> {
                        loginResponse(getString(R.string.parse_fail_io_error))
                    }
                }
            }

            override fun onTimeout(message: String) {
                // Unlike the signin timeout, the raw message is dropped for the IO error string.
                loginResponse(getString(R.string.parse_fail_io_error))
            }
        })
    }

    /**
     * An empty or null error means success and starts the post-login chain; any other text
     * schedules the spinner dismissal, is translated by StringMachine and shown as a toast. On
     * success the spinner is not hidden here.
     */
    fun loginResponse(error: String?) {
        if (error == null || error.length == 0) {
            handleLoginSuccess()
            container.setVisibility(View.VISIBLE)
        } else {
            hideSpinner()
            if (error != "") {
                ToastHelper.showToast(
                    this,
                    StringMachine.translation(error)!!,
                    null
                )
                container.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun handleLoginSuccess() {
        // getConfigInfo runs once this getUser answers, whether it succeeds, fails or times out.
        AudioGumRequest.getUser(object : GumCallback<GumUser> {
            override fun onSuccess(responseObj: GumUser) {
                getConfigInfo()
            }

            override fun onFailure(code: Int, body: ResponseBody) {
                getConfigInfo()
            }

            override fun onTimeout(message: String) {
                getConfigInfo()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NewsSubscriptionEvent) {
        GTLog.d(TAG, "get LoginEvent")
    }

    /**
     * Marks the account registered and refreshes user data, then empties the stack synchronously
     * before device auth. The next screen comes from getIpMapInfoFromServer once device auth
     * succeeds.
     */
    private fun getConfigInfo() {
        SCManager.getInstance().setRegistered(true)

        AudioGumRequest.getUser(object : GumCallback<GumUser> {
            override fun onSuccess(responseObj: GumUser) {
                SCManager.getInstance().updateAccountInfo(responseObj.countrycode)
                //reset collection channel
                FavoriteChannelUtil.resetChannel()
                EventBus.getDefault().post(GetUserDataDoneEvent(AudioGumRequest.isSignin()))
            }

            override fun onFailure(code: Int, body: ResponseBody) {}
            override fun onTimeout(message: String) {}
        })
        AudioGumRequest.updatePhoneInfo(null)

        clearFragment()

        AudioGumRequest.deviceAuth(object : GumCallback<GumSignin> {
            override fun onSuccess(signin: GumSignin) {
                //country check
                getIpMapInfoFromServer()
            }

            override fun onFailure(code: Int, body: ResponseBody) {}
            override fun onTimeout(message: String) {}
        })
    }

    private fun showSpinner() {
        GTLog.d(TAG, "showSpinner")
        // Reuses the held dialog if one exists.
        if (mSpinnerDialog == null) {
            mSpinnerDialog = SpinnerDialog(this)
        }
        mSpinnerDialog!!.show()
    }


    private fun hideSpinner() {
        // Dismisses after 1000 ms unless the activity is finishing by then. A showSpinner within
        // that second reuses the same dialog, so it is dismissed along with it.
        Handler().postDelayed({
            if (!isFinishing()) {
                if (mSpinnerDialog != null) {
                    mSpinnerDialog!!.dismiss()
                    mSpinnerDialog = null
                }
            }
        }, 1000)
    }

    /**
     * Immediate dismissal, used in onDestroy.
     */
    private fun dismissSpinner() {
        GTLog.d(TAG, "dismissSpinner")
        if (mSpinnerDialog != null) {
            mSpinnerDialog!!.dismiss()
            mSpinnerDialog = null
        }
    }

    /**
     * On success the geo data is refreshed and the guide and user refresh follow; on failure or
     * timeout those are skipped and startSoundSpace goes straight to the main screen if signed in.
     */
    private fun getIpMapInfoFromServer() {
        AudioGumRequest.getIpmap(AudioGumRequest.getDeviceToken(), object : GumCallback<GumIpmap> {
                override fun onSuccess(gumIpmap: GumIpmap) {
                    CountryLocationHelper.refreshGeo(gumIpmap)
                    showGuide()
                }

                override fun onFailure(code: Int, body: ResponseBody) {
                    GTLog.d(TAG, "getIpmap $code")
                    startSoundSpace()
                }

                override fun onTimeout(message: String) {
                    startSoundSpace()
                }
            })
    }

    /**
     * Passing false blocks all touches until back or another call restores them.
     */
    internal fun setFragmentClickable(clickable: Boolean) {
        mFragmentClickable = clickable
    }

    companion object {
        /** Written by the WeChat entry screen: cleared when it opens, the auth code when granted. */
        @JvmField
        var mCheckWechatLogin = false
        @JvmField
        var mWechatResponseCode: String? = null

        /**
         * Resets the stored account to a signed-out state: identity, token, channels, services,
         * hotel config and device history are cleared, and several prompt flags are set to fixed
         * values. Image caches, the in-memory sign-in and the device set are cleared too. It
         * neither finishes the activity nor changes fragments. The login method is read last and
         * not cleared here, so it still names the previous provider; for "facebook" the Facebook
         * SDK session is logged out as well.
         */
        fun logout(activity: FragmentActivity) {
            GTLog.d(ToolBarActivity.TAG, "logout")
            SCManager.getInstance().setMailAddress("")
            SCManager.getInstance().setPhoneNumber("")
            SCManager.getInstance().setReceiveNewsStatus(false)
            SCManager.getInstance().setShowSmartCityMixRemind(true)
            SCManager.getInstance().setArrayList_Channels("collection", null)
            SCManager.getInstance().setObject("Token", null)
            SCManager.getInstance().setDoubanLoginStatus(false)
            SCManager.getInstance().saveUserData(null)
            SCManager.getInstance().clearNoSyncNickName()
            SCManager.getInstance().clearNoSyncAvatar()
            SCManager.getInstance().setMobilNetworkCheck(true)
            SCManager.getInstance().setMobilNetworkToPlayCheck(true)
            SCManager.getInstance().setHintsOpen(false)
            SCManager.getInstance().setGumServices(ArrayList())
            SCManager.getInstance().setGumLinkedServicesStatus(HashMap())

            // clear hotel config
            SCManager.getInstance().setHotelConfig("")

            // 退出后清除本地设备历史
            SCManager.getInstance().setLocalDevicesHistory(mapOf())
            SCManager.getInstance().setTobeDelDevicesHistory(setOf())
            SCManager.getInstance().setTobePutDevicesHistory(mapOf())
            SCManager.getInstance().setMapMacToSnAndColor(LinkedHashMap())

            SCManager.getInstance().setProductNotForSaleInfo(LinkedHashMap())
            HistoryDeviceListManager.get().reset()
            SCManager.getInstance().setBoatCustomInfo(null)

            HotelConfig.setConfig(null)

            // A Fresco failure is caught and printed so the rest of the logout still runs.
            try {
                Fresco.getImagePipeline().clearCaches()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            AudioGumRequest.setSignin(null)
            DeviceManager.getInstance().clearDeviceSet()
            TencentAuthorizeDataReq().clearData(ZalrivikApplication.Instance())
            val loginMethod = SCManager.getInstance().getLoginMethod()
            if (loginMethod == "facebook") {
                LoginManager.getInstance().logOut()
            } else if (loginMethod == "google") {
            }
        }
    }
}
