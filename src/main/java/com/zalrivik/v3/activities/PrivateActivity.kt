/*
 * Builds a privacy text from several string resources with two clickable spans for the terms and
 * policy URLs, and offers a disagree action that deletes the user's account. A confirmed disagree
 * sets isWaitingForToastDismiss, calls AudioGumRequest.deleteUser, and while the flag is set
 * onKeyDown swallows the back key. On success the agreement flag is cleared, a toast is shown, and
 * when it is dismissed the user is logged out and the app exits 500 ms later. On failure or
 * timeout the flag is reset and an error toast is shown.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.Constants
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.StringClickableSpan
import okhttp3.ResponseBody
import android.widget.TextView

class PrivateActivity : BaseActivity() {

    private val TAG = javaClass.name

    lateinit var btn_disagree: TextView
    lateinit var tv_private_description: TextView

    /**
     * True from the confirmed deletion until a failure or timeout. The success path never resets
     * it, so the back key stays blocked until the app exits.
     */
    var isWaitingForToastDismiss = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        virtualSetContentView(R.layout.activity_private)
        setTitle(R.string.settings_privacy)

        btn_disagree = findViewById(R.id.btn_disagree)
        tv_private_description = findViewById(R.id.tv_private_description)

        val des01 = getString(R.string.terms_android_des01)
        val des02 = getString(R.string.terms_android_des02)
        val des03 = getString(R.string.terms_android_des03)
        val des04 = getString(R.string.terms_android_des04)
        val des06 = getString(R.string.terms_android_des06)

        // Only des02 and des04 get spans, and each span covers its whole string, from 0 to its
        // length.
        val spanterm = SpannableString(des02)
        val spanpolicy = SpannableString(des04)
        val termurl = Constants.getTermURL()
        val policyurl = Constants.getPolicyURL()
        // The two spans differ only in their text, URL and the boolean fourth argument, which is
        // false here and true for the policy span.
        val tsTerm: ClickableSpan = StringClickableSpan(des02, this@PrivateActivity, termurl, false, UI.getColor(
            R.color.color_text_black
        ))
        val tsprivate: ClickableSpan = StringClickableSpan(des04, this@PrivateActivity, policyurl, true, UI.getColor(
            R.color.color_text_black
        ))

        spanterm.setSpan(tsTerm, 0, des02.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanpolicy.setSpan(tsprivate, 0, des04.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // The append order makes the text read des01, terms link, des03, policy link, des06.
        tv_private_description.text = des01
        tv_private_description.append(spanterm)
        tv_private_description.append(des03)
        tv_private_description.append(spanpolicy)
        tv_private_description.append(des06)
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans, so the
        // links would not respond.
        tv_private_description.movementMethod = LinkMovementMethod.getInstance()


        btn_disagree.setOnClickListener {

            AlertDialogHelper.askBuilder(this@PrivateActivity, getString(R.string.settings_privacy_disagree),
                getString(R.string.settings_privacy_disagree_des01)
            )
                .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickYes() {
                        //点击是，需要注销状态。
                        isWaitingForToastDismiss = true
                        AudioGumRequest.deleteUser(object : GumCallback<Void?> {
                            override fun onSuccess(responseObj: Void?) {
                                GTLog.e(TAG, "TODO signout")
                                // The stored agreement is cleared before the toast is shown, so it
                                // is already false by the time the user is logged out.
                                SCManager.getInstance().setAgree(false)
                                ToastHelper.showToast(this@PrivateActivity, resources.getString(R.string.alert_user_has_deleted), object : OnDismissListener {
                                    override fun onDismiss() {
                                        // Logout runs only after the toast is dismissed, so the
                                        // user sees the deletion message first.
                                        AccountAndSecurityActivity.logout(this@PrivateActivity)
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            // The exit is posted 500 ms after logout on the main
                                            // looper and uses whatever activity currentActivity
                                            // holds at that moment.
                                            ZalrivikApplication.exit(currentActivity.get())
                                        }, 500)
                                    }

                                })
                            }

                            // A failure leaves the user signed in, so the back key must work again.
                            override fun onFailure(code: Int, body: ResponseBody) {
                                isWaitingForToastDismiss = false
                                ToastHelper.showToast(this@PrivateActivity, getString(R.string.parse_fail_io_error))
                            }

                            // A timeout only shows an I/O error; there is no logout, and the back
                            // key is enabled again.
                            override fun onTimeout(message: String) {
                                isWaitingForToastDismiss = false
                                ToastHelper.showToast(this@PrivateActivity, getString(R.string.parse_fail_io_error))
                            }

                        })
                    }

                    // Declining does nothing here and does not touch isWaitingForToastDismiss.
                    override fun onClickNo() {

                    }

                })
        }

    }

    /**
     * Replaces the base layout with the black toolbar variant that has a back control.
     */
    override fun SetContentView() {
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird)
    }

    /**
     * Returning false without calling super reports the key as unhandled, so the default back
     * handling does not close the screen during the deletion.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (isWaitingForToastDismiss) {
            //执行注销的时候，禁用返回到上级页面
            false
        } else super.onKeyDown(keyCode, event)
    }
}
