package com.zalrivik.v3.fragments

import android.view.View
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G
import com.zalrivik.v3.widget.ThirdSwitchSeekBarModel

// Helpers that switch the third seek bar and its mode label to each ANC mode, and
// the routine that picks the seek bar model for the current device.
class AncV4DetailFragment : BaseDetailFragment() {

    //UI
    private lateinit var ancMode: TextView
    private lateinit var thirdSwitchBarMode: TextView

    /**
     * Mode codes as carried in device.mAncV3_Mode. updateThirdSeekBar maps them to bar positions:
     * wind 1, auto 2, transparency 3, manual 5, sport 7, off 9.
     */
    private val ANCV3_MODE_TRANSPARENCY = 1
    private val ANCV3_MODE_ANTINOISE = 3
    private val ANCV3_MODE_AUTO = 4
    private val ANCV3_MODE_WINDREDUCTION = 5
    private val ANCV3_MODE_SPORT = 6
    private val ANCV3_MODE_OFF = 7

    private var devicePropertyModel = DevicePropertyModel.NONE

    private lateinit var  thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private lateinit var thirdSwitchSeekBarModel: ThirdSwitchSeekBarModel

    /**
     * Each uiSwitchTo helper shows the mode label and moves the bar to the position
     * updateThirdSeekBar uses for that mode. It calls uiCycleAllUpdate last, so the cycle bar is
     * redrawn after the switch.
     */
    private fun uiSwitchToWind(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode.text =
            context.resources.getString(R.string.text_citymix_mode_wind_redection)
        thirdSwitchBarMode.visibility = View.VISIBLE

        thirdSwitchSeekBar.switchTo(1)
        uiCycleAllUpdate()
    }

    private fun uiSwitchToTalkThrought(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode.text =
            context.resources.getString(R.string.text_citymix_mode_transparency)
        thirdSwitchBarMode.visibility = View.VISIBLE

        thirdSwitchSeekBar.switchTo(3)

        uiCycleAllUpdate()
    }

    private fun uiSwitchToManual(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode.text =
            context.resources.getString(R.string.text_citymix_mode_manual_coreplus)
        thirdSwitchBarMode.visibility = View.VISIBLE

        // The stored manual level is applied before uiCycleAllUpdate runs, so the redraw uses the
        // device's value.
        cycleBar.progress = device.mAncV3_ManualLevel

        thirdSwitchSeekBar.switchTo(5)
        uiCycleAllUpdate()
    }

    private fun uiSwitchToAncAll(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode.text = resources.getString(R.string.text_citymix_mode_manual_coreplus)
        thirdSwitchBarMode.visibility = View.VISIBLE

        thirdSwitchSeekBar.switchTo(9)
        // This is the only helper that calls showTalkThrough.
        showTalkThrough()
        uiCycleAllUpdate()
    }

    private fun uiSwitchToAncAuto(
        thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    ) {
        thirdSwitchBarMode.text = resources.getString(R.string.text_citymix_smart_mode)
        thirdSwitchBarMode.visibility = View.VISIBLE

        // Auto and sport hide ancMode. The other helpers leave its visibility as it was.
        ancMode.visibility = View.INVISIBLE

        thirdSwitchSeekBar.switchTo(2)
        uiCycleAllUpdate()
    }

    private fun uiSwitchToAncSport(
        thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    ) {
        thirdSwitchBarMode.text = resources.getString(R.string.text_citymix_mode_sport)
        thirdSwitchBarMode.visibility = View.VISIBLE

        ancMode.visibility = View.INVISIBLE

        thirdSwitchSeekBar.switchTo(7)
        uiCycleAllUpdate()
    }

    private fun updateThirdSeekBar() {
        // Devices without their own model, including NONE, fall back to the SeekBarTypeCPlus
        // layout.
        thirdSwitchSeekBarModel = when (devicePropertyModel) {
            DevicePropertyModel.AirPlus -> ThirdSwitchSeekBarModel.SeekBarAirPlus
            DevicePropertyModel.AirPlusSE -> ThirdSwitchSeekBarModel.SeekBarAirPlusSe
            DevicePropertyModel.AirPlus2 -> ThirdSwitchSeekBarModel.SeekBarAirPlus2
            DevicePropertyModel.AirPro -> ThirdSwitchSeekBarModel.SeekBarAirPro
            DevicePropertyModel.AirPlus3 -> ThirdSwitchSeekBarModel.SeekBarAirPlus3
            DevicePropertyModel.AirPlus35141 -> ThirdSwitchSeekBarModel.SeekBarAirPlus35141
            DevicePropertyModel.TypeCPlus -> ThirdSwitchSeekBarModel.SeekBarTypeCPlus
            DevicePropertyModel.TrackPlus2 -> ThirdSwitchSeekBarModel.SeekBarTypeTrackPlus2
            else -> ThirdSwitchSeekBarModel.SeekBarTypeCPlus
        }
        // The model is set before any switchTo call below, so each position index is read against
        // this device's bar layout.
        thirdSwitchSeekBar.setSwitchMode(thirdSwitchSeekBarModel)
        // A mode code with no branch here leaves the label and the bar position as they were.
        when (device.mAncV3_Mode) {
            ANCV3_MODE_TRANSPARENCY -> {
                thirdSwitchBarMode.text =
                    context.resources.getString(R.string.text_citymix_mode_transparency)
                thirdSwitchSeekBar.switchTo(3)
            }
            ANCV3_MODE_ANTINOISE -> {
                if (device.mDevicePropertyModel == DevicePropertyModel.TrackPlus2) {
                    thirdSwitchBarMode.text =
                        context.resources.getString(
                            R.string.text_citymix_mode_manual_coreplus
                        )
                } else {
                    thirdSwitchBarMode.text =
                        context.resources.getString(R.string.text_citymix_mode_manual_coreplus)
                }
                thirdSwitchSeekBar.switchTo(5)
            }
            ANCV3_MODE_AUTO -> {
                thirdSwitchBarMode.text =
                    context.resources.getString(R.string.text_citymix_smart_mode)
                thirdSwitchSeekBar.switchTo(2)
            }
            ANCV3_MODE_WINDREDUCTION -> {
                thirdSwitchBarMode.text =
                    context.resources.getString(R.string.text_citymix_mode_wind_redection)
                thirdSwitchSeekBar.switchTo(1)
            }
            ANCV3_MODE_SPORT -> {
                thirdSwitchBarMode.text =
                    context.resources.getString(R.string.text_citymix_mode_sport)
                thirdSwitchSeekBar.switchTo(7)
            }
            ANCV3_MODE_OFF -> {
                thirdSwitchBarMode.text =
                    context.resources.getString(R.string.text_citymix_mode_manual_coreplus)
                thirdSwitchSeekBar.switchTo(9)
            }
        }
    }

}
