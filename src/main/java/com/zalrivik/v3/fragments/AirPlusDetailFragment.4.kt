package com.zalrivik.v3.fragments

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.DevicePlayInfoManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SpeakerDetailAnimationHelper
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.NoTouchViewPager
import com.zalrivik.v3.widget.ThirdSwitchSeekBar1G

/**
 * Detail screen for a headset. It drives the mode switch (ambient, ANC, wind) and the ANC level
 * dial from the device's cached state on every resume.
 */
class AirPlusDetailFragment : BaseDetailFragment() {

    /************************
     * variables
     */
    private lateinit var gifViewPager: NoTouchViewPager

    private lateinit var ancBar: CircularContinuousDotSeekBar

    /**
     * Stays at PEPPER_BLACK until renovateData reads the device color.
     */
    private var color = DeviceColor.PEPPER_BLACK

    private var ancLevelValue = 1

    private var ancEightLevel = 1

    private var ancWearStatus = true

    private val controlDotAnimationHelper: SpeakerDetailAnimationHelper =
        SpeakerDetailAnimationHelper()

    /**
     * Dial progress per ANC level. Four levels fill the 0–100 range.
     */
    private var LEVEL_GAP = 25

    /**
     * 展示头戴三点位 还是 1G二点位
     */
    private var supportWind = false

    /**
     * 是否关闭佩戴意图弹窗
     */
    private var shouldCloseWear = true

    private lateinit var noiseDelta: TextView

    private var selectLeft: Boolean? = null

    private var progress: Int = 0

    private var trackAmbient = false

    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar1G

    private lateinit var ivThirdSwitchBg: ImageView


    /********************************
     * ANC functions
     */

