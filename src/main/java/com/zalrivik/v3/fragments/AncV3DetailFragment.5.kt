package com.zalrivik.v3.fragments

import android.view.View
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.DevicePlayInfoManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SpeakerDetailAnimationHelper
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G
import com.zalrivik.v3.widget.ThirdSwitchSeekBarModel
import com.zalrivik.v3.activities.HeadsetDetailActivity

class AncV3DetailFragment : BaseDetailFragment() {
    private val controlDotAnimationHelper = SpeakerDetailAnimationHelper()

    private var color: DeviceColor = DeviceColor.PEPPER_BLACK
    private var ancWearStatus: Boolean = true
    private var progress: Int = 0
    private var shouldCloseWear: Boolean = true
    private var devicePropertyModel: DevicePropertyModel = DevicePropertyModel.NONE

    private lateinit var ancMode: TextView
    private lateinit var thirdSwitchBarMode: TextView
    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    private lateinit var thirdSwitchSeekBarModel: ThirdSwitchSeekBarModel

    private fun uiSwitchToTalkThrought(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode.text = context.getResources().getString(R.string.text_citymix_mode_transparency)
        thirdSwitchBarMode.visibility = View.VISIBLE
        thirdSwitchSeekBar.switchTo(3)
        uiCycleAllUpdate()
    }

    private fun uiSwitchToAncManual(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        if (device.mDevicePropertyModel == DevicePropertyModel.TrackPlus2) {
            thirdSwitchBarMode.text = context.getResources().getString(R.string.text_citymix_mode_manual_coreplus)
        } else {
            thirdSwitchBarMode.text = context.getResources().getString(R.string.text_citymix_mode_manual)
        }
        ancMode.visibility = View.INVISIBLE
        thirdSwitchBarMode.visibility = View.VISIBLE
        thirdSwitchSeekBar.switchTo(5)
        GTLog.d("[AncV3DetailFragment]", "cycleBar:" + cycleBar.progress + ", mAncV3_ManualLevel:" + device.mAncV3_ManualLevel)
        // The dial takes the device's stored manual level, not whatever it showed before.
        cycleBar.progress = device.mAncV3_ManualLevel
        refreshAll()
    }

    private fun uiSwitchToAncAuto(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode.text = getResources().getString(R.string.text_citymix_mode_smart)
        thirdSwitchBarMode.visibility = View.VISIBLE
        ancMode.visibility = View.INVISIBLE
        thirdSwitchSeekBar.switchTo(2)
        refreshAll()
    }

    private fun uiSwitchToWind(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode.text = context.getResources().getString(R.string.text_citymix_mode_wind)
        thirdSwitchBarMode.visibility = View.VISIBLE
        thirdSwitchSeekBar.switchTo(1)
        uiCycleAllUpdate()
    }

    private fun uiSwitchToKaraoke(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode.text = context.getResources().getString(R.string.text_citymix_mode_karaoke)
        thirdSwitchBarMode.visibility = View.VISIBLE
        // The dial is reinitialised before the ear monitor volume is written to it, so that value
        // goes onto a freshly reset bar.
        cycleBarReinit()
        thirdSwitchSeekBar.switchTo(4)
        val level = device.getEarMonitorVolume()
        cycleBar.setProgress(level)
        uiCycleAllUpdate()
    }

    private fun uiSwitchToSport(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode.text = context.getResources().getString(R.string.trackplus2_sport_mode)
        thirdSwitchBarMode.visibility = View.VISIBLE
        thirdSwitchSeekBar.switchTo(7)
        uiCycleAllUpdate()
    }

