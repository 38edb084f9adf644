/*
 * Shows the password sign-in page in one of two modes, fixed by isGooglePlay when the fragment is
 * constructed. Email mode can show social-login icons and skips the agreement check, while phone
 * mode requires the agreement to be ticked. Text watchers on both fields and the agreement toggle
 * call updateUIFromUser, which turns the sign-in button black only while the input would pass
 * validation. A tap on sign-in checks the fields with toasts, and then loginIn checks the account
 * again, stores it in SCManager, tests the network and posts a LoginEvent on the default EventBus.
 * onCreate reads the arguments from newInstance, and onCreateView can use them to prefill both
 * fields.
 */
package com.zalrivik.v3.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalrivik.R
import com.zalrivik.databinding.FragmentPhoneNumberLoginBinding
import com.zalrivik.v3.LoginEvent
import com.zalrivik.v3.activities.BootForgetPasswordActivity
import com.zalrivik.v3.activities.LoginActivity
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.Constants
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.StringClickableSpan

import org.greenrobot.eventbus.EventBus

/**
 * Instances come from the companion newInstance methods, so onCreate always finds an arguments
 * Bundle, even if it is empty.
 */
class HomeLoginFragmentG2 : PageFragment() {
    lateinit var binding: FragmentPhoneNumberLoginBinding
    /**
     * Agreement checkbox state. It starts false on each new instance and matters only in phone
     * mode, where both updateUIFromUser and the sign-in click require it.
     */
    private var isUserAgree = false
    /**
     * True while the password is masked. The eye icon flips it after swapping the transformation.
     */
    private var isPasswordMode = true
    /**
     * Snapshots of the two fields, taken when leaving for forgot-password or sign-up and after a
     * login is posted.
     */
    private var userValue = ""
    private var passwordValue = ""
    /**
     * Prefill values from the arguments. Both stay empty unless the Bundle holds both keys.
     */
    private var phoneNumberOrEmailInBundle = ""
    private var passwordInBundle = ""
    /**
     * Evaluated once at construction, so a later change in Util.isNcn() or cnWithNcnIp does not
     * switch an existing page. Every branch below that chooses between email and phone behaviour
     * reads this value.
     */
    private val isGooglePlay = Util.isNcn() || SCManager.getInstance().cnWithNcnIp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Both keys must be present. A Bundle with only one of them leaves both prefill values
            // empty, and so does the empty Bundle from the no-argument newInstance.
            if (containsKey("phonenumber_or_email") && containsKey("password")) {
                phoneNumberOrEmailInBundle = get("phonenumber_or_email").toString()
                passwordInBundle = get("password").toString()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        GTLog.d(TAG, "onStart")
    }

    override fun onResume() {
        super.onResume()
        GTLog.d(TAG, "onResume")
        // The keyboard is hidden here as well as at the end of onCreateView, so returning to the
        // page does not leave it open.
        hideIme()
    }

    override fun onPause() {
        super.onPause()
        GTLog.d(TAG, "onPause")
    }

