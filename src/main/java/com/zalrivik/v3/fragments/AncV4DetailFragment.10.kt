package com.zalrivik.v3.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.AirWearDetectReady
import com.zalrivik.v3.BTStateEvent
import com.zalrivik.v3.model.DeviceSwitchListAndDeviceState
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G
import com.zalrivik.v3.widget.dialog.SmartWearDetectionDialog
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新版Anc
 *
 */
class AncV4DetailFragment : BaseDetailFragment() {

    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private var ancWearStatus = true
    private lateinit var trialTime: TextView
    private var trialDialog: AlertDialogHelper? = null
    private var metalMeshDialog: AlertDialogHelper? = null

    private var mShowDetectionDialog: SmartWearDetectionDialog? = null

    private lateinit var thirdSwitchSeekBarContainer: View
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    private var mUserAudioState = false

    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BTStateEvent) {
        GTLog.d(TAG, "BTStateEvent: " + event.address + " key: " + device.key)
        // state 4: the bluetooth link to this device is gone
        if (event.address == device.key && event.state == 4) {
            device?.getTrialInfoByNet = false
            requireActivity().finish()
        }
    }

    companion object {
        private const val TAG = "AncV4DetailFragment"

        /**
         * Companion properties are shared by every instance of this fragment, not kept per screen.
         */
        var showWearingPage = false
        var mOnPauseState = false
        fun newInstance(id: String): AncV4DetailFragment {
            val args = Bundle()
            val fragment = AncV4DetailFragment()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }

    var lastProgress = -1


    private var waitingUpdateAncLevel = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirWearDetectReady) {
        GTLog.d(TAG, "AirWearDetectReady:  ready: " + event.ready)
        // A ready value of 0 is ignored. While the page is paused the dialog is not updated.
        if (event.key == device.key && event.ready != 0) {
            GTLog.d(TAG, "AirWearDetectReady:  mOnPauseState: $mOnPauseState")
            if (!mOnPauseState) {
                mShowDetectionDialog?.getPlayReadyState(event.ready)
            }
        }
    }

    private fun showClearDialog() {
        // Returns early so a second clean-mesh dialog is never stacked on one that is already
        // showing.
        if (null != metalMeshDialog && metalMeshDialog?.isShowing == true) {
            return
        }
        device?.let {
            val metaMeshTime = it.air3CleanMetalMesh?.value
            GTLog.d(TAG, "air3CleanMetalMesh metaMeshTime:  $metaMeshTime")
            if (metaMeshTime != null && metaMeshTime > 0) {
                // the device counts in units of 10 minutes
                val hour: Long = TimeUnit.MINUTES.toHours(metaMeshTime * 10L)
                // 240 hours is the clean-mesh limit; for example 1440 units give 14400 minutes,
                // which is 240 hours and shows the dialog. toHours truncates, so 1439 units give
                // 239 hours and no dialog.
                if (hour >= 240) {
                    if (null == metalMeshDialog || null != metalMeshDialog && metalMeshDialog?.isShowing == false) {
                        metalMeshDialog = AlertDialogHelper.nextBuilderNoBackAndCustomeIcon(
                            requireActivity(),
                            it.mDeviceAirResModel.getAirPopupClearResId(),
                            getString(R.string.quick_guide_air_important_notice_title),
                            getString(R.string.quick_guide_airplus3_clean_mesh_des),
                            getString(R.string.virtual_device_need_help_ok)
                        )
                        metalMeshDialog?.setOnButtonClickListener(object :
                            AlertDialogHelper.OnButtonClickListener {

                            override fun onClickYes() {
                                // Confirming resets the device's filter timer, so the dialog is
                                // not shown again until the limit is reached again.
                                it.clearAirFilterTime()
                            }

                            override fun onClickNo() {

                            }
                        })
                    }
                }
            }
        }
    }

    private fun trialActivateDialogShowDialog(fragment: AncV4DetailFragment) {
        // Same guard for the trial dialog, so repeated trial status updates do not open more than
        // one.
        if (null != fragment.trialDialog && fragment.trialDialog?.isShowing == true) {
            return
        }
        fragment.trialDialog = AlertDialogHelper.askBuilder(
            fragment.requireActivity(),
            fragment.context.resources.getString(R.string.active_product_title),
            fragment.context.resources.getString(R.string.trial_activate_popup_des),
            fragment.context.resources.getString(R.string.active_button),
            fragment.context.resources.getString(R.string.alert_no)
        )
        fragment.trialDialog?.setOnButtonClickListener(object :
            AlertDialogHelper.OnButtonClickListener {

            override fun onClickYes() {
                fragment.device.activateTrial()
            }

            override fun onClickNo() {
                // Declining activation closes the screen; the detail page is not usable without an
                // activated trial.
                fragment.context.finish()
            }
        })
    }

    /**
     * 体验模式激活功能
     */
    private fun trialActivateDialog() {
        device?.air3TrialStatus?.observe(requireActivity(),
            { trialActivateResBean ->
                run {
                    trialActivateResBean?.let {
                        // Only trial units are handled here. An activated trial either closes the
                        // screen once timed out or shows the remaining time; a trial that is not
                        // yet activated asks for activation.
                        if (it.isTrail) {
                            if (it.isActivated) {
                                if (it.timeOutState) {
                                    context.finish()
                                } else {
                                    // The observer can fire before the view is bound, so the label
                                    // is only touched once it has been initialised.
                                    if (::trialTime.isInitialized) {
                                        trialTime.visibility = View.VISIBLE
                                        val timeLeft = String.format(
                                            getString(R.string.aircolor_trial_version_time_left),
                                            it.trialTimeLeft
                                        )
                                        trialTime.text = timeLeft
                                    }
                                }
                            } else {
                                trialActivateDialogShowDialog(this)
                            }
                            device.putTrialIndo()
                        } else {
                            trialTime.visibility = View.GONE
                        }
                    }
                }
            })
    }

    private fun checkCurrentPlayAndCalling() {
        // With both earbuds out of the ear, the third switch is dimmed and disabled, and a tap on
        // its container shows the wear notice instead.
        if (isTwoOutEar()) {
            thirdSwitchSeekBarContainer.alpha = 0.5F
            thirdSwitchSeekBar.isEnabled = false
            thirdSwitchSeekBarContainer.setOnClickListener {
                AlertDialogHelper.nextWrapHeightBuilder(
                    requireActivity(),
                    getString(R.string.dialog_fit_notice),
                    getString(R.string.dialog_notice_wearing_earphones),
                    getString(R.string.speaker_detail_download_alert_tv)
                )
            }
        } else {
            thirdSwitchSeekBarContainer.alpha = 1F
            thirdSwitchSeekBar.isEnabled = true
        }
    }

    private fun createObserve() {
        // Asks the device for its current two-connection switch state; the observer below reacts
        // to the answer.
        device?.dmlTwoConnectionSwitcher?.fetchFromDevice()
        device?.dmlTwoConnectionSwitcher?.observe(requireActivity(), {
            if (it == true) {
                device.mSwitchDeviceAndState.observe(requireActivity(),
                    { t: DeviceSwitchListAndDeviceState? ->
                        t?.let {
                            device.mUseUserAudioState = (t.twoConnectionIsUserSpeakerConnected)
                            device.mSwitchResponseError = (t.switchResponseError)
                            judgeDeviceAndStatus()
                        }
                    })
            } else {
                // With two-connection switched off, the user audio state is reset to false.
                mUserAudioState = false
            }
        })
    }

    private fun observeTestDebugCommand() {
    }

    /**
     * Holds the fragment only weakly, so a queued message never keeps a destroyed fragment alive;
     * messages arriving after it has been collected are dropped.
     */
    class MyHandler(context: AncV4DetailFragment) : Handler() {
        private val mContext: WeakReference<AncV4DetailFragment> = WeakReference(context)
        override fun handleMessage(msg: Message) {
            val fragment = mContext.get()
            if (fragment == null) {
                return
            }
            try {
                when (msg.what) {
                    // Once a level update has been answered, the bar animates to the level the
                    // device reports, rather than to the user's last drag position.
                    3 -> {
                        fragment.waitingUpdateAncLevel = false
                        fragment.progressAnimatorHelper.setNextProgress(fragment.device.mAncV3_ManualLevel)
                        fragment.ancWearStatus = true
                        fragment.animateToProgress()
                        fragment.judgeDeviceAndStatus()
                    }
                    4 -> {
                        // Re-posts itself before sending, so while message 4 stays queued the
                        // current cycle bar progress goes to the device every 200 ms.
                        sendEmptyMessageDelayed(4, 200L)
                        fragment.device.setAncV3_ManualLevel(fragment.cycleBar.progress)
                    }
                    5 -> {
                        GTLog.d(
                            TAG,
                            "HANDLER_DELAY_GET_CYCLE_LEVEL " + fragment.device.mAncV3_Mode
                        )
                        fragment.device.fetchANCV3()
                    }
                    6 -> {
                    }
                    else -> {
                        GTLog.e(TAG, "handler msg.what : " + msg.what)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
