/*
 * Lets the user choose the device's Alexa language and, unless opened from the AVS settings
 * screen, starts AVS authorization. The language list comes from AVSLanguageRequest.fetch, whose
 * callbacks post messages to a weakly held main-thread Handler that fills the adapter, while an
 * AVSLanguageEvent for this device can preselect its current code. Pressing Next writes the chosen
 * code to the device and then either closes or begins authorization behind a spinner. A
 * five-second timeout is armed in onResume and cleared by the authorize result events, and
 * AiServiceAuthReqResultEvent finishes the screen once the device reports authorization.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.AVSLanguageEvent
import com.zalrivik.v3.AiServiceAuthReqResultEvent
import com.zalrivik.v3.AvsAuthorizeEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.enums.VSModel
import com.zalrivik.v3.model.AVSLanguageCallback
import com.zalrivik.v3.model.AVSLanguageRequest
import com.zalrivik.v3.model.AvsLanguage
import com.zalrivik.v3.util.AvsAuthorizeHelper
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.loghutils.AppFunctionLogUtil
import com.zalrivik.v3.widget.SpinnerDialog
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetLanguageActivity : BaseDeviceActivity() {

    private var mAvsAuthorizeHelper: AvsAuthorizeHelper? = null

    /**
     * Empty means nothing chosen yet; the fetch-success branch relies on that to decide whether to
     * default to the first language.
     */
    private var mSelectedLanguageCode = ""

    private var mListView: ListView? = null

    private var mBtnNext: View? = null

    private var mAdapter = AvsLanguageAdapter()

    private var mSpinnerDialog: SpinnerDialog? = null

    // set while waiting for the AVS authorize result
    private var bAvsAuthorizeProcessing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_language)

        setTitle(R.string.alexa_select_language_title)
        mAvsAuthorizeHelper = AvsAuthorizeHelper(this, device)

        mListView = findViewById(R.id.lv_list)
        mListView?.adapter = mAdapter
        device?.fetchAVSLanguage()
        val fromAvsSettingPage = intent.getBooleanExtra("FromAvsSettingPage", false)
        if (!fromAvsSettingPage) {
            AppFunctionLogUtil.saveLog(
                "avs authorize",
                "on going",
                "fetch language",
                device
            )
        }
        AVSLanguageRequest.fetch(object : AVSLanguageCallback {
            override fun onSuccess(language: Array<AvsLanguage>) {
                if (!fromAvsSettingPage) {
                    AppFunctionLogUtil.saveLog(
                        "avs authorize",
                        "on going",
                        "fetch language successfully",
                        device
                    )
                }

                // Posting to mHandler hands the result to the main thread, and lets it be dropped
                // if onDestroy has removed pending messages or the activity has been collected.
                val msg = Message()
                msg.what = FETCH_LANGUAGE_SUCCESS
                msg.obj = language
                mHandler.sendMessage(msg)
            }

            override fun onFailure() {
                if (!fromAvsSettingPage) {
                    AppFunctionLogUtil.saveLog(
                        "avs authorize",
                        "on going",
                        "failed to fetch language",
                        device
                    )
                }

                val msg = Message()
                msg.what = FETCH_LANGUAGE_FAIL
                mHandler.sendMessage(msg)
            }
        })

        mListView?.setOnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
            val item = parent.getItemAtPosition(position) as AvsLanguage
            mSelectedLanguageCode = item.code
            (parent.adapter as AvsLanguageAdapter).checkItem(mSelectedLanguageCode)
        }

        mBtnNext = findViewById(R.id.btn_next)
        mBtnNext?.setOnClickListener {
            // The code is written before branching, so both the settings-page path and the
            // authorization path send it.
            device?.setAVSLanguage(mSelectedLanguageCode)
            if (fromAvsSettingPage) {
                finish()
            } else {
                // A null helper counts as not processing, so onResume will not arm a timeout.
                bAvsAuthorizeProcessing = mAvsAuthorizeHelper?.authorizeAvsWithMetaData() ?: false
                showSpinner()
            }
        }

        // When opened from the settings page, the button label reads as a confirmation, because
        // Next only saves and closes.
        if (fromAvsSettingPage) {
            val textView = findViewById<TextView>(R.id.list_item_text)
            textView?.text = getString(R.string.set_name_ok)
        }
    }

    override fun onResume() {
        super.onResume()
        mAvsAuthorizeHelper?.onResume()

        // The timeout is armed here rather than in the Next click, so it starts counting only when
        // the activity resumes with authorization pending; each such resume queues another timeout
        // message.
        if (bAvsAuthorizeProcessing) {
            showSpinner()
            addTimeoutTimerForAvsResult(AVS_TIME_OUT)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mSpinnerDialog?.dismiss()
        // Removes every pending message and runnable, including the timeout and delayed toasts
        // from showMessage, so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AVSLanguageEvent) {
        // Ignores other devices. If this arrives before the fetch result, the code is no longer
        // empty, so the success branch keeps it instead of picking the first language.
        if (deviceId != event.key) return
        mSelectedLanguageCode = event.result
        mAdapter.checkItem(event.result)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netEvent: AvsAuthorizeEvent) {
        if (netEvent.key != deviceId) return
        // Both outcomes clear the pending timeout; only failure hides the spinner and shows the
        // setup-failed toast, one second later via showMessage.
        if (netEvent.success) {
            clearTimeoutTimerForAvsReturn()
        } else {
            //收到avs结果则清除超时，没有就超时
            clearTimeoutTimerForAvsReturn()
            val srcMessage = ZalrivikApplication.getContext().getString(R.string.setup_ai_failed_toast)
            showMessage(srcMessage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(netEvent: AiServiceAuthReqResultEvent) {
        GTLog.d(GTLog.AI_TAG, "\nSetLanguageActivity->AiServiceAuthReqResultEvent receive")
        if (netEvent.key == deviceId) {
            // If isAiServiceAuthorized is true the guide is launched and the screen closes;
            // otherwise, if isAiServiceAuthorizing is true, the setup-failed toast is shown; with
            // neither set nothing happens.
            val success = device?.isAiServiceAuthorized ?: false
            val failed = device?.isAiServiceAuthorizing ?: false
            if (success) {
                Common.triggerAiServiceGuide(
                    this,
                    VSModel.ALEXA,
                    true,
                    deviceId,
                    intent.getBooleanExtra("backToDetail", false)
                )
                finish()
            } else if (failed) {
                val srcMessage: String = getString(R.string.setup_ai_failed_toast)
                ToastHelper.showToast(this, srcMessage, null)
            }
        }
    }

    private val mHandler: MyHandler = MyHandler(this)
    /**
     * Holds the activity through a WeakReference so queued or delayed messages do not keep a
     * finished activity alive; messages arriving after collection are ignored.
     */
    private class MyHandler internal constructor(languageActivity: SetLanguageActivity) : Handler() {
        private val mWeakReference: WeakReference<SetLanguageActivity>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = mWeakReference.get() ?: return
            when (msg.what) {
                FETCH_LANGUAGE_SUCCESS -> {
                    // The cast matches what onSuccess stores in msg.obj.
                    val languages = msg.obj as Array<AvsLanguage>
                    activity.mAdapter.setItems(languages)

                    // Example: a fetch of [en-US, de-DE] with no language event yet selects en-US
                    // and checks it in the list.
                    if ("" == activity.mSelectedLanguageCode && languages.isNotEmpty()) {
                        val selectedLanguageCode = languages[0].code
                        activity.mSelectedLanguageCode = selectedLanguageCode
                        activity.mAdapter.checkItem(selectedLanguageCode)
                    }

                    activity.mBtnNext?.visibility = View.VISIBLE
                }
                FETCH_LANGUAGE_FAIL -> {
                    val srcMessage: String = activity.getString(R.string.setup_ai_failed_toast)
                    // The activity closes only after the toast is dismissed, so the user sees why
                    // the list is empty.
                    ToastHelper.showToast(activity, srcMessage, object : OnDismissListener {
                        override fun onDismiss() {
                            activity.finish()
                        }
                    })
                }
                AVS_TIME_OUT -> {
                    // Acts only while authorization is pending; clearing the flag first makes any
                    // further queued timeout from another onResume a no-op.
                    if (activity.bAvsAuthorizeProcessing) {
                        activity.bAvsAuthorizeProcessing = false

                        val srcMessage = ZalrivikApplication.getContext().getString(R.string.usb_cancel)
                        activity.showMessage(srcMessage)
                        AppFunctionLogUtil.saveLog("avs authorize", "on going", "login time out", activity.device)
                    }
                }
            }
        }

        init {
            mWeakReference = WeakReference(languageActivity)
        }
    }

    private fun showMessage(srcMessage: String) {
        // The one-second delay runs on mHandler, so onDestroy's removeCallbacksAndMessages also
        // cancels it.
        mHandler.postDelayed({
            hideSpinner()

            ToastHelper.showToast(this, srcMessage)
        }, 1000)
    }

    private fun addTimeoutTimerForAvsResult(what: Int) {
        val message = mHandler.obtainMessage(what)
        // 5 * 1000 gives a 5000 ms delay before the AVS_TIME_OUT message is handled.
        mHandler.sendMessageDelayed(message, 5 * 1000.toLong())
    }

    private fun clearTimeoutTimerForAvsReturn() {
        bAvsAuthorizeProcessing = false
        mHandler.removeMessages(AVS_TIME_OUT)
    }

    private fun hideSpinner() {
        // Uses hide rather than dismiss so showSpinner can reuse the same dialog; onDestroy does
        // the dismiss.
        mSpinnerDialog?.hide()
    }

    private fun showSpinner() {
        if (mSpinnerDialog == null)
            mSpinnerDialog = SpinnerDialog(this)

        // Showing only when not already visible keeps the Next click and a later onResume from
        // stacking dialogs.
        if (mSpinnerDialog?.isShowing != true) {
            mSpinnerDialog?.show()
        }
    }

    companion object {

        const val FETCH_LANGUAGE_SUCCESS = 0
        const val FETCH_LANGUAGE_FAIL = 1
        /**
         * Kept distinct from the two fetch codes so removeMessages(AVS_TIME_OUT) clears only
         * timeouts.
         */
        private const val AVS_TIME_OUT = 65537

        @JvmStatic
        fun startSetLanguageActivity(deviceId: String, activity: Activity, backToDetail: Boolean) {
            val tudioIntent = Intent()
            tudioIntent.putExtra("SOUNDSPACE_ITEM", deviceId)
            // True only when the caller is AVSSettingActivity, which makes Next save and close
            // instead of authorizing.
            tudioIntent.putExtra("FromAvsSettingPage", activity is AVSSettingActivity)
            tudioIntent.putExtra("backToDetail", backToDetail)
            tudioIntent.putExtra("VSModel", VSModel.ALEXA)
            tudioIntent.setClass(activity, SetLanguageActivity::class.java)
            activity.startActivity(tudioIntent)
        }
    }
}
