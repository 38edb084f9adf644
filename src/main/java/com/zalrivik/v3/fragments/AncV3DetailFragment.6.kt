package com.zalrivik.v3.fragments

import android.annotation.SuppressLint
import android.view.View
import android.content.Intent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.AirWearEvent
import com.zalrivik.v3.AncLevelUpdateEvent
import com.zalrivik.v3.AutoAncStatusEvent
import com.zalrivik.v3.ChargingStatusGetEvent
import com.zalrivik.v3.ChargingStatusNotifyEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.FWUpdateNotifyEvent
import com.zalrivik.v3.MovementStepStatusEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.PowerLevelNotifyEvent
import com.zalrivik.v3.activities.BTSelectSlaveActivity
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.activities.SpeakerSettingsActivity
import com.zalrivik.v3.activities.ToolBarActivity
import com.zalrivik.v3.activities.VSSettingActivity
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AncV3DetailFragment : BaseDetailFragment() {
    private val TAG = "[AncV3DetailFragment]"
    private val MSG_UPDATE_UI = 3
    private val MSG_POWER_CONSTRAIN = 6
    private val START_TOUCH = 4
    private var mAncCircleProgressDrawing = false
    private var progress = 0
    private lateinit var wearingStatus: LinearLayout
    private lateinit var rlSelectPlus: LinearLayout
    private lateinit var ivSelectPlus: ImageView
    private lateinit var tvSelectPlus: TextView
    private lateinit var ivTalkThrough: ImageView
    private lateinit var ll_save_container: LinearLayout
    private lateinit var headsetDetailActivity: HeadsetDetailActivity
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper
    private var scaleAnimation: Animation? = null

    private var debugDialog: BasePopupView? = null
    private var batteryDialog: AirDialogHelper? = null
    private lateinit var ivCheckBattery: ImageView
    private var ancWearStatus = true
    private lateinit var ivVS: ImageView

    private val configManager: SCManager = SCManager.getInstance()
    private var devicePropertyModel = DevicePropertyModel.NONE

    /**
     * Only disables the link button for a grouped device; nothing here enables it again.
     */
    private fun adaptBottomMenu() {
        if (device.isGrouped()) {
            this.rlSelectPlus.isEnabled = false
            this.ivSelectPlus.imageAlpha = 100
            this.tvSelectPlus.alpha = 0.5f
        }
    }

    /**
     * Every wear helper returns false when wear detection is unsupported, so isTwoOutEar is then
     * false even if neither bud is in.
     */
    private fun isTwoOutEar(): Boolean {
        return devicePropertyModel.supportWearDetect && (!device.isAirLeftInEar && !device.isAirRightInEar)
    }

    private fun isSingleInEar(): Boolean {
        // True when exactly one of the two buds is in the ear.
        return devicePropertyModel.supportWearDetect && (device.isAirLeftInEar && !device.isAirRightInEar || !device.isAirLeftInEar && device.isAirRightInEar)
    }

    private fun isTwoInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && (device.isAirLeftInEar && device.isAirRightInEar)
    }

    private fun isLeftInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && device.isAirLeftInEar
    }

    private fun isRightInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && device.isAirRightInEar
    }


    @SuppressLint("HandlerLeak")
    internal val myHandler = MyHandler(this)

    /**
     * The cycle bar is reinitialised before the seek bar and the full UI refresh that read it.
     */
    private fun judgeDeviceAndStatus() {
        cycleBarReinit()
        updateThirdSeekBar()
        uiCycleAllUpdate()
    }

    private fun animateToProgress() {
        GTLog.d(
            TAG,
            "animateToProgress(): mAncCircleProgressDrawing:" + this.mAncCircleProgressDrawing + "  mAncV3_ManualLevel:" + device.mAncV3_ManualLevel
        )
        // A progress animation already running is left alone rather than restarted.
        if (mAncCircleProgressDrawing) {
            return
        }
        // mode 3 is the manual ANC level
        if (device.mAncV3_Mode == 3) {
            val manualLevel = device.mAncV3_ManualLevel
            // A negative manual level is never animated.
            if (manualLevel >= 0) {
                progressAnimatorHelper.executeProgressAnimator(manualLevel)
            }
        }
    }

    private fun scaleZone() {
        scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.narrow_zone)
        this.ivTalkThrough.startAnimation(scaleAnimation)
    }

    private fun releaseZone() {
        scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.release_narrow_zone)
        this.ivTalkThrough.startAnimation(scaleAnimation)
        NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage(
            "talkthrough",
            requireActivity().javaClass,
            speakerId
        )
    }

    private fun talkThroughSwitchClick() {
        device.setTalkThroughOnStatus(!device.talkThroughOnStatus)
    }


    /**
     * Running animations are stopped before START_TOUCH is posted, so they do not fight the user's
     * drag.
     */
    override fun onProgressControlStart(view: View) {
        GTLog.d(TAG, "onProgressControlStart")
        animationStop()
        myHandler.sendEmptyMessage(START_TOUCH)
    }

    override fun onProgressChange(view: View, progress: Int) {
        GTLog.d(TAG, "onProgressChange progress:$progress")
        uiCycleAllUpdate()
    }

    /**
     * The level is sent to the device before the UI refresh, and any START_TOUCH still pending is
     * dropped so it cannot fire after release.
     */
    override fun onProgressControlEnd(view: View?, progress: Int) {
        GTLog.d(TAG, "onProgressControlEnd progress:$progress")
        device.setAncV3_ManualLevel(progress)
        uiCycleAllUpdate()
        myHandler.removeMessages(START_TOUCH)
    }

    /**
     * Talk-through is switched off only when progress is exactly 0 and it is currently on;
     * otherwise nothing changes.
     */
    private fun talkThroughSwitch() {
        if (this.progress == 0 && device.talkThroughOnStatus) {
            device.setTalkThroughOnStatus(false)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FWUpdateNotifyEvent) {
        if (event.key == device.key) {
            val mInfo = event.mInfo
            if (mInfo != null) {
                // Status 0x4b shows the update icon whatever the result is; any other status shows
                // it only when result is 0 and hides it otherwise.
                if (mInfo.updateStatus == 0x4b) {
                    showFMUpdateIcon()
                } else {
                    if (mInfo.result == 0) {
                        showFMUpdateIcon()
                    } else {
                        ivUpgrade.visibility = View.GONE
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
        // The base class handles the event first, even when it belongs to another device.
        super.onEventMainThread(event)
        if (device == null || event.key != device!!.key) {
            return
        }
        batteryLevel = event.info
        showFMUpdateIcon()
        setUpgradeNextButtonStatus()
        updateBatteryLevel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PowerLevelNotifyEvent) {
        if (device == null || event.key != device!!.key) {
            return
        }
        batteryLevel = event.info
        showFMUpdateIcon()
        setUpgradeNextButtonStatus()
        updateBatteryLevel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: AirUpdateEvent) {
        super.onEventMainThread(event)
        if (event.key == device.key) {
            updateWearing()
            updateBatteryLevel()
            judgeDeviceAndStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirWearEvent) {
        if (event.key == device.key) {
            // On open == 1 the pending MSG_POWER_CONSTRAIN is cancelled, and both detect flags are
            // stored before postPlay runs. Any other value leaves via gotoSoundspace, which
            // assumes the host activity is a ToolBarActivity.
            if (event.open == 1) {
                myHandler.removeMessages(MSG_POWER_CONSTRAIN)
                device.airWearLeftCoupleDetect = event.left
                device.airWearRightCoupleDetect = event.right
                postPlay()
            } else {
                (activity as ToolBarActivity).gotoSoundspace()
            }
        }
    }

    /**
     * While this flag is set, further delayCycle calls schedule nothing, so a burst of events
     * collapses into one pending MSG_UPDATE_UI.
     */
    private var waitingUpdateAncLevel = false
    /**
     * Keys other than this device's key are ignored, so callers may pass any event key unchecked.
     */
    private fun delayCycle(key: String, time: Long) {
        if (key == device.key && !waitingUpdateAncLevel) {
            waitingUpdateAncLevel = true
            myHandler.sendEmptyMessageDelayed(MSG_UPDATE_UI, time)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AncLevelUpdateEvent) {
        GTLog.d("[AncV3DetailFragment]", "event AncLevelUpdateEvent" + event.key)
        if (devicePropertyModel == DevicePropertyModel.TypeCPlus) {
            delayCycle(event.key, 10)
        } else {
            delayCycle(event.key, 800)
        }
    }

    private fun refreshAll() {
        // Resets the wear flag to true before the refresh.
        ancWearStatus = true
        judgeDeviceAndStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AutoAncStatusEvent) {
        if (event.key == device.key) {
            judgeDeviceAndStatus()
        }
        delayCycle(event.key, 800)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MovementStepStatusEvent) {
        delayCycle(event.key, 800)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceRemovedEvent) {
        super.onEventMainThread(event)
        // Removal is matched against either earbud address, not the device key, so losing one
        // earbud closes all three dialogs.
        if (event.key == device.airLeftAddr || event.key == device.airRightAddr) {
            batteryDialog?.dismiss()
            HeadsetDetailActivity.wearingDialog?.dismiss()
            debugDialog?.dismiss()
        }
    }

    override fun onClick(v: View?) {
        val intent = Intent()
        when (v?.id) {
            R.id.speaker_detail_firmware_update -> {
                checkNetwork()
            }

            R.id.speaker_detail_settings -> {
                intent.setClass(requireActivity(), SpeakerSettingsActivity::class.java)
                intent.putExtra("SOUNDSPACE_ITEM", this.device.key)
                startActivity(intent)
                NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting", speakerId)
            }

            // Only the guide screen receives the device key; the plain select screen is started
            // without extras.
            R.id.rl_select_plus -> {
                // Select Link Product
                if (configManager.isShowPlus1Tips()) {
                    val intent2 = Intent(context, BTSelectSlaveGuideActivity::class.java)
                    intent2.putExtra("SOUNDSPACE_ITEM", device.key)
                    startActivity(intent2)
                } else {
                    startActivity(Intent(context, BTSelectSlaveActivity::class.java))
                }
                NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", speakerId)
            }

            R.id.ivVS -> {
                // This screen gets speakerId under SOUNDSPACE_ITEM, where the settings screen gets
                // device.key.
                intent.putExtra("SOUNDSPACE_ITEM", speakerId)
                intent.setClass(headsetDetailActivity, VSSettingActivity::class.java)
                headsetDetailActivity.startActivity(intent)
            }

            R.id.ivCheckBattery -> {
                if (device.isAir) {
                    batteryDialog = AirDialogHelper.deviceAirBatteryBuilders(context, device)
                } else {
                    batteryDialog = AirDialogHelper.deviceIconBatteryBuilders(context, device)
                }
            }

            R.id.ll_save_container -> {
                AlertDialogHelper.askBuilder(
                    context,
                    getString(R.string.dialog_title_notice),
                    getString(R.string.coreplus_detail_dialog),
                    getString(R.string.coreplus_detail_btn_save),
                    getString(R.string.alert_no)
                )
                    .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener {
                        override fun onClickYes() {
                            // Saving runs only when the user confirms; the UI is refreshed
                            // afterwards.
                            device.setUsbSaveAncAndEarMonitor()
                            uiSaveUpdate()
                        }
                    })
            }

            R.id.wearingStatus -> {
                // The test needs both buds in the ear; otherwise only a tip dialog is shown.
                if (device.isAirLeftInEar && device.isAirRightInEar) {
                    onWearingStatus()
                } else {
                    AlertDialogHelper.nextBuilderNoback(
                        activity,
                        getString(R.string.dialog_title_notice),
                        getString(R.string.anc_test_tips),
                        getString(R.string.virtual_device_need_help_ok)
                    )
                }
            }

            R.id.cityMixMax -> {
                AirDialogHelper.deviceAirMaxBuilders(context, device)
            }

            else -> {
                // Ids not handled here, including a null view, go to the base class.
                super.onClick(v)
            }
        }
    }
}
