/*
 * Lets the user subscribe to or unsubscribe from the newsletter, and opens a language-specific
 * newsletter page in a browser. A button press shows a spinner, then two seconds later sends the
 * new choice through AudioGumRequest.putUserForCustomSetting. MyUpdateUserInfo receives the
 * result, hides the spinner and redraws the buttons from userData.crmemailallowed, showing a toast
 * on failure or timeout. userData is read once from SCManager in onCreate. If it is missing, the
 * screen closes in onResume, because the buttons and callbacks dereference it.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.GumUser
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.ParseCONST
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.widget.SpinnerDialog
import java.lang.ref.WeakReference
import kotlin.text.equals
import okhttp3.ResponseBody

class NewsLetterActivity : BaseActivity() {
    private val TAG = this.javaClass.name
    private var context: Context? = null
    private var mSubView: TextView? = null
    private var mUnSubView: TextView? = null
    private var userData: GumUser? = null
    private var dialog: SpinnerDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        virtualSetContentView(R.layout.newsletter)
        setTitle(R.string.news_subscription)
        context = this
        val mWebLink = findViewById<TextView>(R.id.weblink)
        mSubView = findViewById(R.id.ll_start)
        mSubView!!.setOnClickListener {
            showDialog()
            val handler = Handler(Looper.getMainLooper())
            // The request is posted to the main looper after 2 * 1000 = 2000 ms, and the spinner
            // stays up meanwhile; the cast holds because context was set to this activity.
            handler.postDelayed({ AudioGumRequest.putUserForCustomSetting(true, MyUpdateUserInfo(context as NewsLetterActivity)) }, 2 * 1000.toLong())
        }
        mUnSubView = findViewById(R.id.ll_later)
        mUnSubView!!.setOnClickListener {
            showDialog()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ AudioGumRequest.putUserForCustomSetting(false, MyUpdateUserInfo(context as NewsLetterActivity)) }, 2 * 1000.toLong())
        }
        mWebLink.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        mWebLink.paint.isAntiAlias = true //抗锯齿
        mWebLink.setOnClickListener {
            // Only "fr" and "de", in any case, get their own page; any other language code,
            // including an empty one, falls back to the uk path.
            val acclang = ParseCONST.getCurrentLanuageForNetAccess()
            var suburl = "https://www.audio-brand.example/uk/newsletter/"
            if (acclang.equals("fr", ignoreCase = true)) {
                suburl = "https://www.audio-brand.example/fr/newsletter/"
            } else if (acclang.equals("de", ignoreCase = true)) {
                suburl = "https://www.audio-brand.example/de/newsletter/"
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // The intent is started from the application context, not the activity, and
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-activity
                // context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = Uri.parse(suburl)
                ZalrivikApplication.getContext().startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // A snapshot of the stored user; when it is null the buttons keep their layout state until
        // onResume closes the screen.
        userData = SCManager.getInstance().getUserData()
        if (userData != null) {
            udpateButton(userData!!.crmemailallowed)
        }
    }

    override fun onResume() {
        super.onResume()
        if (userData == null) {
            finish()
        }
    }

    override fun onDestroy() {
        // Dismissing here stops the spinner from outliving the activity's window.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
        super.onDestroy()
    }

    /**
     * Exactly one button is enabled at a time: when subscribed, the subscribe button is disabled,
     * dimmed to alpha 0.4 and relabelled "subscribed", and the unsubscribe button is enabled;
     * otherwise the reverse.
     */
    private fun udpateButton(CurrSubEnabled: Boolean) {
        if (CurrSubEnabled) {
            mSubView!!.isEnabled = false
            mSubView!!.alpha = 0.4f
            mSubView!!.setText(R.string.news_subscription_btn_subscribed)
            mUnSubView!!.isEnabled = true
            mUnSubView!!.alpha = 1f
        } else {
            mSubView!!.isEnabled = true
            mSubView!!.alpha = 1f
            mSubView!!.setText(R.string.news_subscription_btn_subscribe)
            mUnSubView!!.isEnabled = false
            mUnSubView!!.alpha = 0.4f
        }
    }

    private fun showDialog() {
        // The spinner is created once and reused, because the callbacks only hide it.
        if (null == dialog) {
            dialog = SpinnerDialog(this)
        }
        dialog!!.setMessage(resources.getString(R.string.my_profile_settings_save))
        dialog!!.show()
    }

    /**
     * The activity is held weakly so a pending request does not keep a closed screen alive; if it
     * has been collected, every callback does nothing.
     */
    private class MyUpdateUserInfo(srcActivity: NewsLetterActivity) : GumCallback<GumUser> {
        private val mActivity: WeakReference<NewsLetterActivity>
        override fun onSuccess(user: GumUser) {
            val activity = mActivity.get()
            activity?.let {
                // The stored user is reloaded from SCManager instead of using the user object
                // passed in.
                it.userData = SCManager.getInstance().getUserData()
                if (null != it.dialog) {
                    it.dialog!!.hide()
                }
                it.udpateButton(it.userData!!.crmemailallowed)
            }
        }

        override fun onFailure(code: Int, body: ResponseBody) {
            val activity = mActivity.get()
            activity?.let {
                // On failure the buttons are redrawn from the unchanged userData, so they show the
                // previous subscription state.
                it.udpateButton(it.userData!!.crmemailallowed)
                if (null != it.dialog) {
                    it.dialog!!.hide()
                }
                ToastHelper.showToast(
                        it, it.resources.getString(R.string.collection_add_fail), null
                )
            }
        }

        override fun onTimeout(message: String) {
            val activity = mActivity.get()
            activity?.let {
                it.udpateButton(it.userData!!.crmemailallowed)
                if (null != it.dialog) {
                    it.dialog!!.hide()
                }
                ToastHelper.showToast(
                        it, it.resources.getString(R.string.error_connect_failed),
                        null
                )
            }
        }

        init {
            mActivity = WeakReference(srcActivity)
        }
    }
}
