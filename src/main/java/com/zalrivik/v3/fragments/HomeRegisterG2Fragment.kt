/*
 * Runs the two-step SMS page through shared view state: text watchers and the agreement tick call
 * updateUIFromUser, which styles the confirm button from isInputValid. requestCheckCode checks the
 * number and then, on lifecycleScope, calls requestSignUpCode or requestPasswordChangeCode
 * according to mIsNewUser. The resend button is gated by its tag, which startGetCodeTimer sets to
 * true only when its countdown reaches zero. onPause stops the Timer and onResume starts it again.
 * confirm posts a LoginEvent for a new user or calls resetPhonePassword for an existing one.
 */
package com.zalrivik.v3.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.lifecycleScope
import com.zalrivik.R
import com.zalrivik.databinding.FragmentPhoneNumberSignupBinding
import com.zalrivik.v3.LoginEvent
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * File-level TAG, separate from the companion TAG of HomeLoginFragmentG2.
 */
private const val TAG = "HomeRegisterG2Fragment"

/**
 * Phone-number page of the login flow: a new user signs up (the SMS check code goes with a
 * LoginEvent to HomeActivity); an existing user sets a new password with an SMS code. Step 1
 * takes the number and asks for the code, step 2 takes the code and the password.
 */
class HomeRegisterG2Fragment : PageFragment() {
    /**
     * internal and lateinit, and set in onCreateView, so the timer and watchers may only touch it
     * while the view exists.
     */
    internal lateinit var binding: FragmentPhoneNumberSignupBinding
    /**
     * Prefill values and mode from newInstance. mIsNewUser stays true when the argument is absent.
     */
    private var mPhoneNumber = ""
    private var mPassword = ""
    private var mIsNewUser = true
    private var isPasswordMode = true
    private var isUserAgree = false
    /**
     * The running countdown; null when none runs or after onPause.
     */
    private var timer: Timer? = null
    /**
     * Set in onPause when a countdown was still running, so that onResume can start a new one.
     */
    private var resumeTimer = false

