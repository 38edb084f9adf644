/*
 * Hosts the sign-in screens and runs the login requests behind them. Fragments post a LoginEvent
 * over EventBus, and doLogin routes it to an email or phone sign-up or sign-in flow; most outcomes
 * end in loginResponse, handleLoginSuccess or handleLoginFailedResult. Facebook and WeChat logins
 * go through codeLogin, which first makes a device-auth request and then a provider-completion
 * request. After success, getConfigInfo loads the user profile and then either shows a
 * news-subscription page or posts the data-done and BLE-scan events. Every flow shares one lazily
 * created SpinnerDialog, and mFragmentClickable gates touch input for the whole window.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.zalrivik.R
import com.zalrivik.databinding.ActivityLoginBinding
import com.zalrivik.v3.BleScanEvent
import com.zalrivik.v3.GetUserDataDoneEvent
import com.zalrivik.v3.HideHomeSpinnerEvent
import com.zalrivik.v3.LoginEvent
import com.zalrivik.v3.NewsSubscriptionEvent
import com.zalrivik.v3.StartSSEvent
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.fragments.HomeLoginFragmentG2
import com.zalrivik.v3.fragments.HomeNewsSubscriptionFragment
import com.zalrivik.v3.fragments.PageFragment
import com.zalrivik.v3.luci.UsbUtil
import com.zalrivik.v3.model.BootGuide
import com.zalrivik.v3.model.GumSignin
import com.zalrivik.v3.model.GumUnbind
import com.zalrivik.v3.model.GumUser
import com.zalrivik.v3.model.HotelConfig
import com.zalrivik.v3.model.WifiWechatAuthorizeResultContainer
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.AudioGumRequestV2
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.FavoriteChannelUtil
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.StringMachine
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.loghutils.LogUploadManager
import com.zalrivik.v3.widget.SpinnerDialog
import com.zalrivik.wxapi.TencentAuthorizeDataReq
import com.tencent.ai.tvs.env.ELoginPlatform
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * This activity only handle Login stuff.
 */
class LoginActivity : BaseActivity(), PageFragment.FragmentArgs, TencentAuthorizeDataReq.WechatAuthorizeListener {
    companion object {
        private const val RC_GET_AUTH_CODE = 9003
        private const val RC_BIND_CODE = 9004
        const val ACTION_NOCHANGE = 1
        const val ACTION_WECHAT_LOGIN = 3
        const val ACTION_START_SS = 4
        /**
         * Lives in the companion, so it is shared by all instances. onResume reads it once and
         * then resets it to ACTION_NOCHANGE, so an ACTION_START_SS set elsewhere opens
         * HomeActivity on the next resume only.
         */
        var action = ACTION_NOCHANGE
    }
    val TAG = javaClass.name
    lateinit var mContext: Context
    lateinit var binding: ActivityLoginBinding
    /**
     * While false, dispatchTouchEvent swallows every touch. Both the back key handler and
     * onBackPressedOld set it back to true.
     */
    private var mFragmentClickable = true
    /**
     * Created only when Util.isNcn() is true during onCreate. facebookLogin checks it for null,
     * but onActivityResult asserts it is non-null.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Holds at most one dialog; null means nothing is shown or pending. showSpinner reuses it,
     * while hideSpinner and dismissSpinner null it.
     */
    private var mSpinnerDialog: SpinnerDialog? = null
    /**
     * Backing store for the PageFragment.FragmentArgs get, put and clear methods, so fragments can
     * hand string values to each other through the activity.
     */
    private val args = HashMap<String, String>()
    private var mTencentAuthorizeDataReq: TencentAuthorizeDataReq? = null
    /**
     * True from the moment wechatLogin starts authorizing until a WeChat result, a back key or
     * getConfigInfo resets it. While it is true, getConfigInfo clears the stored mail address.
     */
    private var mIsWechatLogin = false

