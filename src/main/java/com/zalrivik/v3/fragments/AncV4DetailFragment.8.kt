package com.zalrivik.v3.fragments

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.AirWearEvent
import com.zalrivik.v3.ChargingStatusGetEvent
import com.zalrivik.v3.ChargingStatusNotifyEvent
import com.zalrivik.v3.FWUpdateNotifyEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.PowerLevelNotifyEvent
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.firmware.UpdateInfo
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.DevicePlayInfoManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.SpeakerDetailAnimationHelper
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G
import com.zalrivik.v3.widget.dialog.SmartDialog
import com.zalrivik.v3.widget.dialog.SmartWearDetectionDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AncV4DetailFragment : BaseDetailFragment() {

    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private lateinit var ivSelectPlus: ImageView
    private lateinit var ivTalkThrough: ImageView
    private var mAncCircleProgressDrawing = false
    private var mShowDetectionDialog: SmartWearDetectionDialog? = null
    private var progress = 0
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper
    private lateinit var rlSelectPlus: LinearLayout
    private var scaleAnimation: Animation? = null
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    private lateinit var tvSelectPlus: TextView
    private var waitingUpdateAncLevel = false
    private var color: DeviceColor = DeviceColor.PEPPER_BLACK
    private var ancWearStatus = true

    private val myHandler: MyHandler = MyHandler(this)

    private val controlDotAnimationHelper = SpeakerDetailAnimationHelper()

    private var devicePropertyModel: DevicePropertyModel = DevicePropertyModel.NONE
    private var lastProgress = -1

    override fun onResume() {
        super.onResume()
        device = DeviceManager.getInstance().getDevice(speakerId) as LSSDPNode?
        if (device == null || device!!.protocol == 5) {
            activity?.finish()
            return
        }
        color = device!!.deviceColor
        sourceInfo = device!!.sourceInfo

        //根据设备更新按钮、电量
        batteryLevel = device!!.batteryLevelInt
        chargingStatus = device!!.chargingStatus
        ancWearStatus = device!!.getANCStatus()
        showFMUpdateIcon()
        adaptBottomMenu()
        controlDotAnimationHelper.controlDotAnimations(
            device as AbstractSpeakerDevice,
            this@AncV4DetailFragment,
            view,
            cycleBar
        )
        updateThirdSeekBar()
        animateToProgress()
        // The device's ANC mode picks which segment of the three-way switch is shown. Unknown
        // modes leave the switch as it is.
        when (device!!.mAncV3_Mode) {
            1 -> uiSwitchToTalkThrought(thirdSwitchSeekBar)
            5 -> uiSwitchToWind(thirdSwitchSeekBar)
            3 -> {
                val deviceModel = (device as AbstractSpeakerDevice).model
                val airPlusModel = SpeakerModel.AIRPLUS35141
                uiSwitchToManual(thirdSwitchSeekBar)
            }
            6 -> uiSwitchToAncSport(thirdSwitchSeekBar)
            4 -> uiSwitchToAncAuto(thirdSwitchSeekBar)
            7 -> uiSwitchToAncAll(thirdSwitchSeekBar)
            else -> {}
        }
        // While the property model is still NONE, the current progress is written to the device as
        // the manual ANC level, the same path as a finished drag.
        if (devicePropertyModel === DevicePropertyModel.NONE) {
            onProgressControlEnd(null, progress)
        }

        callStateObserve()

        //Observer创建
        createObserve()
        mOnPauseState = false
    }

    override fun onPause() {
        super.onPause()
        mOnPauseState = true
        GTLog.d(TAG, "onPause" + "shouldCloseWear: " + true + " showWearingPage: " + showWearingPage)
        // When the wearing page is shown, the wear detection test keeps running through the pause.
        if (!showWearingPage) {
            stopMediaPlayerAndDismissDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // An OTA still marked as in progress when the view goes away has its pre-OTA flag cleared.
        if (device != null && device!!.mCurrentProOta) {
            device!!.setPreOta(false)
        }
    }

    private fun stopMediaPlayerAndDismissDialog() {
        if (mShowDetectionDialog != null) {
            mShowDetectionDialog!!.stopAllSmartWearTest()
        }
        mOnPauseState = false
    }

    override fun onDestroy() {
        super.onDestroy()
        DevicePlayInfoManager.getInstance().removeUpdateListener(this)
        releaseAnimators()
        // The wearing dialog is held statically by HeadsetDetailActivity, so it is dismissed here
        // rather than outliving this fragment.
        val wearingDialog: SmartDialog? = HeadsetDetailActivity.wearingDialog
        if (wearingDialog != null) {
            wearingDialog.dismissNow()
        }
        controlDotAnimationHelper.releaseFadeDotAnimator()
    }

    /**
     * Adapt bottom menu
     */
    private fun adaptBottomMenu() {
        // A grouped device cannot use the select-plus entry. It is disabled and dimmed: imageAlpha
        // 100 on the 0–255 scale, and half-opaque text.
        if (device!!.isGrouped) {
            rlSelectPlus.isEnabled = false
            ivSelectPlus.imageAlpha = 100
            tvSelectPlus.alpha = 0.5f
        }
    }

    /**
     * Each ear helper below returns false when the model does not support wear detection.
     */
    private fun isTwoOutEar(): Boolean {
        return devicePropertyModel.supportWearDetect && !device!!.isAirLeftInEar() && !device!!.isAirRightInEar()
    }

    private fun isSingleInEar(): Boolean {
        // True when exactly one earbud is in the ear.
        return devicePropertyModel.supportWearDetect && (device!!.isAirLeftInEar() && !device!!.isAirRightInEar()
                || !device!!.isAirLeftInEar() && device!!.isAirRightInEar())
    }

    private fun isAllEarConnected(): Boolean {
        return device!!.isAirLeftConnected && device!!.isAirRightConnected
    }

    private fun isTwoInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && device!!.isAirLeftInEar() && device!!.isAirRightInEar()
    }

    private fun isLeftInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && device!!.isAirLeftInEar()
    }

    private fun isRightInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && device!!.isAirRightInEar()
    }

    private fun judgeDeviceAndStatus() {
        updateThirdSeekBar()
        // Set the maximum before redrawing, so the cycle bar scales to this device's ancBarMax.
        cycleBar.setMaxProgress(device!!.mDevicePropertyModel.ancBarMax)
        uiCycleAllUpdate()
    }

    private fun animateToProgress() {
        // Animate only in mode 3, with a known (non-negative) level, and only when no circle
        // animation is already drawing.
        if (!mAncCircleProgressDrawing && device!!.mAncV3_Mode == 3 && device!!.mAncV3_ManualLevel >= 0) {
            progressAnimatorHelper.executeProgressAnimator(device!!.mAncV3_ManualLevel)
        }
    }

    private fun scaleZone() {
        scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.narrow_zone)
        ivTalkThrough.startAnimation(scaleAnimation)
    }

    private fun releaseZone() {
        scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.release_narrow_zone)
        ivTalkThrough.startAnimation(scaleAnimation)
        NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage(
            "talkthrough", requireActivity().javaClass, speakerId
        )
    }

    private fun talkThroughSwitchClick() {
        device!!.talkThroughOnStatus = !device!!.talkThroughOnStatus
    }

    override fun onProgressControlStart(view: View) {
        GTLog.d(TAG, "onProgressControlStart")
        animationStop()
        // Posted when a drag starts; onProgressControlEnd removes it, so it only stays pending
        // while a drag is in progress.
        myHandler.sendEmptyMessage(4)
    }

    override fun onProgressChange(view: View, progress: Int) {
        GTLog.d(TAG, "onProgressChange progress:$progress")
        // Redraw only when the value actually moves. lastProgress starts at -1, so the first
        // callback always redraws.
        if (lastProgress != progress) {
            lastProgress = progress
            uiCycleAllUpdate()
        }
    }

    override fun onProgressControlEnd(view: View?, progress: Int) {
        GTLog.d(TAG, "onProgressControlEnd progress:$progress")
        device!!.setAncV3_ManualLevel(progress)
        uiCycleAllUpdate()
        myHandler.removeMessages(4)
    }

    /**
     * Maps a manual ANC level to a description. 0 and ancBarMax are checked first, so the maximum
     * wins even when it falls inside a lower band. The rest are bands of about 14, e.g. 50 is in
     * 43 until 58 and gives des03. A negative level, or one of 100 or more that is not ancBarMax,
     * returns an empty string.
     */
    private fun setValueToString(ancLevel: Int): String {
        val ancBarMax = device!!.mDevicePropertyModel.ancBarMax
        var string = ""
        if (ancLevel == 0) {
            string = getString(R.string.text_citymix_manual_des01)
        } else if (ancLevel == ancBarMax) {
            string = getString(R.string.text_citymix_manual_des05)
        } else if (ancLevel in 1 until 15) {
            string = getString(R.string.text_citymix_manual_des06)
        } else if (ancLevel in 15 until 29) {
            string = getString(R.string.text_citymix_manual_des02)
        } else if (ancLevel in 29 until 43) {
            string = getString(R.string.text_citymix_manual_des07)
        } else if (ancLevel in 43 until 58) {
            string = getString(R.string.text_citymix_manual_des03)
        } else if (ancLevel in 58 until 72) {
            string = getString(R.string.text_citymix_manual_des08)
        } else if (ancLevel in 72 until 86) {
            string = getString(R.string.text_citymix_manual_des04)
        } else if (ancLevel in 86 until 100) {
            string = getString(R.string.text_citymix_manual_des09)
        }
        return string
    }

    private fun talkThroughSwitch() {
        // A level of 0 turns talk-through off if it was on.
        if (progress == 0 && device!!.talkThroughOnStatus) {
            device!!.talkThroughOnStatus = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FWUpdateNotifyEvent) {
        if (event.key == device!!.key) {
            val mInfo: UpdateInfo? = event.mInfo
            if (mInfo != null) {
                // Status 75 and a zero result both keep the upgrade icon logic. Any other result
                // hides the icon.
                if (mInfo.updateStatus == 75) {
                    showFMUpdateIcon()
                } else {
                    if (mInfo.result == 0) {
                        showFMUpdateIcon()
                    } else {
                        ivUpgrade.setVisibility(View.GONE)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChargingStatusGetEvent) {
        if (event.key == device!!.key) {
            chargingStatus = event.info
            showFMUpdateIcon()
            setUpgradeNextButtonStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChargingStatusNotifyEvent) {
        if (event.key == device!!.key) {
            chargingStatus = event.info
            showFMUpdateIcon()
            setUpgradeNextButtonStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: PowerLevelGetEvent) {
        super.onEventMainThread(event)
        // Only events for this fragment's device update the battery and upgrade UI.
        if (device != null && event.key == device!!.key) {
            //根据设备电量状态更新电池电量UI
            batteryLevel = event.info
            showFMUpdateIcon()
            // 更新电池信息和升级图标
            setUpgradeNextButtonStatus()
            updateBatteryLevel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PowerLevelNotifyEvent) {
        if (device != null && event.key == device!!.key) {
            //设备电量状态更新通知电池电量UI
            batteryLevel = event.info
            showFMUpdateIcon()
            // 更新电池信息和升级图标
            setUpgradeNextButtonStatus()
            updateBatteryLevel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: AirUpdateEvent) {
        super.onEventMainThread(event)
        if (event.key == device!!.key) {
            updateWearing()
            updateBatteryLevel()
            judgeDeviceAndStatus()
            checkCurrentPlayAndCalling()
            // 更新智能耳机状态
            if (mShowDetectionDialog != null) {
                mShowDetectionDialog!!.updateEarOk()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirWearEvent) {
        if (event.key == device!!.key) {
            GTLog.d(TAG, "KaiTest AirWearEvent: $event")
            // The couple-detect values are copied only when the event reports open == 1. Otherwise
            // the device keeps its previous values.
            if (event.open == 1) {
                device!!.airWearLeftCoupleDetect = event.left
                device!!.airWearRightCoupleDetect = event.right
            }
        }
    }

    private fun delayCycle(key: String, time: Long) {
        // The flag lets only one delayed message 3 be queued at a time. Calls for other devices,
        // or calls made while it is set, are ignored.
        if (key == device!!.key && !waitingUpdateAncLevel) {
            waitingUpdateAncLevel = true
            myHandler.sendEmptyMessageDelayed(3, time)
        }
    }

    /**
     * These live in the companion object, so every instance of this fragment shares them.
     */
    companion object {
        /**
         * AncV4 onPause state
         */
        private var mOnPauseState = false

        /**
         * When true, onPause keeps the wear detection test running
         */
        private var showWearingPage = false

        private const val TAG = "AncV4DetailFragment"
    }
}