    companion object {
        fun newInstance(phoneNumber: String, password: String, isNewUser: Boolean): HomeRegisterG2Fragment {
            val fragment = HomeRegisterG2Fragment()
            fragment.arguments = Bundle().apply {
                putString("PhoneNumber", phoneNumber)
                putString("Password", password)
                putBoolean("NewUser", isNewUser)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPhoneNumber = it.getString("PhoneNumber") ?: ""
            mPassword = it.getString("Password") ?: ""
            mIsNewUser = it.getBoolean("NewUser", true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhoneNumberSignupBinding.inflate(inflater, container, false)
        binding.include.tvBarTitle.text = getString(if (mIsNewUser) R.string.login_new_user else R.string.boot_forget_password_title)
        // Back pops this page from the parent fragment manager and returns to the previous page.
        binding.include.ivBarBack.setOnClickListener { parentFragmentManager.popBackStack() }

        binding.ivClear.setOnClickListener { binding.yourPhoneNumber.setText("") }
        binding.ivClearCheckCode.setOnClickListener { binding.yourCheckCode.setText("") }
        binding.tvSignUpGetCheckCode.setOnClickListener { requestCheckCode() }
        // Tag false means the resend button ignores taps. Only the end of a countdown sets it to
        // true, and a tap sets it back to false before sending again and restarting the countdown.
        binding.tvGetCheckCodeAgain.tag = false
        binding.tvGetCheckCodeAgain.setOnClickListener {
            if (binding.tvGetCheckCodeAgain.tag == true) {
                binding.tvGetCheckCodeAgain.tag = false
                requestCheckCode()
                startGetCodeTimer()
            }
        }
        binding.yourPhoneNumber.inputType = InputType.TYPE_CLASS_PHONE
        binding.yourPhoneNumber.doOnTextChanged { text, _, _, _ ->
            binding.ivClear.visibility = if (text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            // The black style appears for any 11-character text; the number format itself is
            // checked only in requestCheckCode.
            binding.tvSignUpGetCheckCode.setBackgroundResource(if (text?.length == 11)
                R.drawable.rounded_rectangle_black_button_style else R.drawable.bg_textinput_roundconner_deepgray)
            updateUIFromUser()
        }
        binding.yourCheckCode.inputType = InputType.TYPE_CLASS_PHONE
        binding.yourCheckCode.doOnTextChanged { text, _, _, _ ->
            binding.ivClearCheckCode.visibility = if (text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            updateUIFromUser()
        }
        binding.yourPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.yourPassword.doOnTextChanged { _, _, _, _ -> updateUIFromUser() }
        binding.ivHide.setOnClickListener {
            isPasswordMode = !isPasswordMode
            binding.yourPassword.transformationMethod = if (isPasswordMode)
                PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
            binding.ivHide.setImageResource(if (isPasswordMode) R.drawable.passwordhide else R.drawable.passwordshow)
            binding.yourPassword.setSelection(binding.yourPassword.text.length)
        }
        // the terms have to be accepted for a new account only
        if (mIsNewUser) {
            binding.ivIAgree.setImageResource(R.drawable.drawable_uncheck)
            binding.ivIAgree.setOnClickListener {
                isUserAgree = !isUserAgree
                binding.ivIAgree.setImageResource(if (isUserAgree) R.drawable.drawable_checked else R.drawable.drawable_uncheck)
                updateUIFromUser()
            }
        } else {
            binding.containerPolicy.visibility = View.GONE
        }
        binding.tvSignUpConfirm.setText(if (mIsNewUser) R.string.sign_up else R.string.alert_yes)
        binding.tvSignUpConfirm.setOnClickListener { confirm() }

        // Prefill runs after the watchers are attached, so they update the clear icon and button
        // styles for the passed values.
        binding.yourPhoneNumber.setText(mPhoneNumber)
        binding.yourPassword.setText(mPassword)
        // Step 2 starts hidden but keeps its space in the layout, since INVISIBLE does not remove
        // it.
        binding.llContainerStep2.visibility = View.INVISIBLE
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // A countdown counts as running when a Timer exists and the resend tag is still false.
        // onResume starts it over at 60, so a page paused at 25 seconds shows 60 again.
        resumeTimer = timer != null && binding.tvGetCheckCodeAgain.tag == false
        timer?.cancel()
        timer = null
    }

    override fun onResume() {
        super.onResume()
        if (resumeTimer) startGetCodeTimer()
    }

    private fun requestCheckCode() {
        val phoneNumber = binding.yourPhoneNumber.text.toString()
        // An empty number returns silently; a non-empty invalid number shows the format toast.
        if (phoneNumber.isEmpty()) return
        if (!Common.checkPhoneNumberCN(phoneNumber)) {
            ToastHelper.showToast(activity, getString(R.string.parse_fail_phone_number), null)
            return
        }
        lifecycleScope.launch {
            if (mIsNewUser) requestSignUpCode(phoneNumber) else requestPasswordChangeCode(phoneNumber)
        }
    }

    /**
     * Example: a number that passes checkPhoneNumberCN, code 12345 (5 characters) and password
     * abcdef fails on the code. With a sixth digit it passes for an existing user; a new user also
     * needs the tick.
     */
    private fun isInputValid(): Boolean {
        val password = binding.yourPassword.text.toString()
        return Common.checkPhoneNumberCN(binding.yourPhoneNumber.text.toString())
                && binding.yourCheckCode.text.length == 6
                && password.length in 6..22
                && (!mIsNewUser || isUserAgree)
    }

    private fun updateUIFromUser() {
        val valid = isInputValid()
        binding.tvSignUpConfirm.setBackgroundResource(if (valid)
            R.drawable.rounded_rectangle_black_button_style else R.drawable.bg_textinput_roundconner_deepgray)
        binding.tvSignUpConfirm.tag = valid
    }

    private fun confirm() {
        // Only a missing agreement gets a toast. Other invalid input returns silently, and the
        // grey button is the only sign.
        if (!isInputValid()) {
            if (mIsNewUser && !isUserAgree) {
                ToastHelper.showToast(activity, getString(R.string.toast_check_agreement), null)
            }
            return
        }
        val phoneNumber = binding.yourPhoneNumber.text.toString()
        val checkCode = binding.yourCheckCode.text.toString()
        val password = binding.yourPassword.text.toString()
        if (mIsNewUser) {
            // The check code goes in as the fourth argument and true as the fifth, where the login
            // page sends an empty string and false.
            EventBus.getDefault().post(LoginEvent(phoneNumber, password, false, checkCode, true, false))
        } else {
            lifecycleScope.launch { resetPhonePassword(phoneNumber, password, checkCode) }
        }
    }

    /**
     * Counts 60 seconds down on the resend button; at 0 the button can send again.
     */
    internal fun startGetCodeTimer() {
        // Any earlier countdown is cancelled first, so two never tick at once. The task runs at
        // once and then every second, posting to the main looper so that views are touched only on
        // the main thread. The first tick shows 60s and greys the button, each later tick lowers
        // the number, and the 61st tick, at 0, restores the label and colours, sets the tag to
        // true and cancels the task.
        timer?.cancel()
        var seconds = 60
        timer = Timer().apply {
            schedule(timerTask {
                Handler(Looper.getMainLooper()).post {
                    // Skips the tick when the fragment is no longer added, so binding and
                    // getString are not used after detach.
                    if (!isAdded) return@post
                    if (seconds > 0) {
                        binding.tvGetCheckCodeAgain.text = getString(R.string.check_code_reget) + "(" + seconds + "s)"
                        if (seconds == 60) {
                            binding.tvGetCheckCodeAgain.setTextColor(UI.getColor(R.color.text_des))
                            binding.tvGetCheckCodeAgain.setBackgroundResource(R.drawable.bg_textinput_roundconner_gray)
                        }
                    } else {
                        binding.tvGetCheckCodeAgain.text = getString(R.string.check_code_reget)
                        binding.tvGetCheckCodeAgain.setTextColor(UI.getColor(R.color.white_text_color))
                        binding.tvGetCheckCodeAgain.setBackgroundResource(R.drawable.bg_textinput_roundconner_black)
                        binding.tvGetCheckCodeAgain.tag = true
                        cancel()
                    }
                    seconds--
                }
            }, 0, 1000)
        }
    }
}
