/*
 * Lets a user link an existing account to the account identified by the BIND_CODE extra, either
 * with an email and password or through WeChat authorization. The email path calls checkEmail,
 * then signin, then bindingPhoneUser2OldUser, and each call starts only inside the previous one's
 * onSuccess. The WeChat path runs in this order: wechatLogin, then wechatAuthorizeSuccess,
 * codeLogin, deviceAuth, loginByProviderComplete and finally the same binding call. Every branch
 * ends in one shared handler for success, failure or timeout. mVerifyCode and mIsFromSettings are
 * read at launch and decide both which panel is shown and what happens after a successful bind.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalrivik.R
import com.zalrivik.v3.model.GumSignin
import com.zalrivik.v3.model.WifiWechatAuthorizeResultContainer
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.StringMachine
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.widget.SpinnerDialog
import com.zalrivik.wxapi.TencentAuthorizeDataReq
import com.tencent.ai.tvs.env.ELoginPlatform

import okhttp3.ResponseBody

/**
 * Receives clicks for its four buttons and, once wechatLogin registers it, the WeChat
 * authorization outcome.
 */
class BindingOldAccountActivity : ToolBarActivity(), View.OnClickListener, TencentAuthorizeDataReq.WechatAuthorizeListener {
    val TAG = javaClass.name
    /**
     * Extras of the launching intent. gotoLoginActivity forwards them with a non-null assertion,
     * so that path needs the activity to have been started with extras.
     */
    private var bundle: Bundle? = null
    private var mIsWechatLogin = false
    /**
     * Bind code from the BIND_CODE extra. A missing extra becomes the text "null" through
     * toString. It is sent as the first argument of every bindingPhoneUser2OldUser call, and in
     * settings mode the value "binded" means the account is already linked.
     */
    lateinit var mVerifyCode: String
    /**
     * Created lazily by showSpinner and set back to null after each dismiss, so the next show
     * builds a fresh dialog.
     */
    private var mSpinnerDialog: SpinnerDialog? = null
    private var mTencentAuthorizeDataReq: TencentAuthorizeDataReq? = null
    /**
     * Read from FROM_SETTINGS, default false. It selects the title bar, the initial panel, and
     * whether a successful bind stores the sign-in and goes home or returns a result to the
     * caller.
     */
    var mIsFromSettings = false
    /**
     * rl_content_1 holds the binding choices. rl_content_2 is shown instead when the account is
     * already bound, or after a successful bind in settings mode.
     */
    lateinit var rl_content_1: LinearLayout
    lateinit var rl_content_2: LinearLayout
    /**
     * True while the password field is masked; ivHide flips it.
     */
    private var isPasswordMode = true

    private lateinit var btn_skip_binding: TextView
    private lateinit var tvForgot: TextView
    private lateinit var hidePassword: ImageView
    private lateinit var btn_wechat: ImageView
    private lateinit var btn_email: ImageView
    private lateinit var tv_data_sync_title: TextView
    private lateinit var tv_data_sync_des: TextView
    private lateinit var btn_bind: Button