    override fun onStop() {
        super.onStop()
        GTLog.d(TAG, "onStop")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        GTLog.d(TAG, "onCreateView")
        // binding is lateinit and is only set here, so updateUIFromUser, loginIn and the listeners
        // must not run before onCreateView.
        binding = FragmentPhoneNumberLoginBinding.inflate(inflater)
        // Email mode leaves for BootForgetPasswordActivity. Phone mode slides in
        // HomeRegisterG2Fragment with isNewUser false and passes the current field texts, so that
        // page opens prefilled.
        binding.tvForgot.setOnClickListener {
            userValue = binding.yourPhoneNumberOrEmail.text.toString()
            passwordValue = binding.yourPassword1.text.toString()
            if (isGooglePlay) {
                startActivity(Intent(activity, BootForgetPasswordActivity::class.java))
            } else {
                startRight(HomeRegisterG2Fragment.newInstance(userValue, passwordValue, false))
            }
        }
        binding.ivClose.visibility = View.VISIBLE
        // Closing finishes the whole host activity, not just this fragment.
        binding.ivClose.setOnClickListener {
            activity?.finish()
        }
        if (Util.isNcn()) {
            binding.rlLoginInputContainer.isFocusable = false
            binding.rlLoginInputContainer.isFocusableInTouchMode = true
        } else {
            binding.rlLoginInputContainer.isFocusable = true
            binding.rlLoginInputContainer.isFocusableInTouchMode = true
        }
        // Hint and keyboard follow the mode: an email keyboard in email mode, and a phone keypad
        // otherwise.
        binding.yourPhoneNumberOrEmail.hint = getString(if (isGooglePlay) R.string.my_profile_settings_email else R.string.ios_phone_number)
        if (isGooglePlay) {
            binding.yourPhoneNumberOrEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else binding.yourPhoneNumberOrEmail.inputType = InputType.TYPE_CLASS_PHONE
        binding.yourPassword1.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.yourPassword1.hint = resources.getString(R.string.my_profile_setup_detail_password)
        binding.yourPassword1.transformationMethod = PasswordTransformationMethod.getInstance()
        // Every password edit re-evaluates the sign-in button style.
        binding.yourPassword1.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateUIFromUser()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
        // isPasswordMode true means masked. The first tap switches to
        // HideReturnsTransformationMethod, which shows the text, and sets the show icon. The flag
        // is flipped only after the swap, and the selection is moved back to the end so the cursor
        // sits after the last character.
        binding.ivHidePassword.setOnClickListener { view: View? ->
            if (isPasswordMode) {
                binding.yourPassword1.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.ivHidePassword.setImageResource(R.drawable.passwordshow)
            } else {
                binding.yourPassword1.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.ivHidePassword.setImageResource(R.drawable.passwordhide)
            }
            isPasswordMode = !isPasswordMode
            binding.yourPassword1.postInvalidate()
            binding.yourPassword1.setSelection(binding.yourPassword1.text.toString().length)
        }
        binding.ivClearPhonenumberEmail.setOnClickListener { view: View? -> binding.yourPhoneNumberOrEmail.setText("") }
        binding.ivClearPhonenumberEmail.visibility = View.INVISIBLE
        // Shows the clear icon only while the field has text; the visibility checks avoid setting
        // the same value again. The watcher then re-evaluates the sign-in button.
        binding.yourPhoneNumberOrEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    if (binding.ivClearPhonenumberEmail.visibility != View.VISIBLE) {
                        binding.ivClearPhonenumberEmail.visibility = View.VISIBLE
                    }
                } else {
                    if (binding.ivClearPhonenumberEmail.visibility != View.INVISIBLE) {
                        binding.ivClearPhonenumberEmail.visibility = View.INVISIBLE
                    }
                }
                updateUIFromUser()
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
        })
        // Email mode opens HomeRegister1Fragment without the typed values. Phone mode opens
        // HomeRegisterG2Fragment with isNewUser true and the current texts.
        binding.tvSignUp.setOnClickListener { view: View? ->
            userValue = binding.yourPhoneNumberOrEmail.text.toString()
            passwordValue = binding.yourPassword1.text.toString()
            if (isGooglePlay) {
                startRight(HomeRegister1Fragment.newInstance())
            } else {
                startRight(HomeRegisterG2Fragment.newInstance(userValue, passwordValue, true))
            }
        }
        // Checks run in a fixed order and stop at the first failure with a toast: empty password,
        // password length outside 6 to 22 (5 or 23 characters fail), empty account, account format
        // for the mode, and, in phone mode only, the agreement. For example, a 4-character
        // password with an empty account shows only the length toast.
        binding.tvSignIn.setOnClickListener { view: View? ->
            val passwordLen = binding.yourPassword1.text.toString().length
            if (passwordLen == 0) {
                val tip = getString(R.string.pwd_not_empty)
                ToastHelper.showToast(activity, tip, null)
                return@setOnClickListener
            } else if (passwordLen < 6 || passwordLen > 22) {
                val tip = getString(R.string.set_long_password)
                ToastHelper.showToast(activity, tip, null)
                return@setOnClickListener
            }

            val phoneNumberOrEmail = binding.yourPhoneNumberOrEmail.text.toString()
            if (phoneNumberOrEmail.isEmpty()) {
                var tip = ""
                tip += getString(if (isGooglePlay) R.string.parse_fail_email_addr else R.string.parse_fail_phone_number)
                ToastHelper.showToast(activity, tip, null)
                return@setOnClickListener
            }

            if (isGooglePlay) {
                if (!Common.checkEmail(phoneNumberOrEmail)) {
                    var tip = ""
                    tip += getString(R.string.parse_fail_email_addr)
                    ToastHelper.showToast(activity, tip, null)
                    return@setOnClickListener
                }
            } else {
                if (!Common.checkPhoneNumberCN(phoneNumberOrEmail)) {
                    var tip = ""
                    tip += getString(R.string.parse_fail_phone_number)
                    ToastHelper.showToast(activity, tip, null)
                    return@setOnClickListener
                }
                if (!isUserAgree) {
                    var tip = ""
                    tip += getString(R.string.toast_check_agreement)
                    ToastHelper.showToast(activity, tip, null)
                    return@setOnClickListener
                }
            }
            // loginIn repeats the format check before anything is stored or posted.
            loginIn()
        }
        // The button starts grey. The text watchers turn it black once the input is valid,
        // including when the prefill below calls setText after they are attached.
        binding.tvSignIn.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray)

        // The agreement line reads prefix, term 1, a full-width comma, term 2, the joining text
        // and term 3. Each term is wrapped in 《》 and fully covered by its clickable span.
        val hintPrefix = getString(R.string.terms_android_agree)
        val term1 = "《" + getString(R.string.my_profile_setup_Term) + "》"
        val term1_prefix = getString(R.string.my_profile_setup_and_android)
        val term2 = "《" + getString(R.string.my_profile_setup_Private_policy) + "》"
        val term3 = "《" + getString(R.string.list_personal_info) + "》"

        val ss1 = SpannableString(term1)
        val ss2 = SpannableString(term2)
        val ss3 = SpannableString(term3)

        val termUrl = Constants.getTermURL()
        val policyUrl = Constants.getPolicyURL()
        // The third term opens a page bundled in the app assets, not a URL from Constants.
        val url_iot_manual = "file:///android_asset/private_collect_list.html"

        val nonUnderlineClickableSpan1: ClickableSpan = StringClickableSpan(term1, activity, termUrl, false, UI.getColor(R.color.color_text_black))
        val nonUnderlineClickableSpan2: ClickableSpan = StringClickableSpan(term2, activity, policyUrl, true, UI.getColor(R.color.color_text_black))
        val nonUnderlineClickableSpan3: ClickableSpan = StringClickableSpan(term3, activity, url_iot_manual, true, UI.getColor(R.color.color_text_black))

        ss1.setSpan(nonUnderlineClickableSpan1, 0, term1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss2.setSpan(nonUnderlineClickableSpan2, 0, term2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss3.setSpan(nonUnderlineClickableSpan3, 0, term3.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.tvLoginPolicy.text = hintPrefix
        binding.tvLoginPolicy.append(ss1)// appended by SpannableString, the style will remain
        binding.tvLoginPolicy.append("，")
        binding.tvLoginPolicy.append(ss2)
        binding.tvLoginPolicy.append(term1_prefix)
        binding.tvLoginPolicy.append(ss3)
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.tvLoginPolicy.movementMethod = LinkMovementMethod.getInstance()

        // Prefill needs a password of at least 6 characters. In email mode the account only has to
        // be non-empty; in phone mode it must have exactly 11 characters. Otherwise both fields
        // start empty.
        if (isGooglePlay) {
            //let_user_stay
            if (passwordInBundle.length >= 6 && phoneNumberOrEmailInBundle.isNotEmpty()) {
                binding.yourPhoneNumberOrEmail.setText(phoneNumberOrEmailInBundle)
                binding.yourPassword1.setText(passwordInBundle)
            }

            // The social-login row and its caption show only when Util.isNcn() is true, not when
            // email mode comes from cnWithNcnIp alone.
            if (Util.isNcn()) {
                binding.rlLoginText.visibility = View.VISIBLE
                binding.llLoginIcons.visibility = View.VISIBLE
            } else {
                binding.rlLoginText.visibility = View.GONE
                binding.llLoginIcons.visibility = View.GONE
            }

            binding.ivGoogle.setOnClickListener {
                // The cast assumes the host is a LoginActivity. A null activity skips the call,
                // but a host of another type would throw ClassCastException.
                val activity = activity as LoginActivity?
                activity?.googleLogin()
            }
            binding.ivFacebook.setOnClickListener {
                val activity = activity as LoginActivity?
                activity?.facebookLogin()
            }
        } else {
            //let_user_stay
            if (passwordInBundle.length >= 6 && phoneNumberOrEmailInBundle.length == 11) {
                binding.yourPhoneNumberOrEmail.setText(phoneNumberOrEmailInBundle)
                binding.yourPassword1.setText(passwordInBundle)
            }
            binding.rlLoginText.visibility = View.GONE
            binding.llLoginIcons.visibility = View.GONE
        }
        // The agreement row is hidden in email mode, where sign-in does not check it. In phone
        // mode the tick toggles isUserAgree and re-evaluates the button.
        if (isGooglePlay) {
            binding.containerPolicy.visibility = View.GONE
        } else {
            binding.ivIAgree.setImageResource(if (isUserAgree) R.drawable.drawable_checked else R.drawable.drawable_uncheck)
            binding.ivIAgree.setOnClickListener { v: View? ->
                isUserAgree = !isUserAgree
                binding.ivIAgree.setImageResource(if (isUserAgree) R.drawable.drawable_checked else R.drawable.drawable_uncheck)
                updateUIFromUser()
            }
        }
        hideIme()
        return binding.root
    }

    /**
     * Mirrors the sign-in checks: black style and tag true when the account matches the mode's
     * format and the password has 6 to 22 characters, plus the agreement in phone mode. Any
     * failure gives grey and tag false. For example, a valid phone number and an 8-character
     * password with the box unticked stay grey.
     */
    private fun updateUIFromUser() {
        val phoneNumberOrEmail = binding.yourPhoneNumberOrEmail.text.toString()
        val passwordStr = binding.yourPassword1.text.toString()

        if ((isGooglePlay && Common.checkEmail(phoneNumberOrEmail)
                        && passwordStr.length >= 6 && passwordStr.length <= 22) ||
            (!isGooglePlay && Common.checkPhoneNumberCN(phoneNumberOrEmail)
                    && passwordStr.length >= 6 && passwordStr.length <= 22 && isUserAgree)
        ) {
            binding.tvSignIn.setBackgroundResource(R.drawable.rounded_rectangle_black_button_style)

            binding.tvSignIn.tag = true
        } else {
            binding.tvSignIn.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray)
            binding.tvSignIn.tag = false
        }
    }

    /**
     * Re-validates the account for the current mode and stores it as SCManager's phoneNumber, even
     * in email mode. It stops with a toast when NetworkProber reports no network, and otherwise
     * posts a LoginEvent. The two posts differ only in the third argument, which carries
     * isGooglePlay.
     */
    private fun loginIn() {
        val phone = binding.yourPhoneNumberOrEmail.text.toString()
        val password = binding.yourPassword1.text.toString()
        if (!isGooglePlay && !Common.checkPhoneNumberCN(phone)) {
            var tip = ""
            tip += getString(R.string.parse_fail_phone_number)
            ToastHelper.showToast(activity, tip, null)
            return
        }
        if (isGooglePlay && !Common.checkEmail(phone)) {
            var tip = ""
            tip += getString(R.string.parse_fail_email_addr)
            ToastHelper.showToast(activity, tip, null)
            return
        }
        // Stored before the network check, so the value is kept even when no login is posted.
        SCManager.getInstance().phoneNumber = phone

        if (!NetworkProber.isNetworkAvailable(activity)) {
            ToastHelper.showToast(activity, resources.getString(R.string.error_connect_failed), null)
            return
        }
        if (isGooglePlay) {
            EventBus.getDefault().post(
                LoginEvent(
                    phone,
                    password,
                    true,
                    "",
                    false,
                    SCManager.getInstance().receiveNewsStatus
                )
            )
        } else {
            EventBus.getDefault().post(
                LoginEvent(
                    phone,
                    password,
                    false,
                    "",
                    false,
                    SCManager.getInstance().receiveNewsStatus
                )
            )
        }
        // The field snapshots are taken after the event is posted.
        hideIme()
        userValue = binding.yourPhoneNumberOrEmail.text.toString()
        passwordValue = binding.yourPassword1.text.toString()
    }

    companion object {
        const val TAG = "HomeLoginFragmentG2"
        /**
         * Empty arguments: onCreate finds no keys, so nothing is prefilled.
         */
        fun newInstance(): HomeLoginFragmentG2 {
            val fragment = HomeLoginFragmentG2()
            fragment.arguments = Bundle()
            return fragment
        }

        /**
         * Stores both values under the keys onCreate reads; either value may be null.
         */
        fun newInstance(phone_email: String?, pw: String?): HomeLoginFragmentG2 {
            val fragment = HomeLoginFragmentG2()
            val args = Bundle()
            args.putString("phonenumber_or_email", phone_email)
            args.putString("password", pw)
            fragment.arguments = args
            return fragment
        }
    }
}
