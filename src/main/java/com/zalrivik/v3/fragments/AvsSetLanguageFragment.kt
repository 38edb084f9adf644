/*
 * Lets the user choose a speech-service language for the device being configured and then starts
 * authorization. onCreate builds the authorize helper and requests the language list, filling the
 * adapter and picking the first entry if nothing is chosen yet. onCreateView wires the list, asks
 * the device for its current language and sets up Next, which sends the chosen code to the device,
 * starts authorization and shows a spinner. mSelectedLanguageCode is shared by the fetch callback,
 * list clicks and AVSLanguageEvent, so whichever writes last wins. The two authorization events
 * then arm or clear timers and end in success or failure handling.
 */
package com.zalrivik.v3.fragments

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.zalrivik.R
import com.zalrivik.v3.AVSLanguageEvent
import com.zalrivik.v3.AiServiceAuthReqResultEvent
import com.zalrivik.v3.AvsAuthorizeEvent
import com.zalrivik.v3.enums.VSModel
import com.zalrivik.v3.model.AVSLanguageCallback
import com.zalrivik.v3.model.AVSLanguageRequest
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.AvsLanguage
import com.zalrivik.v3.util.AvsAuthorizeHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.widget.SpinnerDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AvsSetLanguageFragment : BleConfigBaseFragment() {

    private var mListView: ListView? = null
    private var mBtnNext: View? = null
    /**
     * An empty string means no choice yet; the fetch callback only sets a default while it is
     * still empty, so a code already set by a click or by AVSLanguageEvent is kept.
     */
    private var mSelectedLanguageCode: String = ""
    /**
     * Created eagerly so the fetch callback started in onCreate can fill it even before
     * onCreateView attaches it to the list.
     */
    private var mAdapterLanguage: AvsLanguageLocalAdapter = AvsLanguageLocalAdapter()
    private var mSpinnerDialog: SpinnerDialog? = null

    companion object {
        const val TAG = "[config--AvsSetLanguageFragment]"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment AvsSetLanguageFragment.
         */
        @JvmStatic
        fun newInstance(deviceKey: String, srcAiService: VSModel) =
                AvsSetLanguageFragment().apply {
                    arguments = Bundle().apply {
                        putString("device_id", deviceKey)
                        putSerializable("ai_id", srcAiService)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // mContext must be an Activity here, or the cast throws ClassCastException; mCurrentDevice
        // is cast as nullable, so a null device passes through.
        mAvsAuthorizeHelper = AvsAuthorizeHelper(mContext as Activity, mCurrentDevice as AbstractSpeakerDevice?)
        AVSLanguageRequest.fetch(object: AVSLanguageCallback {

            override fun onSuccess(list: Array<AvsLanguage>) {

                // Items are set before the default is checked, so an empty array leaves the
                // adapter empty and the selection unchanged.
                mAdapterLanguage.setItems(list);
                if (mSelectedLanguageCode == ""){
                    if (list.isNotEmpty()){
                        mSelectedLanguageCode = list[0].code;
                        mAdapterLanguage.checkItem(mSelectedLanguageCode);
                    }
                }

                // Next becomes visible only after a successful load; if this callback runs before
                // onCreateView has assigned mBtnNext, this step is skipped.
                if (mBtnNext != null){
                    mBtnNext!!.visibility = View.VISIBLE
                }

            }
            override fun onFailure() {
                // A failed fetch goes to the shared failure handler with the connect-failed
                // message.
                handleAllFailCase(mContext.getString(R.string.error_connect_failed))
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.activity_set_language, container, false)
        val listView = rootView.findViewById<ListView>(R.id.lv_list)
        (rootView.findViewById<View>(R.id.tv_bar_title) as TextView).setText(R.string.alexa_select_language_title);
        (rootView.findViewById<View>(R.id.iv_bar_back) as ImageView).visibility = View.INVISIBLE;
        (rootView.findViewById<View>(R.id.iv_bar_bird) as ImageView).visibility = View.INVISIBLE;
        mListView = listView
        listView?.adapter = mAdapterLanguage;

        //try fetch language pre-selected
        mCurrentDevice?.fetchAVSLanguage()
        // A tap replaces the shared selection and checks that row; the cast holds because the
        // adapter was set to mAdapterLanguage above.
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val _item = listView.getItemAtPosition(position) as AvsLanguage
                mSelectedLanguageCode = _item.code;
                (listView.adapter as AvsLanguageLocalAdapter).checkItem(mSelectedLanguageCode);
            }

        mBtnNext = rootView.findViewById(R.id.btn_next);
        if (mBtnNext != null){
            mBtnNext!!.setOnClickListener(View.OnClickListener {
                mCurrentDevice?.setAVSLanguage(mSelectedLanguageCode)
                // Records whether authorization was started; with no helper the flag becomes
                // false, so onResume will not show the spinner again.
                bAvsAuthorizeProcessing = mAvsAuthorizeHelper?.authorizeAvsWithMetaData() ?: false;

                this.showSpinner()
            })
        }
        return rootView
    }


    override fun onResume() {
        super.onResume()
        mAvsAuthorizeHelper?.onResume()

        // if process not finished go down to finish auth
        if (bAvsAuthorizeProcessing){
            // While the flag is still set, each resume shows the spinner again and arms the result
            // timer with id 65537.
            GTLog.e(TAG , "onResume in language page");
            this.showSpinner()
            addTimeoutTimerForAvsResult(65537)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mSpinnerDialog?.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AVSLanguageEvent) {
        // Events for other devices are ignored; the key is compared case-sensitively here, unlike
        // the two authorization handlers below.
        if (mDeviceId == event.key) {
            mSelectedLanguageCode = event.result
            mAdapterLanguage.checkItem(event.result)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AiServiceAuthReqResultEvent) {
        GTLog.d(
            TAG,
            "\nAvsSetLanguageFragment: AiServiceAuthReqResultEvent receive"
        )
        // Needs a non-null device and a case-insensitive key match.
        if (mCurrentDevice != null && event.key.equals(mDeviceId, ignoreCase = true)) {
            // Three outcomes: authorized runs the success action, not authorized and no longer
            // authorizing ends setup with a failure message, and still authorizing does nothing
            // and waits for a later event.
            if (mCurrentDevice.isAiServiceAuthorized) {
                ActionAfterAiAuthorizedSuccess()
            } else if (!mCurrentDevice.isAiServiceAuthorizing) {
                // The failure exit runs 1000 ms later on the main looper, not at once.
                Handler(Looper.getMainLooper()).postDelayed({
                    this.finishConfigAndShowInfoInSpace(getString(R.string.setup_ai_failed_toast))
                }, 1000)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AvsAuthorizeEvent) {
        GTLog.e(TAG, "AvsAuthorizeEvent event: $event")
        if (event.key.equals(mDeviceId, ignoreCase = true)) {
            if (event.success) {
                // On success the timer for the authorize return is cleared and a second timer with
                // id 65538 is armed; on failure the event's errorMsg goes to the shared failure
                // handler.
                clearTimeoutTimerForAvsReturn()
                addTimeoutTimerForDeviceResult(65538)
            } else {
                handleAllFailCase(event.errorMsg)
            }
        }
    }
}
