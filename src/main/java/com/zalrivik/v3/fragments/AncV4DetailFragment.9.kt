package com.zalrivik.v3.fragments

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalrivik.R
import com.zalrivik.v3.ANCV3FromDeviceEvent
import com.zalrivik.v3.AncLevelUpdateEvent
import com.zalrivik.v3.AutoAncStatusEvent
import com.zalrivik.v3.BTPlayControlEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.MovementStepStatusEvent
import com.zalrivik.v3.SmartWearDetectionPlayingEvent
import com.zalrivik.v3.activities.BTSelectSlaveActivity
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.activities.SpeakerSettingsActivity
import com.zalrivik.v3.activities.VSSettingActivity
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.dialog.SmartWearDetectionDialog
import com.lxj.xpopup.core.BasePopupView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AncV4DetailFragment : BaseDetailFragment() {

    private lateinit var headsetDetailActivity: HeadsetDetailActivity

    /**
     * Passed to the wear-detection dialog each time it opens.
     */
    internal var mUserAudioState = false
    private var mShowDetectionDialog: SmartWearDetectionDialog? = null

    private lateinit var cycleValue: TextView
    private lateinit var ivCheckBattery: ImageView
    private lateinit var ivVS: ImageView
    private lateinit var thirdSwitchBarMode: TextView
    private lateinit var ancLevel: TextView
    private lateinit var ancMode: TextView
    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private lateinit var wearingStatus: LinearLayout
    private lateinit var tvSingleInEar: TextView
    private lateinit var trialTime: TextView
    private lateinit var ivSmartQuestion: ImageView
    private lateinit var ll_save_container: LinearLayout

    private var animFadeOut: ValueAnimator? = null
    private var animFadeIn: ValueAnimator? = null
    private var animRotateOut: ValueAnimator? = null
    private var animRotateIn: ValueAnimator? = null
    private var color = DeviceColor.PEPPER_BLACK
    /**
     * Cleared whenever a matching ANCV3FromDeviceEvent arrives.
     */
    private var isWaitingFromAutoAncResult: Boolean = false
    private var ancWearStatus = true
    private var batteryDialog: AirDialogHelper? = null
    private var debugDialog: BasePopupView? = null
    private var maxAncDialog: BasePopupView? = null
    private val configManager: SCManager = SCManager.getInstance()
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper
    private var devicePropertyModel = DevicePropertyModel.NONE

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AncLevelUpdateEvent) {
        GTLog.d(
            "AncV4DetailFragment",
            "event AncLevelUpdateEvent${event.key}"
        )
        // TypeCPlus refreshes the cycle after 10 ms; every other model waits 800 ms.
        if (devicePropertyModel == DevicePropertyModel.TypeCPlus) {
            delayCycle(event.key, 10)
        } else {
            delayCycle(event.key, 800)
        }
    }

    private fun showTalkThrough() {
        // Wear status is forced true before the status is re-judged, so the talk-through state is
        // drawn as worn.
        ancWearStatus = true
        judgeDeviceAndStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AutoAncStatusEvent) {
        if (event.key == device.key) {
            judgeDeviceAndStatus()
        }
        // Runs for every auto-ANC event, even when the key does not match this device.
        delayCycle(event.key, 800)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MovementStepStatusEvent) {
        delayCycle(event.key, 800)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceRemovedEvent) {
        super.onEventMainThread(event)
        // Removal is matched against the left and right earbud addresses, not device.key, so
        // losing either bud closes every dialog tied to this pair.
        if (event.key == device.airLeftAddr || event.key == device.airRightAddr) {
            run {
                batteryDialog?.dismiss()
                // wearingDialog is held on the activity class, not on this fragment.
                HeadsetDetailActivity.wearingDialog?.dismiss()
                debugDialog?.dismiss()
                maxAncDialog?.dismiss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: BTPlayControlEvent) {
        GTLog.d("AncV4DetailFragment", "event: " + event.currPlay)
        // Does nothing unless the wear-detection dialog has been opened at least once.
        mShowDetectionDialog?.updateEarOk()
    }

    override fun onClick(v: View?) {
        // One Intent serves every branch; only the branches that start an activity fill it in.
        val intent = Intent()
        when (v?.id) {
            R.id.cityMixMax -> {
                AirDialogHelper.deviceAirMaxBuilders(
                    context,
                    device
                )
            }
            R.id.wearingStatus -> {
                onWearingState4Smart()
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
                            // The save command is sent before the UI reflects it; nothing waits
                            // for a reply.
                            device.setUsbSaveAncAndEarMonitor()
                            uiSaveUpdate()
                        }
                    })
            }
            R.id.ivCheckBattery -> {
                batteryDialog =
                    AirDialogHelper.deviceNoMarginAirBatteryBuilders(
                        context,
                        device
                    )
            }
            R.id.ivVS -> {
                intent.putExtra("SOUNDSPACE_ITEM", speakerId)
                intent.setClass(headsetDetailActivity, VSSettingActivity::class.java)
                headsetDetailActivity.startActivity(intent)
            }
            R.id.speaker_detail_firmware_update -> {
                checkNetwork()
            }
            R.id.speaker_detail_settings -> {
                intent.setClass(requireActivity(), SpeakerSettingsActivity::class.java)
                intent.putExtra("SOUNDSPACE_ITEM", device.key)
                startActivity(intent)
                NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting", speakerId)

            }
            R.id.rl_select_plus -> {
                // Only the guide screen is given the device key; the direct selection screen opens
                // without extras.
                if (configManager.isShowPlus1Tips) {
                    val intentPlus =
                        Intent(context, BTSelectSlaveGuideActivity::class.java)
                    intentPlus.putExtra("SOUNDSPACE_ITEM", device.key)
                    startActivity(intentPlus)
                } else {
                    startActivity(Intent(context, BTSelectSlaveActivity::class.java))
                }
                NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", speakerId)
            }
            else -> super.onClick(v)
        }
    }

    internal fun onWearingState4Smart() {
        // Each tap builds a new dialog and drops the reference to the previous one.
        mShowDetectionDialog = SmartWearDetectionDialog()
        mShowDetectionDialog!!.showDetectionDialog(
            requireActivity(),
            device.key,
            mUserAudioState
        )
        // Posted after the dialog is shown.
        EventBus.getDefault().post(SmartWearDetectionPlayingEvent(true))
    }

    /**
     * True only when both buds report in-ear; one bud alone gives false.
     */
    private fun earBothOk(): Boolean {
        return device.isAirLeftInEar && device.isAirRightInEar
    }

    /**
     * Sticky, so the last posted event is also delivered when this fragment registers. It is
     * removed at the end even when the key belongs to another device, so no later subscriber
     * receives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(event: ANCV3FromDeviceEvent) {
        if (event.key == device.key) {
            // Takes the current node from DeviceManager before reading levels; the cast throws if
            // the manager has no LSSDPNode for this key.
            device = DeviceManager.getInstance().getDevice(device.key) as LSSDPNode
            isWaitingFromAutoAncResult = false
            // The slider is set to the manual level before wearing and status are redrawn, so
            // those steps see the new progress.
            cycleBar.progress = device.mAncV3_ManualLevel
            updateWearing()
            judgeDeviceAndStatus()
            callStateObserve()
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun updateColor(deviceColor: DeviceColor) {
        super.updateColor(deviceColor)
        if (seekBarContainer != null) {
            seekBarContainer.updateColor(
                when (getDeviceColor()) {
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                        UI.getColor(R.color.white)
                    }
                    else -> {
                        UI.getColor(R.color.circle_volume_seek_bar_default_color)
                    }
                }
            )
        }
        cycleBar.setColor(deviceColor.textColor, deviceColor.textColor)
        cycleValue.setTextColor(deviceColor.textColor)
        thirdSwitchBarMode.setTextColor(deviceColor.textColor)
        ancLevel.setTextColor(deviceColor.textColor)
        ancMode.setTextColor(deviceColor.textColor)
        tvSingleInEar.setTextColor(deviceColor.textColor)
        trialTime.setTextColor(deviceColor.textColor)
        // Icons follow the device's own color, not the deviceColor argument. The three dream-black
        // colors get the dark icons; all others, and a null color, get the white ones.
        ivVS.setImageResource(
            when (getDeviceColor()) {
                DeviceColor.DREAM_BLACK_VACUUM_TUBE, DeviceColor.DREAM_BLACK_FOR_TYPEC,
                DeviceColor.DREAM_BLACK_FOR_USB_EARBUDS -> {
                    R.drawable.voice_assistant_icon
                }
                else -> {
                    R.drawable.musicview_btn_ai_white
                }
            }
        )
        ivCheckBattery.setImageResource(
            when (getDeviceColor()) {
                DeviceColor.DREAM_BLACK_VACUUM_TUBE, DeviceColor.DREAM_BLACK_FOR_TYPEC,
                DeviceColor.DREAM_BLACK_FOR_USB_EARBUDS -> {
                    R.drawable.btn_check_battery
                }
                else -> {
                    R.drawable.btn_check_battery_white
                }
            }
        )
        ivSmartQuestion.setImageResource(
             when (getDeviceColor()) {
                 DeviceColor.DREAM_BLACK_VACUUM_TUBE, DeviceColor.DREAM_BLACK_FOR_TYPEC,
                 DeviceColor.DREAM_BLACK_FOR_USB_EARBUDS -> {
                     R.drawable.trackplus2_sportmode_info_black
                 }
                 else -> {
                     R.drawable.trackplus2_sportmode_info_white
                 }
             }
        )
    }

    /**
     * Listeners are detached and references cleared so a running animator cannot call back into
     * released views.
     */
    private fun releaseAnimators() {
        if (null != animRotateIn) {
            animRotateIn!!.removeAllUpdateListeners()
            animRotateIn = null
        }
        if (null != animRotateOut) {
            animRotateOut!!.removeAllUpdateListeners()
            animRotateOut = null
        }
        if (null != animFadeIn) {
            animFadeIn!!.removeAllUpdateListeners()
            animFadeIn = null
        }
        if (null != animFadeOut) {
            animFadeOut!!.removeAllUpdateListeners()
            animFadeOut = null
        }
        // The progress helper is released only when a device is set.
        if (device != null) {
            progressAnimatorHelper.release()
        }
    }

    /**
     * A zero duration makes any further run of these animations finish at once; the animation
     * objects are kept.
     */
    private fun animationStop() {
        if (animationPlay != null) {
            animationPlay?.setDuration(0.toLong())
        }
        if (animationPause != null) {
            animationPause?.setDuration(0.toLong())
        }
        if (animationPrev != null) {
            animationPrev?.setDuration(0.toLong())
        }
        if (animationNext != null) {
            animationNext?.setDuration(0.toLong())
        }
    }

    /**
     * Null when no device is set; callers then take their else branch.
     */
    internal fun getDeviceColor(): DeviceColor? {
        return if (device != null) device.getDeviceColor() else null
    }

    private fun updateBatteryLevel() {
        if (device != null) {
            if (device.isAir()) {
                val leftAirInBox = device.leftAirInCase
                val rightAirInBox = device.rightAirInCase
                // Case power is shown for a bud only when the case is above 5 and that bud is in
                // the case; at exactly 5 both flags are false.
                val leftAirCasePower = device.airCasePower > 5 && leftAirInBox
                val rightAirCasePower = device.airCasePower > 5 && rightAirInBox
                // A no-op unless the battery dialog is open.
                batteryDialog?.updateNoMargin(
                    device,
                    leftAirCasePower,
                    rightAirCasePower,
                    device.isAirLeftConnected,
                    device.isAirRightConnected,
                    false
                )
            } else {
                batteryDialog?.setBattery(
                    device,
                    device.batteryLevelInt,
                    device.chargingStatus > 0
                )
            }
        }
    }
}