    private fun switchToTalkThrought(seekBar: SeekBar) {
        when (getDeviceColor()) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_ambient_white)
            DeviceColor.ROSE_PINK_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_ambient_pink)
            DeviceColor.STORMY_BLACK_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_ambient_black)
            else -> seekBar.thumb = UI.getDrawable(R.drawable.anc_ambient_black)
        }
        // A mode switch always clears selectLeft back to its unset state.
        selectLeft = null
        gifViewPager.visibility = View.GONE
        autoSwitchLayout.visibility = View.GONE
        noiseDelta.visibility = View.GONE
        updateAncLevel()
    }

    private fun switchToAnc(seekBar: SeekBar) {
        when (getDeviceColor()) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_citymix_white)
            DeviceColor.ROSE_PINK_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_citymix_pink)
            DeviceColor.STORMY_BLACK_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_citymix_black)
            else -> seekBar.thumb = UI.getDrawable(R.drawable.anc_citymix_black)
        }
        selectLeft = null
        gifViewPager.visibility = View.VISIBLE
        autoSwitchLayout.visibility = View.VISIBLE
        ancBar.visibility = View.VISIBLE
        noiseDelta.visibility = View.VISIBLE
        // Only ANC mode brings back the level dial and its animation. Ambient and wind hide the
        // gifs, the auto-switch row and the noise delta.
        animateToProgress()
        showTalkThrough()

        updateAncLevel()
    }

    private fun switchToWind(seekBar: SeekBar) {
        when (getDeviceColor()) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_wind_noise_cancelling_white)
            DeviceColor.ROSE_PINK_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_wind_noise_cancelling_pink)
            DeviceColor.STORMY_BLACK_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_wind_noise_cancelling_black)
            else -> seekBar.thumb = UI.getDrawable(R.drawable.anc_wind_noise_cancelling_black)
        }
        selectLeft = null
        autoSwitchLayout.visibility = View.GONE
        gifViewPager.visibility = View.GONE
        noiseDelta.visibility = View.GONE
        // Wind mode also hides the level dial, which the ambient switch leaves as it was.
        ancBar.visibility = View.GONE
        updateAncLevel()
    }

    private fun updateThirdSeekBar() {
        // supportWind picks between the three-position and two-position switch. The background and
        // progress values below both depend on it.
        supportWind = device.mDevicePropertyModel.supportWind
        GTLog.d("[AirPlusDetailFragment]",
            "${device.mDevicePropertyModel}   supportWind: ${device.mDevicePropertyModel.supportWind}")
        thirdSwitchSeekBar.setSwitchMode(supportWind)

        // Only the Type-C colors get their own switch background and thumb
        when (getDeviceColor()) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                if (supportWind) {
                    ivThirdSwitchBg.setImageResource(R.drawable.anc_swticher_bg_white)
                    thirdSwitchSeekBar.thumb = UI.getDrawable(R.drawable.speakerview_switcher_bg_white)
                } else {
                    thirdSwitchSeekBar.thumb = UI.getDrawable(R.drawable.anc_switcher_bg_2point_white)
                    ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_2point_white)
                }
            }
            DeviceColor.ROSE_PINK_FOR_TYPEC -> {
                if (supportWind) {
                    ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_pink)
                    thirdSwitchSeekBar.thumb = UI.getDrawable(R.drawable.anc_switcher_bg_pink)
                } else {
                    thirdSwitchSeekBar.thumb = UI.getDrawable(R.drawable.anc_switcher_bg_2point_black)
                    ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_2point_black)
                }
            }
            DeviceColor.STORMY_BLACK_FOR_TYPEC -> {
                if (supportWind) {
                    ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_black)
                    thirdSwitchSeekBar.thumb = UI.getDrawable(R.drawable.anc_switcher_bg_black)
                } else {
                    thirdSwitchSeekBar.thumb = UI.getDrawable(R.drawable.anc_switcher_bg_2point_black)
                    ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_2point_black)
                }
            }
            else -> {
            }
        }
        when {
            // Every branch below replaces the thumb set in the color block above, so only the
            // background image from that block remains. Talk-through is checked first, so it wins
            // even when allProductAncMode is 2.
            device.talkThroughOnStatus -> {
                // Switch positions: 100 is ambient and 0 is wind. In the two-position layout, 0 is
                // ANC instead, because wind is not offered there.
                thirdSwitchSeekBar.progress = 100
                thirdSwitchSeekBar.thumb = when (getDeviceColor()) {
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_ambient_for_white)
                    DeviceColor.ROSE_PINK_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_ambient_pink)
                    else -> {
                        UI.getDrawable(R.drawable.anc_ambient_for_black)
                    }
                }
            }
            device.allProductAncMode == 2 -> {
                thirdSwitchSeekBar.progress = 0
                autoSwitchLayout.visibility = View.GONE
                thirdSwitchSeekBar.thumb = when (getDeviceColor()) {
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_wind_noise_cancelling_white)
                    DeviceColor.ROSE_PINK_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_wind_noise_cancelling_pink)
                    else -> {
                        UI.getDrawable(R.drawable.anc_wind_noise_cancelling_black)
                    }
                }
            }
            else -> {
                if (supportWind) {
                    // ANC sits in the middle position only when the three-position (wind) layout
                    // is shown.
                    thirdSwitchSeekBar.progress = 50
                } else {
                    thirdSwitchSeekBar.progress = 0
                }

                thirdSwitchSeekBar.thumb = when (getDeviceColor()) {
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_citymix_white)
                    DeviceColor.ROSE_PINK_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_citymix_pink)
                    else -> {
                        UI.getDrawable(R.drawable.anc_citymix_black)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The device is looked up again on each resume, because it may have gone away while the
        // screen was paused.
        device = DeviceManager.getInstance().getDevice(speakerId) as LSSDPNode?
        if (device == null || device.protocol == 5) {
            activity?.finish()
            return
        }
        device.fetchCurrAncLevel()
        updateAncLevel()
        // renovateData refreshes color, battery, source and ANC fields before renovateView runs.
        renovateData()
        renovateView()
        updateVolume()
    }

    override fun onPause() {
        super.onPause()
        // Clearing shouldCloseWear keeps the wearing dialog open across a single pause. It is
        // reset to true right after, so the next pause dismisses it again.
        if (shouldCloseWear) {
            HeadsetDetailActivity.wearingDialog?.dismissNow()
            HeadsetDetailActivity.wearingDialog = null
        }
        shouldCloseWear = true
    }

    override fun onDestroy() {
        super.onDestroy()
        DevicePlayInfoManager.getInstance().removeUpdateListener(this as DevicePlayInfoManager.OnPlayInfoChangeListener)
        releaseAnimators()
        HeadsetDetailActivity.wearingDialog?.dismissNow()
        controlDotAnimationHelper.releaseFadeDotAnimator()
    }


    /**
     * Returns true for any version up to 50, even when no dialog or toast follows because
     * updateInfo is null. Returns false when there is no device, the version is above 50, or the
     * version is not an integer.
     */
    private fun checkVersionToUpgrade(): Boolean {
        if (device != null) {
            var iVersion: Int
            try {
                // A version string that is not a plain integer ends the check with false.
                iVersion = Integer.parseInt(device!!.version)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            if (iVersion <= 50) {
                // update the info
                upgradeInfo = device!!.otaUpgradeInfo
                if (device!!.updateInfo != null) {
                    // Only these three update statuses offer an upgrade. Any other non-null status
                    // shows a connection-failure toast.
                    if (device!!.updateInfo.updateStatus == 75 || device!!.updateInfo.updateStatus == 4 || device!!.updateInfo.updateStatus == 22) {
                        val alertDialogHelper = UpdateDialogHelper(R.string.speaker_detail_update_speaker,
                            R.string.select_product_need_ota_des,
                            R.string.bt_download_yes_agree,
                            R.string.alert_no)
                        alertDialogHelper.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener {
                            override fun onClickYes() {
                                checkNetworkWithoutReleaseNote()
                            }

                            override fun onClickNo() {
                            }

                            override fun onAnimationOver() {

                            }
                        })
                    } else {
                        val s = resources.getString(R.string.error_connect_failed)
                        ToastHelper.showToast(activity, s, null)
                    }
                }
                return true
            }
        }
        return false
    }


    /******************************
     * UI
     */

    private fun renovateData() {
        color = device.deviceColor
        sourceInfo = device.getSourceInfo()
        batteryLevel = device.batteryLevelInt
        chargingStatus = device.getChargingStatus()

        // get the current anc level
        ancLevelValue = if (device.getAutoAncStatus()) device.airAutoAncLevel else device.getCurrAncLevel()
        ancEightLevel = device.getCurrAncEightLevel()
        ancWearStatus = device.getANCStatus()

        // The ANC level maps to dial progress in steps of LEVEL_GAP. For example, level 3 gives
        // progress 75. When auto ANC is on, the level comes from airAutoAncLevel instead of the
        // current level.
        progress = ancLevelValue * LEVEL_GAP
        if (device.model == SpeakerModel.TRACK) {
            // Only the TRACK model updates trackAmbient. On other models it keeps its previous
            // value.
            trackAmbient = ancLevelValue == 1
        }
    }

}