    /**
     * True between onStart and onStop.
     */
    private var isForeground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation is set before super.onCreate so it applies to this activity's
        // opening transition; finish applies the matching exit animation.
        this.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent)
        super.onCreate(savedInstanceState)
        mContext = this
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        // Posted to the container so the theme change runs after the content view has been set and
        // laid out.
        binding.container.post {
            setTheme(R.style.WhiteBgTheme)
        }
        // Resize mode makes the soft keyboard shrink the layout instead of covering the login
        // input fields.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        if (Util.isNcn()) {
            launchFragment(HomeLoginFragmentG2.newInstance() as PageFragment)
        } else {
            launchFragment(HomeLoginFragmentG2.newInstance() as PageFragment)
        }

        LogUploadManager.getInstance().startCheckIsBackground()
        // Facebook callbacks are registered only in this mode; otherwise callbackManager stays
        // null and facebookLogin does nothing.
        if (Util.isNcn()) {
            initSocialLogin()
        }

        // Every back press is routed to onBackPressedOld, which finishes the activity when one or
        // no fragment is left on the back stack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedOld()
            }
        })
    }

    private fun initSocialLogin() {
        // The Facebook activity result is passed back to this manager from onActivityResult, which
        // then invokes the callback below.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager!!, object :
            FacebookCallback<LoginResult> {
            // The Facebook access token is exchanged through codeLogin with type "token" and
            // provider "facebook". The spinner stays up until that request chain ends.
            override fun onSuccess(loginResult: LoginResult) {
                GTLog.d(TAG, "login result onSuccess " + loginResult.accessToken)
                setResult(RESULT_OK)
                showSpinner()
                val accessToken = loginResult.accessToken
                codeLogin(
                    accessToken.token,
                    "token",
                    "facebook"
                )
            }

            override fun onCancel() {
                GTLog.d(TAG, "login result onCancel ")
                setResult(RESULT_CANCELED)
                handleLoginCancelResult()
            }

            override fun onError(exception: FacebookException) {
                GTLog.d(TAG, "login result onError " + exception.message + " ")
                setResult(RESULT_CANCELED)
                handleLoginFailedResult()
            }
        })
    }

    /**
     * A back key during a pending WeChat login clears the pending flag and starts the delayed
     * spinner hide. Otherwise it re-enables touch if touch was blocked. The key is then always
     * passed to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsWechatLogin) {
                hideSpinner()
                mIsWechatLogin = false
            } else if (!mFragmentClickable) {
                setFragmentClickable(true)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * With two stack entries, the top one is popped; with one or none, the activity finishes, so
     * the container is never left empty. While the spinner is showing, back only re-enables touch
     * and does nothing else.
     */
    fun onBackPressedOld() {
        val stack = supportFragmentManager.backStackEntryCount
        if (!mFragmentClickable) {
            setFragmentClickable(true)
        }
        if (mSpinnerDialog?.isShowing == true) {
            return
        }
        if (stack > 0) {
            // The last fragment is only checked and logged; the result does not change which
            // branch runs.
            val targetFragment = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1]
            if (targetFragment !is PageFragment) {
                GTLog.e(TAG, "leontest is not PageFragment $targetFragment")
            }

            if (stack == 1) {
                finish()
            } else {
                supportFragmentManager.popBackStack()
            }
        } else {
            finish()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning true marks the event as consumed, so no view in the window receives it.
        return if (!mFragmentClickable) {
            true
        } else super.dispatchTouchEvent(ev)
    }

    override fun onStart() {
        super.onStart()
        isForeground = true
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
    }

    override fun onPause() {
        // Removed at once, not through hideSpinner's one-second delay, so no dialog stays attached
        // once the activity is paused.
        dismissSpinner()
        super.onPause()
    }

    override fun onDestroy() {
        dismissSpinner()
        super.onDestroy()
    }

    override fun finish() {
        // The exit animation is applied right after super.finish so the closing transition uses
        // it.
        super.finish()
        this.overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out)
    }

    override fun onResume() {
        super.onResume()
        // A finishing activity returns before the check, and action is not reset in that case.
        if (isFinishing) return
        // For example, action set to ACTION_START_SS before resume opens HomeActivity and
        // finishes; ACTION_WECHAT_LOGIN has no effect here and is simply reset.
        if (action == ACTION_START_SS) {
            startSoundSpace()
        }
        action = ACTION_NOCHANGE
    }

    fun launchFragment(newFragment: PageFragment) {
        // Emptying the back stack first makes the new fragment the only entry, so back from it
        // finishes the activity. commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        clearFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.container,
            newFragment,
            newFragment.javaClass.name
        )
        transaction.addToBackStack(newFragment.javaClass.name).commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent returns early, so the Facebook manager never receives such results.
        if (data == null) {
            GTLog.e(TAG, "onActivityResult data is null")
            return
        }
        GTLog.d(
            TAG,
            "onActivityResult requestCode: $requestCode, resultCode:$resultCode"
        )
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            // The non-null assertion holds only if initSocialLogin ran in onCreate.
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override operator fun get(key: String): String? {
        // Returns null for a key that was never put or has been cleared.
        return args[key]
    }

    override fun put(key: String, value: String) {
        args[key] = value
    }

    override fun clear() {
        args.clear()
    }

    private fun startSoundSpace() {
        // Opens HomeActivity and finishes this one, so back from home does not return to the login
        // screen.
        val intent = Intent(mContext, HomeActivity::class.java)
        startActivity(intent)
        this@LoginActivity.finish()
    }

    private fun clearFragment() {
        val fm: FragmentManager = supportFragmentManager
        // The stack size is read once and popped that many times synchronously.
        // popBackStackImmediate can throw, for example after state is saved; the exception is
        // logged and any remaining pops are skipped.
        val stack = fm.backStackEntryCount
        GTLog.d(TAG, "clearFragment() stack=$stack")
        var i = 0
        try {
            while (i < stack) {
                fm.popBackStackImmediate()
                i++
            }
        } catch (e: Exception) {
            GTLog.e(TAG, e.message)
        }
        GTLog.d(TAG, "clearFragment() stack=" + fm.backStackEntryCount)
    }

    // event
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: StartSSEvent) {
        // ThreadMode.MAIN delivers this event on the main thread, so the activity switch happens
        // immediately.
        GTLog.d(TAG, "get StartSSEvent")
        startSoundSpace()
    }

    /**
     * Lets other screens end the spinner; the dismissal still waits the one-second delay in
     * hideSpinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: HideHomeSpinnerEvent) {
        GTLog.d(TAG, "get HideHomeSpinnerEvent")
        hideSpinner()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: LoginEvent) {
        // The LoginEvent carries the form values. It is handled on the main thread so the spinner
        // can be shown directly.
        GTLog.d(TAG, "get LoginEvent")
        doLogin(e)
    }

    private fun toAst(message: String) {
        ToastHelper.showToast(this@LoginActivity, message)
    }


    private fun toAstWithListener(message: String, onDismissListener: OnDismissListener) {
        ToastHelper.showToast(this@LoginActivity, message, onDismissListener)
    }

    /**
     * isEmail and register together choose one of four flows. For example, isEmail false with
     * register true goes to signupByPhoneNumber with the check code, while isEmail true with
     * register false goes to login. The spinner shown here is hidden later, on each error path or
     * by the success handling.
     */
    private fun doLogin(e: LoginEvent) {
        GTLog.d(
            TAG,
            "doLogin:" + isDestroyed + " finish: " + isFinishing + " "
        )
        showSpinner()
        GTLog.d(
            TAG,
            "doLogin: event.isEmail:" + e.isEmail + " event.register:" + e.register + " " +
                    e.username
        )
        if (e.isEmail) {
            if (e.register) {
                signup(e.username, e.password, e.receiveNews)
            } else {
                login(e.username, e.password, e.receiveNews)
            }
        } else {
            if (e.register) {
                signupByPhoneNumber(e.username, e.password, e.checkCode, e.receiveNews)
            } else {
                loginByPhoneNumber(e.username, e.password, e.receiveNews)
            }
        }
    }

    private fun signupByPhoneNumber(
        phonenumber: String,
        password: String,
        checkCode: String,
        receiveNews: Boolean
    ) {
        // Launched in a new scope on Dispatchers.Main, not one tied to the activity lifecycle, so
        // it is not cancelled when the activity is destroyed.
        CoroutineScope(Dispatchers.Main).launch {
                val req = AudioGumRequestV2.get()
                val result = req.signupByPhoneNumber(phonenumber, password, checkCode)
                val code: Int = result.code
                // Any 2xx code counts as success: 201 passes, and 300 does not.
                val isSuccess: Boolean = 200 <= code && code < 300
                if (isSuccess) {
                    val userData: GumSignin? = result.data as GumSignin?
                    GTLog.d(TAG, "access_token: " + if (userData?.access_token.isNullOrEmpty()) "empty" else "present")
                    val token: String? = userData?.access_token
                    // Without a token the bind-code request cannot be made, so the flow stops with
                    // only the spinner hidden.
                    if (token.isNullOrEmpty()) {
                        GTLog.e(TAG, "access token is empty")
                        hideSpinner()
                        return@launch
                    }
                    val reqV2 = AudioGumRequestV2.get()
                    // The new token is sent as a Bearer credential to ask whether an older account
                    // is waiting to be bound.
                    val resultV2 = reqV2.getBindCode("Bearer " + userData?.access_token)
                    val codeV2:Int = resultV2.code
                    val isSuccessV2:Boolean = 200 <= codeV2 && codeV2 < 300
                    if (isSuccessV2) {
                        val gumUnbind: GumUnbind? = resultV2.data as GumUnbind?
                        val verifycode: String? = gumUnbind?.verifycode
                        // An empty verify code means there is nothing to bind. A toast confirms
                        // registration, and when it closes the login fragment opens prefilled with
                        // the new phone number and password. A null code takes the else branch.
                        if (verifycode?.isEmpty() == true) {
                            // should go login
                            ToastHelper.showToast(mContext as Activity, resources.getString(
                                R.string.user_register_successful
                            ), object : OnDismissListener {
                                override fun onDismiss() {
                                    launchFragment(HomeLoginFragmentG2.newInstance(phonenumber, password) as PageFragment)
                                }

                            })
                        }
                        else {
                            // A non-empty code opens BindingOldAccountActivity with the
                            // credentials and the code. Its result comes back through
                            // phonenumberLoginActivityLauncher.
                            val intent = Intent()
                            val args = Bundle()
                            args.putString("phonenumber", phonenumber)
                            args.putString("password", password)
                            intent.putExtras(args)
                            intent.setClass(mContext, BindingOldAccountActivity::class.java)
                            intent.putExtra("BIND_CODE", verifycode)
                            intent.putExtra("FROM_SETTINGS", false)
                            var resultIntent: ActivityResultLauncher<Intent> = phonenumberLoginActivityLauncher
                            resultIntent.launch(intent)
                        }
                    } else if (codeV2 == 404) {
                        GTLog.e(TAG, "Should not be here, the user has just be registered")
                    } else if (codeV2 == 409) {
                        GTLog.e(TAG, "Should not be here, the user has just be registered")
                    }

                    // Runs after every bind-code outcome, including the branches that only log.
                    hideSpinner()
                }else {
                    // Failure codes map to toasts: 409 shows the check-code error, 400 shows the
                    // phone-number parse error, and any other code shows the I/O error.
                    if (code == 409) { // already register
                        loginResponse(resources.getString(R.string.checkcode_error))
                        hideSpinner()
                        return@launch
                    } else if (code == 400) { // parse fail
                        loginResponse(resources.getString(R.string.parse_fail_phone_number))
                        hideSpinner()
                        return@launch
                    } else {
                        loginResponse(resources.getString(R.string.parse_fail_io_error))
                        hideSpinner()
                        return@launch
                    }
                }
        }
    }

    private fun loginByPhoneNumber(phonenumber: String, password: String, receiveNews: Boolean) {
        // Phone numbers are lowercased with Locale.ROOT, while the email paths use the default
        // locale.
        val phonenumberLowerCase = phonenumber.lowercase(Locale.ROOT)
        // Two steps: the existence check must succeed before signin is attempted. A check failure
        // with a code other than 404 or 400 does not reach loginResponse.
        AudioGumRequest.checkPhoneNumber(
            phonenumberLowerCase,
            object : GumCallback<Void?> {
                override fun onSuccess(responseObj: Void?) {
                    AudioGumRequest.signinByPhoneNumber(phonenumberLowerCase, password,object : GumCallback<GumSignin> {
                        override fun onSuccess(responseObj: GumSignin) {
                            // An empty string tells loginResponse that the attempt succeeded.
                            loginResponse("")
                        }

                        override fun onFailure(code: Int, body: ResponseBody) {
                            var errorMsg = ""
                            // 400 and 998 share the check-code message, and 429 is logged and
                            // mapped to the no-channel-data string.
                            when (code) {
                                400 -> errorMsg = resources.getString(R.string.checkcode_error)
                                404 -> errorMsg = resources.getString(R.string.parse_fail_wrong_param)
                                429 -> {
                                    GTLog.e(TAG, "429 happen")
                                    errorMsg = resources.getString(R.string.bt_radio_notice_no_channle_data)
                                }
                                998 -> errorMsg = resources.getString(R.string.checkcode_error)
                            }
                            loginResponse(errorMsg)
                        }

                        override fun onTimeout(message: String) {
                            loginResponse(message)
                        }
                    } )
                }

                override fun onFailure(code: Int, body: ResponseBody) {
                    when (code) {
                        404 -> loginResponse(getString(R.string.user_not_registered))
                        400 -> loginResponse(
                            getString(R.string.parse_fail_phone_number)
                        )
                    }
                }

                override fun onTimeout(message: String) {
                    loginResponse(getString(R.string.parse_fail_io_error))
                }
                }
        )
    }

    /**
     * Sign-up sends the lowercased address, but on success login receives the address as typed and
     * lowercases it again itself. As a result, setMailAddress stores the original case.
     */
    private fun signup(emailaddress: String, password: String, receiveNews: Boolean) {
        val lowerCaseEmailaddress = emailaddress.lowercase(Locale.getDefault())
        AudioGumRequest.signup(
            lowerCaseEmailaddress,
            password,
            object : GumCallback<GumSignin> {
                override fun onSuccess(responseObj: GumSignin) {
                    login(emailaddress, password, receiveNews)
                }

                override fun onFailure(code: Int, body: ResponseBody) {
                    var errorMsg = ""
                    when (code) {
                        // Only 409 and 999 have messages here.
                        409 -> errorMsg = resources.getString(R.string.parse_fail_already_exist)
                        999 -> errorMsg = resources.getString(R.string.parse_fail_email_addr)
                    }
                    loginResponse(errorMsg)
                }

                override fun onTimeout(message: String) {
                    loginResponse(message)
                }
            }
        )
    }

    private fun login(emailaddress: String, password: String, receiveNews: Boolean) {
        val emailaddressLowerCase = emailaddress.lowercase(Locale.getDefault())
        // Follows the same two-step shape as loginByPhoneNumber: checkEmail first, then signin
        // with the lowercased address.
        AudioGumRequest.checkEmail(
            emailaddressLowerCase,
            object : GumCallback<Void?> {
                override fun onSuccess(responseObj: Void?) {
                    AudioGumRequest.signin(
                        emailaddressLowerCase,
                        password,
                        true,
                        object :
                            GumCallback<GumSignin> {
                            override fun onSuccess(responseObj: GumSignin) {
                                // Only email sign-in stores a mail address; both social login
                                // paths end with it set to an empty string.
                                SCManager.getInstance().setMailAddress(emailaddress)
                                loginResponse("")
                            }

                            override fun onFailure(code: Int, body: ResponseBody) {
                                var errorMsg = ""
                                when (code) {
                                    404 -> errorMsg = resources.getString(R.string.parse_fail_wrong_param)
                                    999 -> errorMsg = resources.getString(R.string.parse_fail_email_addr)
                                    400 -> errorMsg = resources.getString(R.string.parse_fail_email_addr)
                                    429 -> {
                                        GTLog.e(TAG, "429 happen")
                                        errorMsg = resources.getString(R.string.bt_radio_notice_no_channle_data)
                                    }
                                }
                                loginResponse(errorMsg)
                            }

                            override fun onTimeout(message: String) {
                                loginResponse(message)
                            }
                        })
                }

                override fun onFailure(code: Int, body: ResponseBody) {
                    when (code) {
                        404 -> loginResponse(getString(R.string.no_user_found))
                        400 -> loginResponse(getString(R.string.parse_fail_email_addr))
                    }
                }

                override fun onTimeout(message: String) {
                    loginResponse(getString(R.string.parse_fail_io_error))
                }
                }
        )
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity is started, as the Activity Result API requires.
     */
    val phonenumberLoginActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val phoneNumber = result.data?.getStringExtra("phonenumber")
            val password = result.data?.getStringExtra("password")
            // Prefills the login fragment only when both values are non-empty and SCManager's
            // cnWithNcnIp is false; otherwise an empty login fragment opens. A "return" extra, if
            // present, is then shown as a toast. Any result other than RESULT_OK changes nothing.
            if (phoneNumber != null && phoneNumber.isNotEmpty() && password != null && password.isNotEmpty() && !SCManager.getInstance().cnWithNcnIp) {
                GTLog.d(TAG, "onActivityResult $phoneNumber")
                launchFragment(HomeLoginFragmentG2.newInstance(phoneNumber, password) as PageFragment)
            } else {
                launchFragment(HomeLoginFragmentG2.newInstance() as PageFragment)
            }
            val returnMessage = result.data?.getStringExtra("return")
            if (returnMessage!= null){
                ToastHelper.showToast(this, returnMessage, null)
            }
        }
    }

    fun loginResponse(content: String?) {
        // Null or empty content means success. Any other string is translated by StringMachine and
        // shown as a toast after the delayed spinner hide has started. For example,
        // loginResponse("") calls handleLoginSuccess, while a timeout message is shown as a toast.
        if (null == content || content.isEmpty()) { // success
            handleLoginSuccess()
            binding.container.visibility = View.VISIBLE
        } else if (content != "") {
            hideSpinner()
            val visibleStr = StringMachine.translation(content)
            ToastHelper.showToast(this, visibleStr, null)
            binding.container.visibility = View.VISIBLE
        }
    }

    fun handleLoginSuccess() {
        // getConfigInfo always runs. Outside isNcn mode the activity also sets
        // HotelConfig.shouldCheckHotel and finishes right away; in isNcn mode, finishing waits for
        // the user-data result.
        getConfigInfo()
        if (!Util.isNcn()) {
            HotelConfig.shouldCheckHotel = true
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: NewsSubscriptionEvent) {
        // Loads the user once the news-subscription step is done, but finishes immediately without
        // waiting for the request, so the success callback runs after finish has been called.
        // Failures and timeouts are ignored.
        GTLog.d(TAG, "get LoginEvent")
        AudioGumRequest.getUser(object : GumCallback<GumUser> {
            override fun onSuccess(responseObj: GumUser) {
                GTLog.d(
                    TAG,
                    "NewsSubscriptionEvent responseObj.crmemailallowed" + responseObj.crmemailallowed
                )
                SCManager.getInstance().updateAccountInfo(responseObj.countrycode)
                FavoriteChannelUtil.resetChannel()
                // get user data done
                EventBus.getDefault().post(GetUserDataDoneEvent(AudioGumRequest.isUserSignin()))
                UsbUtil.getInstance().enumerateUsbDevice(1)
                EventBus.getDefault().post(BleScanEvent())
            }
            override fun onFailure(code: Int, s: ResponseBody) {}
            override fun onTimeout(message: String) {}
        })
        finish()
    }

    private fun getConfigInfo() {
        // Marks the account as registered and then fetches the user; the success branches below
        // differ by mode.
        GTLog.d(TAG, "getConfigInfo")
        SCManager.getInstance().setRegistered(true)
        AudioGumRequest.getUser(object : GumCallback<GumUser> {
            override fun onSuccess(responseObj: GumUser) {
                GTLog.d(
                    TAG, "AudioGumRequest.getUser onSuccess responseObj.crmemailallowed"
                            + responseObj.crmemailallowed
                )
                if (Util.isNcn()) {
                    // In isNcn mode, a user who has not allowed CRM email sees
                    // HomeNewsSubscriptionFragment and the activity stays open. Otherwise account
                    // info, favourite channels, USB enumeration and the done and BLE-scan events
                    // run, and then the activity finishes.
                    if(!responseObj.crmemailallowed){
                        val fragment = HomeNewsSubscriptionFragment.newInstance()
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.setCustomAnimations(
                            R.anim.enter_left,
                            R.anim.exit_left,
                            R.anim.enter_right,
                            R.anim.exit_right
                        )
                        // Unlike launchFragment, this transaction does not clear the back stack,
                        // so back returns to the login fragment.
                        transaction.replace(R.id.container, fragment, fragment.javaClass.name)
                        transaction.addToBackStack(fragment.javaClass.name).commitAllowingStateLoss()
                    } else {
                        SCManager.getInstance().updateAccountInfo(responseObj.countrycode)
                        FavoriteChannelUtil.resetChannel()
                        // get user data done
                        EventBus.getDefault().post(GetUserDataDoneEvent(AudioGumRequest.isUserSignin()))
                        UsbUtil.getInstance().enumerateUsbDevice(1)
                        EventBus.getDefault().post(BleScanEvent())
                        finish()
                    }
                    hideSpinner()
                } else {
                    // Outside isNcn mode the same steps run plus BootGuide caching, with no finish
                    // here because handleLoginSuccess has already called it.
                    SCManager.getInstance().updateAccountInfo(responseObj.countrycode)
                    FavoriteChannelUtil.resetChannel()
                    // get user data done
                    EventBus.getDefault().post(GetUserDataDoneEvent(AudioGumRequest.isUserSignin()))
                    UsbUtil.getInstance().enumerateUsbDevice(1)
                    BootGuide.fetchAndCache()
                    EventBus.getDefault().post(BleScanEvent())
                }
            }

            override fun onFailure(code: Int, s: ResponseBody) {}
            override fun onTimeout(message: String) {}

        })
        // This runs immediately, before the getUser response arrives.
        AudioGumRequest.updatePhoneInfo(null)
        // A WeChat login clears the stored mail address; the flag is then reset for the next
        // attempt.
        if (mIsWechatLogin) {
            SCManager.getInstance().setMailAddress("")
        }
        mIsWechatLogin = false
    }

    override fun wechatAuthorizeSuccess(srcData: WifiWechatAuthorizeResultContainer) {
        showSpinner()
        // The WeChat access token and openID go to the four-argument codeLogin. content is
        // asserted non-null.
        codeLogin(
            srcData.content!!.accessToken,
            "token",
            srcData.content!!.openID,
            "wechat"
        )
    }

    override fun wechatAuthorizeFailed(srcMessage: String) {
        hideSpinner()
        mIsWechatLogin = false
        if (srcMessage.isNotEmpty()) {
            ToastHelper.showToast(this@LoginActivity, srcMessage, null)
        }
    }

    override fun wechatAuthorizeCancel(srcMessage: String) {
        // Cancel dismisses the spinner at once with no message. Failure, by contrast, uses the
        // delayed hide and may show a toast.
        dismissSpinner()
        mIsWechatLogin = false
    }

    private fun showSpinner() {
        // Creates the single dialog lazily; a second call shows the same instance again.
        if (null == mSpinnerDialog) {
            mSpinnerDialog = SpinnerDialog(this)
        }
        mSpinnerDialog?.show()
    }

    fun hideSpinner() {
        // The dismissal waits one second and is skipped if the activity is finishing, which leaves
        // removal to dismissSpinner in onPause or onDestroy. A showSpinner call within that second
        // reuses the same dialog, which the pending hide then dismisses.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            if (!isFinishing) {
                mSpinnerDialog?.dismiss()
                mSpinnerDialog = null
            }
        }
    }

    private fun dismissSpinner() {
        if (mSpinnerDialog != null) {
            mSpinnerDialog!!.dismiss()
            mSpinnerDialog = null
        }
    }

    /**
     * Used for Facebook: deviceAuth runs first, then loginByProviderComplete with the stored
     * device token and the provider token. Success clears the stored mail address, and a failure
     * or timeout at either step goes to handleLoginFailedResult.
     */
    private fun codeLogin(authCode: String, authType: String, codeLoginProvider: String) {
        GTLog.d(TAG, "R.string.auth_code_fmt")
        AudioGumRequest.deviceAuth(object : GumCallback<GumSignin> {
            override fun onSuccess(responseObj: GumSignin) {
                // binding account
                AudioGumRequest.loginByProviderComplete(
                    AudioGumRequest.getDeviceToken(), codeLoginProvider, authType,
                    authCode,
                    object : GumCallback<GumSignin> {
                        override fun onSuccess(responseObj: GumSignin) {
                            SCManager.getInstance().setMailAddress("")
                            handleLoginSuccess()
                        }

                        override fun onFailure(code: Int, body: ResponseBody) {
                            GTLog.e(TAG, "social login onFailure code: $code/body: $body")
                            handleLoginFailedResult()
                        }

                        override fun onTimeout(message: String) {
                            GTLog.e(TAG, "social login onTimeout message: $message")
                            handleLoginFailedResult()
                        }
                    })
            }

            override fun onFailure(code: Int, body: ResponseBody) {
                handleLoginFailedResult()
            }

            override fun onTimeout(message: String) {
                handleLoginFailedResult()
            }
        })
    }

    /**
     * WeChat variant: it passes the deviceAuth response's own access token as a Bearer credential,
     * along with the openID. The mail address is cleared later by getConfigInfo's mIsWechatLogin
     * check.
     */
    private fun codeLogin(
        access_token: String?,
        authType: String,
        openID: String?,
        codeLoginProvider: String
    ) {
        GTLog.d(TAG, "R.string.auth_code_fmt")
        AudioGumRequest.deviceAuth(object : GumCallback<GumSignin> {
            override fun onSuccess(responseObj: GumSignin) {
                AudioGumRequest.loginByProviderComplete(
                    "Bearer " + responseObj.access_token, codeLoginProvider,
                    authType, access_token, openID, true,
                    object : GumCallback<GumSignin> {
                        override fun onSuccess(responseObj: GumSignin) {
                            handleLoginSuccess()
                        }

                        override fun onFailure(code: Int, body: ResponseBody) {
                            GTLog.e(TAG, "social login onFailure code: $code/body: $body")
                            handleLoginFailedResult()
                        }

                        override fun onTimeout(message: String) {
                            GTLog.e(TAG, "social login onTimeout message: $message")
                            handleLoginFailedResult()
                        }
                    })
            }

            override fun onFailure(code: Int, body: ResponseBody) {
                handleLoginFailedResult()
            }

            override fun onTimeout(message: String) {
                handleLoginFailedResult()
            }
        })
    }

    private fun handleLoginCancelResult() {
        hideSpinner() // dismissing the spinner is delayed so a pending toast can still show
    }

    fun handleLoginFailedResult() {
        hideSpinner() // dismissing the spinner is delayed so a pending toast can still show
        // Shows the same generic connection-failed toast whatever the failure code or timeout was.
        val toast = getString(R.string.error_connect_failed)
        ToastHelper.showToast(this, toast, null)
    }

    fun facebookLogin() {
        // Does nothing unless initSocialLogin created the manager. The result arrives through
        // onActivityResult and the callbacks registered in initSocialLogin.
        if (callbackManager != null) {
            LoginManager.getInstance().logInWithReadPermissions(this, callbackManager!!, listOf("email", "public_profile"))
        }
    }

    fun wechatLogin() {
        // A new request object is created and registered on every call. If WeChat is installed,
        // the spinner shows, the pending flag and shared action are set, and the result returns
        // through the three WechatAuthorizeListener methods; otherwise only a toast appears.
        mTencentAuthorizeDataReq = TencentAuthorizeDataReq()
        mTencentAuthorizeDataReq!!.registerProxy(this)
        if (TencentAuthorizeDataReq.isWechatInstalled()) {
            showSpinner()
            mIsWechatLogin = true
            action = ACTION_WECHAT_LOGIN
            mTencentAuthorizeDataReq!!.startAuthorize(
                this,
                ELoginPlatform.WX,
                "",
                null,
                this
            )
        } else {
            val toast = getString(R.string.toast_no_wechat_client)
            ToastHelper.showToast(this, toast, null)
        }
    }

    fun googleLogin() {
    }

     /**
      * Internal visibility lets other classes in the module block every touch in this window by
      * passing false.
      */
     internal fun setFragmentClickable(clickable: Boolean) {
        mFragmentClickable = clickable
    }
}