    private fun updateThirdSeekBar() {
        // Maps the model to its switch bar layout. Any model not listed here, NONE included, falls
        // back to the TypeCPlus layout.
        thirdSwitchSeekBarModel = when (devicePropertyModel) {
            DevicePropertyModel.AirPlus -> ThirdSwitchSeekBarModel.SeekBarAirPlus
            DevicePropertyModel.AirPlusSE -> ThirdSwitchSeekBarModel.SeekBarAirPlusSe
            DevicePropertyModel.AirPlus2 -> ThirdSwitchSeekBarModel.SeekBarAirPlus2
            DevicePropertyModel.AirPro -> ThirdSwitchSeekBarModel.SeekBarAirPro
            DevicePropertyModel.AirPlus3 -> ThirdSwitchSeekBarModel.SeekBarAirPlus3
            DevicePropertyModel.TypeCPlus -> ThirdSwitchSeekBarModel.SeekBarTypeCPlus
            DevicePropertyModel.TrackPlus2 -> ThirdSwitchSeekBarModel.SeekBarTypeTrackPlus2
            else -> ThirdSwitchSeekBarModel.SeekBarTypeCPlus
        }
        // The layout is set before any switchTo call in this method, so the positions below are
        // applied to the layout just chosen.
        thirdSwitchSeekBar.setSwitchMode(thirdSwitchSeekBarModel)
        // mAncV3_Mode to bar position: 6 sport→7, 5 wind→1, 1 transparency→3, 3 manual→5, 4
        // smart→2. Any other mode leaves the label and position as they were.
        if (device.mAncV3_Mode == 6) {
            thirdSwitchBarMode.text = context.getResources().getString(R.string.trackplus2_sport_mode)
            thirdSwitchSeekBar.switchTo(7)
        } else if (device.mAncV3_Mode == 5) {
            thirdSwitchBarMode.text = context.getResources().getString(R.string.text_citymix_mode_wind)
            thirdSwitchSeekBar.switchTo(1)
        } else if (device.mAncV3_Mode == 1) {
            thirdSwitchBarMode.text = context.getResources().getString(R.string.text_citymix_mode_transparency)
            thirdSwitchSeekBar.switchTo(3)
        } else if (device.mAncV3_Mode == 3) {
            if (device.mDevicePropertyModel == DevicePropertyModel.TrackPlus2) {
                thirdSwitchBarMode.text = context.getResources().getString(R.string.text_citymix_mode_manual_coreplus)
            } else {
                thirdSwitchBarMode.text = context.getResources().getString(R.string.text_citymix_mode_manual)
            }
            thirdSwitchSeekBar.switchTo(5)
        } else if (device.mAncV3_Mode == 4) {
            thirdSwitchBarMode.text = context.getResources().getString(R.string.text_citymix_mode_smart)
            thirdSwitchSeekBar.switchTo(2)
        }
    }

    override fun onResume() {
        super.onResume()
        // Device lookup can fail. A null device or protocol 5 closes the host activity and returns
        // early, so everything below can assume a non-null device.
        device = DeviceManager.getInstance().getDevice(speakerId) as LSSDPNode?
        val check = device == null || device.getProtocol() == 5
        if (check) {
            activity?.finish()
            return
        }

        color = device.deviceColor
        sourceInfo = device.sourceInfo
        batteryLevel = device.batteryLevelInt
        chargingStatus = device.chargingStatus
        ancWearStatus = device.ancStatus
        showFMUpdateIcon()
        adaptBottomMenu()
        controlDotAnimationHelper.controlDotAnimations(
            device as AbstractSpeakerDevice?,
            this,
            this.view,
            cycleBar
        )
        updateThirdSeekBar()
        animateToProgress()
        // Uses the same mode numbers as updateThirdSeekBar. Manual and smart also hide ancMode and
        // call refreshAll. The others call uiCycleAllUpdate and leave ancMode's visibility
        // unchanged.
        when (device.mAncV3_Mode) {
            1 -> uiSwitchToTalkThrought(thirdSwitchSeekBar)
            3 -> uiSwitchToAncManual(thirdSwitchSeekBar)
            4 -> uiSwitchToAncAuto(thirdSwitchSeekBar)
            5 -> uiSwitchToWind(thirdSwitchSeekBar)
            6 -> uiSwitchToSport(thirdSwitchSeekBar)
        }

        // With no model set, the current progress is passed on with a null source.
        if (devicePropertyModel == DevicePropertyModel.NONE) {
            onProgressControlEnd(null, progress)
        }
    }

    override fun onPause() {
        GTLog.d("[AncV3DetailFragment]", "onPause")
        super.onPause()
        // Each pause dismisses the shared wearing dialog and clears it unless shouldCloseWear was
        // set to false.
        if (shouldCloseWear) {
            HeadsetDetailActivity.wearingDialog?.dismissNow()
            HeadsetDetailActivity.wearingDialog = null
        }
        // The flag is reset after every pause, so a false value only spares the dialog for a
        // single pause.
        shouldCloseWear = true
    }

    override fun onDestroy() {
        super.onDestroy()
        DevicePlayInfoManager.getInstance().removeUpdateListener(this)
        releaseAnimators()
        // On destroy the dialog is dismissed whatever shouldCloseWear says, but the shared
        // reference is not cleared here.
        HeadsetDetailActivity.wearingDialog?.dismissNow()
        controlDotAnimationHelper.releaseFadeDotAnimator()
    }
}
