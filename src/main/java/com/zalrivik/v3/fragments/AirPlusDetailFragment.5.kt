package com.zalrivik.v3.fragments

import android.content.Context
import android.view.View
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
import com.zalrivik.v3.HushStatusEvent
import com.zalrivik.v3.MovementStepStatusEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.PowerLevelNotifyEvent
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.activities.ToolBarActivity
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.SpeakerDetailAnimationHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.NoTouchViewPager
import com.zalrivik.v3.widget.ThirdSwitchSeekBar1G
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AirPlusDetailFragment : BaseDetailFragment() {

    // views
    private var playInfoForeground: View? = null
    private lateinit var rlSelectPlus: LinearLayout
    private lateinit var ivSelectPlus: ImageView
    private lateinit var tvSelectPlus: TextView
    private lateinit var gifViewPager: NoTouchViewPager
    private lateinit var ancLevel: TextView
    private lateinit var ancTitle: TextView
    private lateinit var ancBar: CircularContinuousDotSeekBar
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar1G
    private lateinit var thirdSwitchSeekBarContainer: View
    private lateinit var ivTalkThrough: ImageView

    // android stuff
    private var mAncCircleProgressDrawing = false
    private var scaleAnimation: Animation? = null
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper
    private val controlDotAnimationHelper = SpeakerDetailAnimationHelper()
    private var batteryDialog: AirDialogHelper? = null
    val myHandler = MyHandler(this)

    // data
    private var isAirWithAnc = false
    private var LEVEL_GAP = 25

    // flags
    private var userChangeVolume = false
    private var ancLevelValue = 1
    private var ancWearStatus = true
    private var progress = 0
    private var waitingUpdateAncLevel = false

    private fun renovateView() {
        showFMUpdateIcon()
        adaptBottomMenu()
        shakeFavouriteIcon()
        controlDotAnimationHelper.controlDotAnimations(
            device as AbstractSpeakerDevice,
            this,
            view,
            ancBar
        )

        judgeDeviceAndStatus()
        updatePlayInfo(device)
        updatePlayStatus()
        // In ANC mode the volume is left untouched here
        if (!isAirWithAnc) {
            // Without ANC, the last stored progress is applied as volume. This also writes it to
            // currAncLevel and refreshes the ANC views.
            onProgressControlEnd(null, progress)
        }
    }

    private fun adaptBottomMenu() {
        // A grouped device gets the select-plus entry disabled and dimmed. Nothing here re-enables
        // it.
        if (device.isGrouped) {
            rlSelectPlus.setEnabled(false)
            ivSelectPlus.setImageAlpha(100)
            tvSelectPlus.alpha = 0.5f
        }
    }

    private fun isAncClose(): Boolean {
        // True only for an ANC model with neither earbud in the ear. A model without ANC never
        // counts as closed.
        return isAirWithAnc && !device.isAirLeftInEar && !device.isAirRightInEar
    }

    private fun judgeDeviceAndStatus() {
        // With both buds out, the background and volume refresh is skipped, but the auto switch,
        // seek bar and level views are still updated.
        if (!isAncClose()) {
            renovateAncBackgroundImg()
        }
        setAutoSwitch(device.autoAncStatus)
        updateThirdSeekBar()
        updateAncLevel()
    }

    private fun updateAncLevel() {
        thirdSwitchSeekBarContainer.alpha = 1f
        thirdSwitchSeekBar.isEnabled = true
        ancBar.alpha = 1f

        // Talk-through takes precedence over wind noise mode 2, which takes precedence over the
        // normal ANC views.
        if (device.talkThroughOnStatus) {
            ancBar.visibility = View.GONE
            gifViewPager.visibility = View.GONE
            ancLevel.visibility = View.GONE
            getAutoSwitchLayout().visibility = View.GONE
            ancTitle.text = context.resources.getString(R.string.btn_citymix_talkthrough_track1)
        } else if (device.allProductAncMode == 2) { // wind noise cancelling
            ancBar.visibility = View.GONE
            gifViewPager.visibility = View.GONE
            ancTitle.text = context.resources.getString(R.string.anc_wind_noise_cancelling)
        } else {
            gifViewPager.visibility = View.VISIBLE
            // With auto ANC on, the manual level bar and its label are hidden.
            if (device.autoAncStatus) {
                ancLevel.visibility = View.GONE
                ancBar.visibility = View.GONE
            } else {
                ancBar.visibility = View.VISIBLE
                ancBar.progress = device.currAncLevel
                progressAnimatorHelper.receiveAncLevelAnimation

                if (ancWearStatus) {
                    if (ancLevelValue == 1) {
                        ancLevel.visibility = View.GONE
                    } else {
                        ancLevel.visibility = View.GONE
                    }
                } else {
                    ancLevel.visibility = View.GONE
                }
            }
            ancTitle.text = ""
            getAutoSwitchLayout().visibility = View.VISIBLE
        }
        setAllTexts()
    }

    private fun renovateAncBackgroundImg() {
        if (isAncClose()) {
            return
        }
        updateVolume()
    }

    private fun animateToProgress() {
        // No animation runs while a circle draw is in progress or talk-through is on.
        if (!mAncCircleProgressDrawing && !device.talkThroughOnStatus) {
            // The source is the automatic level when auto ANC is on, otherwise the manual level. A
            // negative value starts no animation.
            var progress = if (device.autoAncStatus) {
                device.airAutoAncLevel
            } else {
                device.currAncLevel
            }

            if (progress >= 0) {
                progressAnimatorHelper.executeProgressAnimator(progress)
            }
        }
    }

    private fun scaleZone() {
        scaleAnimation =
            AnimationUtils.loadAnimation(activity as Context?, R.anim.narrow_zone)
        ivTalkThrough.startAnimation(scaleAnimation)
    }

    private fun releaseZone() {
        scaleAnimation = AnimationUtils.loadAnimation(activity as Context?, R.anim.release_narrow_zone)
        ivTalkThrough.startAnimation(scaleAnimation)
        NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage(
            "talkthrough", activity!!.javaClass, speakerId
        )
    }

    private fun talkThroughSwitchClick() {
        device.talkThroughOnStatus = !device.talkThroughOnStatus
    }

    /****below for volume  ***/
    override fun onProgressControlStart(view: View) {
        userChangeVolume = true
        animationStop()
        UI.setVolumeChangedView(true, tvVolumeView, playInfoForeground, device as AbstractSpeakerDevice?)
        if (device != null && (device as AbstractSpeakerDevice).isLineIn && ivPlay?.tag === "PLAY") {
            volumeBar?.setColor(UI.getColor(R.color.white), UI.getColor(R.color.white))
            volumeBar?.invalidate()
            updateVolumeBarColor((device as AbstractSpeakerDevice).deviceColor)
        }
        // Message 4 is sent when a drag starts and removed in onProgressControlEnd if it is still
        // queued.
        myHandler.sendEmptyMessage(4)
    }

    override fun onProgressChange(view: View, progress: Int) {
        tvVolumeView?.setText(progress.toString())
        updateVolume(progress)
    }

    override fun onProgressControlEnd(view: View?, progress: Int) {
        // Clearing userChangeVolume before updating lets later volume updates run as non-user
        // changes.
        userChangeVolume = false
        updateVolume(progress)
        device.currAncLevel = progress
        updateAncLevel()
        myHandler.removeMessages(4)
    }

    override fun onPlayerDataChange(deviceId: String) {
        if (deviceId == speakerId) {
            updatePlayInfo(device)
        }
    }

    private fun onProgressChangeToSetAncLevel(anc: Int) {
        progress = anc
        // Only multiples of LEVEL_GAP become a level, e.g. 50 gives level 2, while 30 is kept in
        // progress but sets no level.
        if (anc % LEVEL_GAP != 0) {
            return
        }
        val level = anc / LEVEL_GAP
        // currAncLevel is written only when the level actually changes.
        if (ancLevelValue != level) {
            ancLevelValue = level
            device.currAncLevel = ancLevelValue
        }
    }

    private fun talkThroughSwitch() {
        // Talk-through is switched off only when the stored ANC progress is exactly 0.
        if (progress == 0 && device.talkThroughOnStatus) {
            device.talkThroughOnStatus = false
        }
    }

    /***  events ****/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FWUpdateNotifyEvent) {
        if (event.key == device.key) {
            val mInfo = event.mInfo
            if (mInfo != null) {
                // updateStatus 75 or result 0 re-evaluates the upgrade icon. Any other result
                // hides it.
                if (mInfo.updateStatus == 75) {
                    showFMUpdateIcon()
                } else if (mInfo.result == 0) {
                    showFMUpdateIcon()
                } else {
                    ivUpgrade.setVisibility(View.GONE)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChargingStatusGetEvent) {
        if (event.key == device.key) {
            // Get and notify charging events are handled the same way: store the status, then
            // refresh the icon and the next button.
            chargingStatus = event.info
            showFMUpdateIcon()
            setUpgradeNextButtonStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChargingStatusNotifyEvent) {
        if (event.key == device.key) {
            chargingStatus = event.info
            showFMUpdateIcon()
            setUpgradeNextButtonStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: PowerLevelGetEvent) {
        if (device != null && event.key == device.key) {
            // Get and notify battery events are handled the same way, refreshing the upgrade state
            // and then the battery display.
            batteryLevel = event.info
            showFMUpdateIcon()
            setUpgradeNextButtonStatus()
            updateBatteryLevel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PowerLevelNotifyEvent) {
        if (device != null && event.key == device.key) {
            batteryLevel = event.info
            showFMUpdateIcon()
            setUpgradeNextButtonStatus()
            updateBatteryLevel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: AirUpdateEvent) {
        if (event.key == device.key) {
            updateWearing()
            updateBatteryLevel()
            judgeDeviceAndStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirWearEvent) {
        if (event.key == device.key) {
            if (event.open == 1) {
                // A wear event with open == 1 cancels pending message 6 before storing the left
                // and right detection flags. Any other value leaves this screen for the
                // soundspace.
                myHandler.removeMessages(6)
                device.airWearLeftCoupleDetect = event.left
                device.airWearRightCoupleDetect = event.right
                postPlay()
            } else {
                (activity as ToolBarActivity).gotoSoundspace()
            }
        }
    }

    private fun delayAnc(key: String) {
        // While waitingUpdateAncLevel is set, later events schedule nothing, so a burst of ANC,
        // auto-ANC and movement events for this device yields one message 3 after 800 ms.
        if (key == device.key && !waitingUpdateAncLevel) {
            waitingUpdateAncLevel = true
            myHandler.sendEmptyMessageDelayed(3, 800L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AncLevelUpdateEvent) {
        delayAnc(event.key)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HushStatusEvent) {
        // Views are rebuilt only when the reported talk status differs from the device's current
        // state.
        if (event.key == device.key && device.talkThroughOnStatus != event.talkStatus) {
            showTalkThrough()
        }
    }

    private fun showTalkThrough() {
        ancWearStatus = true
        judgeDeviceAndStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AutoAncStatusEvent) {
        // The view refresh needs a matching key. delayAnc checks the key on its own, so it is
        // called regardless.
        if (event.key == device.key) {
            judgeDeviceAndStatus()
        }

        delayAnc(event.key)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MovementStepStatusEvent) {
        delayAnc(event.key)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceRemovedEvent) {
        super.onEventMainThread(event)
        // The match is against either earbud's address, not device.key, so removing one bud closes
        // both dialogs.
        if (event.key == device.airLeftAddr || event.key == device.airRightAddr) {
            if (batteryDialog != null) batteryDialog?.dismiss()
            HeadsetDetailActivity.wearingDialog?.dismiss()
        }
    }
}