    private lateinit var container_email_binding: LinearLayout
    private lateinit var et_email: EditText
    private lateinit var et_email_password: EditText
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_binding_old_account)
        // Read before the settings branch below, which compares this value with "binded".
        mVerifyCode = intent.getStringExtra(BIND_CODE).toString()
        mIsFromSettings = intent.getBooleanExtra(FROM_SETTINGS, false)
        bundle = intent.extras
        mContext = this
        val titlebar = findViewById<RelativeLayout>(R.id.titlebar)
        this.titlebar = titlebar
        // Outside settings mode the title bar is hidden entirely.
        if (!mIsFromSettings) this.titlebar?.visibility = View.GONE
        else setTitle(R.string.data_sync)
        rl_content_1 = findViewById(R.id.rl_content_1)
        rl_content_2 = findViewById(R.id.rl_content_2)
        btn_skip_binding = findViewById<TextView>(R.id.btn_skip_binding)
        btn_wechat = findViewById<ImageView>(R.id.btn_wechat)
        btn_email = findViewById<ImageView>(R.id.btn_email)
        btn_bind = findViewById<Button>(R.id.btn_bind)
        tv_data_sync_title = findViewById<TextView>(R.id.tv_data_sync_title)
        tv_data_sync_des = findViewById<TextView>(R.id.tv_data_sync_des)
        container_email_binding = findViewById<LinearLayout>(R.id.container_email_binding)

        et_email = findViewById<EditText>(R.id.et_email)
        et_email_password = findViewById<EditText>(R.id.et_email_password)
        tvForgot = findViewById<TextView>(R.id.tvForgot)
        hidePassword = findViewById<ImageView>(R.id.ivHide)
        // Switches between the masking and plain transformation methods and updates the eye icon
        // to match. It then puts the caret back at the end of the text so typing continues where
        // it left off.
        hidePassword.setOnClickListener(View.OnClickListener {
            if (isPasswordMode) {
                et_email_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                hidePassword.setImageResource(R.drawable.passwordshow)
            } else {
                et_email_password.transformationMethod = PasswordTransformationMethod.getInstance()
                hidePassword.setImageResource(R.drawable.passwordhide)
            }
            isPasswordMode = !isPasswordMode
            et_email_password.postInvalidate()
            et_email_password.setSelection(et_email_password.text.toString().length)
        })
        // One watcher is shared by both fields, so every keystroke in either field recomputes
        // whether the bind button is enabled.
        val tw: TextWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateUIFromUser()
            }
        }
        et_email.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        et_email_password.setInputType(InputType.TYPE_CLASS_TEXT)
        et_email_password.setHint(resources.getString(R.string.my_profile_setup_detail_password))
        et_email_password.setTransformationMethod(PasswordTransformationMethod.getInstance())
        et_email_password.addTextChangedListener(tw)
        et_email.addTextChangedListener(tw)

        btn_wechat.setOnClickListener(this)
        btn_email.setOnClickListener(this)
        btn_bind.setOnClickListener(this)
        btn_skip_binding.setOnClickListener(this)

        // The email form stays hidden until btn_email is pressed. The bind button starts gray with
        // no tag, so a click on it does nothing until updateUIFromUser sets its tag to true.
        container_email_binding.visibility = View.GONE
        btn_bind.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray)
        // In settings mode a code of "binded" shows the finished panel at once. Otherwise the skip
        // link is made INVISIBLE, which keeps its layout space, and the title and description are
        // replaced.
        if (mIsFromSettings) {
            if (mVerifyCode.equals("binded")) {
                rl_content_1.visibility = View.GONE
                rl_content_2.visibility = View.VISIBLE
            } else {
                btn_skip_binding.visibility = View.INVISIBLE
                tv_data_sync_title.text = getString(R.string.quick_guide_air_important_notice_title)
                tv_data_sync_des.text = getString(R.string.data_sync_des01)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_bind -> {
                // The tag is the enabled flag written by updateUIFromUser. The button always stays
                // clickable, so a null or false tag just skips the login.
                if (v.tag == true) {
                    val email = et_email.text.toString()
                    emailLogin(
                        email,
                        et_email_password.text.toString()
                    )
                    hiddenKeyBoard()
                }
                GTLog.d(TAG, "btn_bind clicked " + (v.tag == true))
            }

            // This only ever shows the email form; nothing here hides it again.
            R.id.btn_email -> if (container_email_binding!!.visibility != View.VISIBLE) container_email_binding!!.setVisibility(
                View.VISIBLE
            )

            R.id.btn_wechat -> {
                GTLog.d(TAG, "btn_wechat clicked")
                wechatLogin()
            }

            // Asks for confirmation first. Yes returns to the caller with the registration-success
            // text, and No leaves the screen unchanged.
            R.id.btn_skip_binding -> AlertDialogHelper.askBuilder(
                this,
                getString(R.string.alert_title_skip_binding),
                getString(R.string.alert_detail_skip_binding)
            ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    gotoLoginActivity(getString(R.string.user_register_successful))
                }

                override fun onClickNo() {}
            })

        }
    }

    /**
     * Enables binding only when Common.checkEmail accepts the address and the password is 6 to 22
     * characters long, inclusive. For example, a 5-character password leaves the button gray with
     * tag false, while 6 characters turn it black with tag true.
     */
    private fun updateUIFromUser() {
        val email = et_email!!.text.toString()
        val pw = et_email_password!!.text.toString()

        if (!Common.checkEmail(email) || pw.length == 0 || pw.length < 6 || pw.length > 22) {
            btn_bind!!.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray)
            btn_bind!!.tag = false
        } else {
            btn_bind!!.setBackgroundResource(R.drawable.rounded_rectangle_black_button_style)
            btn_bind!!.tag = true
        }
    }

    /**
     * Reuses the existing dialog if there is one, so repeated calls do not stack dialogs.
     */
    private fun showSpinner() {
        if (mSpinnerDialog == null) {
            mSpinnerDialog = SpinnerDialog(this)
        }
        mSpinnerDialog!!.show()
    }

    /**
     * Dismisses the dialog after 1000 ms through a Handler on the calling thread's Looper. If the
     * activity is finishing by then, the dialog is left untouched.
     */
    private fun hideSpinner() {
        android.os.Handler().postDelayed({
            if (!isFinishing) {
                if (mSpinnerDialog != null) {
                    mSpinnerDialog!!.dismiss()
                    mSpinnerDialog = null
                }
            }
        }, 1000)
    }

    /**
     * Immediate counterpart of hideSpinner, with no delay.
     */
    private fun dismissSpinner() {
        if (mSpinnerDialog != null) {
            mSpinnerDialog!!.dismiss()
            mSpinnerDialog = null
        }
    }


    /**
     * A null or empty message does nothing, not even hide the spinner. The signin failure path
     * relies on this: its unlisted codes pass "" here after showing the failure dialog. A
     * non-empty message is translated by StringMachine, and a null translation would throw at the
     * non-null assertion.
     */
    fun bindResponse(error: String?): Unit {
        if (error != null && error.length != 0) {
            hideSpinner()
            if (error != "") {
                val toast = StringMachine.translation(error)
                ToastHelper.showToast(this, toast!!, null)
            }
        }
    }

    private fun handleLoginCancelResult() {
        hideSpinner()
    }

    /**
     * The caller receives RESULT_OK with the toast text under "return" plus the original extras,
     * and then this activity finishes.
     */
    private fun gotoLoginActivity(toast: String) {
        val intent = Intent()
        intent.putExtra("return", toast)
        intent.putExtras(bundle!!)
        intent.setClass(mContext, LoginActivity::class.java)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Reached when checkEmail answers 404. The dialog's Yes button carries the skip label and
     * returns to the caller exactly as a successful registration would.
     */
    fun handleOldUserNotFound(): Unit {
        hideSpinner()
        AlertDialogHelper.askBuilder(
            this as Activity,
            getString(R.string.alert_title_no_user),
            getString(R.string.alert_detail_no_user),
            getString(R.string.boot_text_skip),
            getString(R.string.alert_no)
        ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() {
                gotoLoginActivity(getString(R.string.user_register_successful))
            }
        })
    }

    /**
     * In settings mode the app goes home; otherwise the result is handed back to the caller, which
     * is the login flow.
     */
    fun handleBindSuccess(fromSetting: Boolean): Unit {
        hideSpinner()
        if (fromSetting) ToolBarActivity.goHome(this)
        else gotoLoginActivity(getString(R.string.user_register_successful))
    }

    /**
     * A single-button dialog whose button only closes it, leaving the user on this screen to try
     * again.
     */
    fun handleBindFailedResult() {
        hideSpinner()
        AlertDialogHelper.nextBuilder(
            this as Activity,
            getString(R.string.alert_title_bind_fail),
            getString(R.string.alert_detail_bind_fail),
            getString(R.string.alert_yes)
        )
            .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    super.onClickYes()
                }
            })
    }

    /**
     * Every timeout in both login paths ends here, apart from the deviceAuth timeout in codeLogin.
     */
    fun handleBindTimeout() {
        hideSpinner()
        var timeout_text = getString(R.string.parse_fail_io_error)
        ToastHelper.showToast(this@BindingOldAccountActivity, timeout_text)
    }

    private fun emailLogin(
        email1: String,
        password1: String
    ) {
        // Lower-casing here makes the check and the sign-in use the same form of the address; the
        // password is passed through unchanged.
        val email2 = email1.lowercase()
        // A checkEmail failure with 400 shows the invalid-address toast, 404 offers to skip, and
        // any other code shows the bind-failed dialog.
        AudioGumRequest.checkEmail(email2, object : GumCallback<Void?> {
            override fun onSuccess(responseObj: Void?) {
                AudioGumRequest.signin(
                    email2,
                    password1,
                    false,
                    object : GumCallback<GumSignin> {
                        override fun onSuccess(gumSigninBody: GumSignin) {
                            // The new account's token is sent in bearer form so the bind call acts
                            // on behalf of the old account that just signed in.
                            var userData = "Bearer " + gumSigninBody.access_token

                            AudioGumRequest.bindingPhoneUser2OldUser(
                                mVerifyCode,
                                userData,
                                object : GumCallback<Void?> {
                                    override fun onSuccess(responseObj: Void?) {
                                        GTLog.d(TAG, "binding successful xxx")
                                        // Only settings mode keeps the new sign-in as the current
                                        // session and records "mobilenumber" as the login method.
                                        // Outside settings the activity simply returns.
                                        if (mIsFromSettings) {
                                            rl_content_1.visibility = View.GONE
                                            rl_content_2.visibility = View.VISIBLE
                                            AudioGumRequest.setSignin(gumSigninBody)
                                            SCManager.getInstance()
                                                .setLoginMethod("mobilenumber")

                                        }
                                        handleBindSuccess(mIsFromSettings)
                                    }

                                    override fun onFailure(
                                        code: Int,
                                        body: ResponseBody
                                    ) {
                                        handleBindFailedResult()
                                    }

                                    override fun onTimeout(message: String) {
                                        handleBindTimeout()
                                    }
                                })
                        }

                        override fun onFailure(code: Int, body: ResponseBody) {
                            // For example, code 429 is logged and shows the channel-data notice,
                            // code 404 shows the wrong-parameter message, and code 500 shows the
                            // dialog while the message stays "", which makes bindResponse a no-op.
                            var response_string: String = ""
                            // Codes not listed leave the message empty and show the bind-failed
                            // dialog instead.
                            when (code) {
                                400, 999 -> response_string =
                                    resources.getString(R.string.parse_fail_email_addr)

                                429 -> {
                                    GTLog.e(
                                        TAG,
                                        "429 happen"
                                    )
                                    response_string =
                                        resources.getString(R.string.bt_radio_notice_no_channle_data)
                                }

                                404 -> response_string =
                                    resources.getString(R.string.parse_fail_wrong_param)

                                else -> handleBindFailedResult()
                            }
                            bindResponse(response_string)
                        }

                        override fun onTimeout(message: String) {
                            handleBindTimeout()
                        }
                    })
            }

            override fun onFailure(code: Int, body: ResponseBody) {
                when (code) {
                    400 -> bindResponse(
                        getString(R.string.parse_fail_email_addr)
                    )

                    404 -> handleOldUserNotFound()

                    else -> handleBindFailedResult()
                }
            }

            override fun onTimeout(message: String) {
                handleBindTimeout()
            }
        })
    }

    /**
     * First obtains a device token from deviceAuth and uses it, in bearer form, to authorize
     * loginByProviderComplete with the provider's token and open ID. It then binds with the
     * resulting account's token, just as emailLogin does. Every failure, and the deviceAuth
     * timeout, shows the bind-failed dialog; the two later timeouts show the timeout toast
     * instead.
     */
    private fun codeLogin(
        token: String?,
        grantType: String,
        openId: String?,
        providerId: String
    ) {
        // The token itself is kept out of the log
        GTLog.d(TAG, "R.string.auth_code_fmt")

        AudioGumRequest.deviceAuth(object : GumCallback<GumSignin> {
            override fun onSuccess(responseObj: GumSignin) {
                var userData = "Bearer " + responseObj.access_token

                AudioGumRequest.loginByProviderComplete(
                    userData,
                    providerId,
                    grantType,
                    token,
                    openId,
                    false,
                    object : GumCallback<GumSignin> {
                        override fun onSuccess(gumSigninBody: GumSignin) {
                            var userData = "Bearer " + gumSigninBody.access_token

                            AudioGumRequest.bindingPhoneUser2OldUser(
                                mVerifyCode,
                                userData,
                                object : GumCallback<Void?> {
                                    override fun onSuccess(responseObj: Void?) {
                                        GTLog.d(TAG, "binding successful xxx")
                                        if (mIsFromSettings) {
                                            rl_content_1.visibility = View.GONE
                                            rl_content_2.visibility = View.VISIBLE
                                            AudioGumRequest.setSignin(gumSigninBody)
                                            SCManager.getInstance()
                                                .setLoginMethod("mobilenumber")
                                        }
                                        handleBindSuccess(mIsFromSettings)
                                    }

                                    override fun onFailure(
                                        code: Int,
                                        body: ResponseBody
                                    ) {
                                        handleBindFailedResult()
                                    }

                                    override fun onTimeout(message: String) {
                                        handleBindTimeout()
                                    }
                                })
                        }

                        override fun onFailure(code: Int, body: ResponseBody) {
                            GTLog.e(TAG, "social login onFailure code: " + code + "/body: " + body)
                            handleBindFailedResult()
                        }

                        override fun onTimeout(message: String) {
                            GTLog.e(TAG, "social login onTimeout message: $message")
                            handleBindTimeout()
                        }
                    })
            }

            override fun onFailure(code: Int, body: ResponseBody) {
                handleBindFailedResult()
            }

            override fun onTimeout(message: String) {
                handleBindFailedResult()
            }
        })
    }

    /**
     * Shows the spinner because the chain of network calls follows. The content field is asserted
     * non-null, so a result without content throws here. Its access token is passed with grant
     * type "token" and provider "wechat".
     */
    override fun wechatAuthorizeSuccess(srcData: WifiWechatAuthorizeResultContainer) {
        showSpinner()
        GTLog.d(
            TAG,
            "wechatAuthorizeSuccess: " + srcData.content!!.openID
        )
        codeLogin(
            srcData.content!!
                .accessToken, "token", srcData.content!!.openID, "wechat"
        )
    }

    /**
     * The delayed hideSpinner gives the spinner its usual one-second lag, and the toast appears
     * only for a non-empty message.
     */
    override fun wechatAuthorizeFailed(srcMessage: String) {
        hideSpinner()
        mIsWechatLogin = false
        if (srcMessage.length > 0) ToastHelper.showToast(this, srcMessage, null)
    }

    /**
     * A cancel dismisses the spinner at once rather than after the delay.
     */
    override fun wechatAuthorizeCancel(srcMessage: String) {
        dismissSpinner()
        mIsWechatLogin = false
    }

    /**
     * Builds a new request object and registers this activity as its proxy on every press. When
     * WeChat is not installed it only shows a toast, with no spinner and no authorization started.
     */
    fun wechatLogin() {
        mTencentAuthorizeDataReq = TencentAuthorizeDataReq()
        mTencentAuthorizeDataReq!!.registerProxy(this)
        if (TencentAuthorizeDataReq.isWechatInstalled()) {
            showSpinner()
            mIsWechatLogin = true
            mTencentAuthorizeDataReq!!.startAuthorize(
                this as TencentAuthorizeDataReq.WechatAuthorizeListener,
                ELoginPlatform.WX,
                "",
                null,
                this as Activity
            )
        } else {
            val toast = getString(R.string.toast_no_wechat_client)
            ToastHelper.showToast(this, toast, null)
        }
    }

    /**
     * Intent extra keys that callers use to pass the bind code and the settings-mode flag.
     */
    companion object {
        const val BIND_CODE = "BIND_CODE"
        const val FROM_SETTINGS = "FROM_SETTINGS"
    }
}
