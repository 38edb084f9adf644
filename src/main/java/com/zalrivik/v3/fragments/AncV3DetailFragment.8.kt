package com.zalrivik.v3.fragments

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.widget.ImageView
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.ANCV3FromDeviceEvent
import com.zalrivik.v3.KaraokeStatusEvent
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.CircularProgressInterface
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

class AncV3DetailFragment : BaseDetailFragment() {

    companion object {
        private const val TAG = "[AncV3DetailFragment]"

        fun newInstance(id: String): AncV3DetailFragment {
            val fragment = AncV3DetailFragment()
            val args = Bundle()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateColor(color)
        // The loading bitmap is fetched again because resources can differ after a configuration
        // change.
        progressAnimatorHelper.setBitmap(UI.getBitmap(com.zalrivik.R.drawable.air_battery_loading))
    }

    private fun getWearDetectResults(
        airWearLeftCoupleDetect: Int?,
        isLeft: Boolean
    ): Triple<String, Int, Boolean> {
        // The third value is false only for codes 1 and 3; codes 0, 2, 4 and anything else, null
        // included, give true. Unknown codes reuse the result of code 2.
        return when (airWearLeftCoupleDetect) {
            0 -> {
                Triple(
                    getString(R.string.anc_test_result02),
                    R.drawable.wearing_test_poor_fit, true
                )
            }
            1 -> {
                Triple(
                    getString(R.string.anc_test_result01),
                    R.drawable.wearing_test_good_fit, false
                )
            }
            2 -> {
                Triple(
                    getString(R.string.anc_test_result03),
                    R.drawable.wearing_test_fail, true
                )
            }
            3 -> {
                Triple(
                    getString(R.string.anc_test_result04),
                    R.drawable.wearing_test_perfect_fit, false
                )
            }
            4 -> {
                Triple(
                    getString(R.string.anc_test_result05),
                    R.drawable.wearing_test_not_place, true
                )
            }
            else -> {
                Triple(
                    getString(R.string.anc_test_result03),
                    R.drawable.wearing_test_fail, true
                )
            }

        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ANCV3FromDeviceEvent) {
        GTLog.d(TAG, "ANCV3FromDeviceEvent")
        // Events for other devices are ignored; a matching one ends the wait for an auto ANC
        // result and resyncs the ring to the manual level.
        if (event.key == this.device.key) {
            isWaitingFromAutoAncResult = false
            updateWearing()
            cycleBar.progress = this.device.mAncV3_ManualLevel.toFloat()
            judgeDeviceAndStatus()
        }
    }

    internal class MyHandler(context: AncV3DetailFragment) : Handler() {
        /**
         * Held weakly so a queued message does not keep the fragment alive; a message arriving
         * after it has been collected is dropped.
         */
        private val mContext: WeakReference<AncV3DetailFragment> = WeakReference(context)

        override fun handleMessage(msg: Message) {
            val fragment = mContext.get() ?: return
            // Any exception from a message, such as a view not yet set up, is printed and
            // swallowed so the handler keeps running.
            try {
                when (msg.what) {
                    // Ends the wait for a level update and animates the ring to the level the
                    // device now reports.
                    3 -> {
                        fragment.waitingUpdateAncLevel = false
                        val progress = fragment.device.mAncV3_ManualLevel
                        fragment.progressAnimatorHelper.setNextProgress(progress)
                        fragment.ancWearStatus = true
                        fragment.animateToProgress()
                        fragment.judgeDeviceAndStatus()
                    }
                    4 -> {
                        // Re-posts itself first, so while a drag lasts the bar's level is written
                        // to the device every 500 ms; onStop and unbindDevice end the loop by
                        // removing message 4.
                        sendEmptyMessageDelayed(4, 500)
                        val progress = fragment.cycleBar.getProgress()
                        fragment.device.setAncV3_ManualLevel(progress)
                    }
                    5 -> {
                        GTLog.d(TAG, "HANDLER_DELAY_GET_CYCLE_LEVEL " + fragment.device.mAncV3_Mode)
                        fragment.device.fetchANCV3()
                    }
                    6 -> {
                        if (fragment.isDetecting) {
                            fragment.device?.fetchWearCoupleDetect()
                            // Blocks this handler's thread for 200 ms between the wear-detect
                            // fetch and postPlay.
                            SystemClock.sleep(200)
                            fragment.postPlay()
                        }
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

    private lateinit var handler: MyHandler
    private var color: DeviceColor = DeviceColor.PEPPER_BLACK

    private var waitingUpdateAncLevel = false

    private var ancWearStatus = true  //ANC左右耳是否佩戴正常

    var isDetecting = false

    private var isWaitingFromAutoAncResult =
        false
    private var animFadeIn: ValueAnimator? = null
    private var animFadeOut: ValueAnimator? = null
    private var animRotateIn: ValueAnimator? = null
    private var animRotateOut: ValueAnimator? = null

    private var batteryDialog: AirDialogHelper? = null

    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G

    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private lateinit var cycleValue: TextView
    private lateinit var thirdSwitchBarMode: TextView
    private lateinit var ancMode: TextView
    private lateinit var ancLevel: TextView
    private lateinit var tvSingleInEar: TextView
    private lateinit var tvSportSmartDetection: TextView
    private lateinit var ivVS: ImageView
    private lateinit var ivCheckBattery: ImageView
    protected lateinit var ivSportQuestion: ImageView
    protected lateinit var ivSportSwitchLeft: ImageView
    protected lateinit var ivSportSwitchRight: ImageView
    protected lateinit var tvSportSwitchLeft: MarqueeTextView
    protected lateinit var tvSportSwitchRight: MarqueeTextView

    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: KaraokeStatusEvent) {
        GTLog.d(TAG, "KaraokeStatusEvent, " + event.on + "   " + (event.key == device.key))
        if (event.key == this.device.key) {
            val speakerModel = this.device.model
            // Only a TYPE_C_PLUS switches the three-way bar to karaoke, and only when karaoke
            // turns on.
            if (speakerModel == SpeakerModel.TYPE_C_PLUS && event.on) {
                uiSwitchToKaraoke(thirdSwitchSeekBar)
            }
        }
    }

    override fun updateColor(deviceColor: DeviceColor) {
        super.updateColor(deviceColor)
        // The cloudy white TypeC colour gets a white ring and the darker icon set; every other
        // colour gets the white icons.
        seekBarContainer?.updateColor(
            when (getDeviceColor()) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> UI.getColor(com.zalrivik.R.color.white)
            else -> UI.getColor(com.zalrivik.R.color.circle_volume_seek_bar_default_color)
        })
        // Text colour follows the colour passed in, while the ring and icons follow the device's
        // own colour, so the two can differ.
        val colorTextValue = deviceColor.textColor
        cycleBar.setColor(colorTextValue, colorTextValue)
        cycleValue.setTextColor(colorTextValue)
        thirdSwitchBarMode.setTextColor(colorTextValue)
        ancLevel.setTextColor(colorTextValue)
        ancMode.setTextColor(colorTextValue)
        tvSingleInEar.setTextColor(colorTextValue)
        tvSportSmartDetection.setTextColor(colorTextValue)
        ivVS.setImageResource(when (getDeviceColor()) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> R.drawable.voice_assistant_icon
            else -> R.drawable.musicview_btn_ai_white
        })
        ivCheckBattery.setImageResource(when (getDeviceColor()) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> R.drawable.btn_check_battery
            else -> R.drawable.btn_check_battery_white
        })
        ivSportQuestion.setImageResource(when (getDeviceColor()) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> R.drawable.trackplus2_sportmode_info_black
            else -> R.drawable.trackplus2_sportmode_info_white
        })
    }

    private var ancProgressType: Int = 0

    private val cycleBarProgressListener = object : CircularProgressInterface {
        override fun onStart(progress: Float) {
            // A new touch while a gesture is still marked active (1 or 2) goes to the
            // continuous-touch callback instead.
            if (ancProgressType == 1 || ancProgressType == 2) {
                onControlContinuouslyTouchCallback()
            }
        }

        override fun onProgressChange(progress: Float) {
            // A progress of -1 leaves the shown number unchanged.
            if (progress == -1f) {
                // -1 means the device is not initialized yet
            } else {
                val cycleLevelText = "" + progress.toInt()
                cycleValue.text = cycleLevelText
            }

            // The first change of a gesture moves the state from 0 to 1, writes the level at once
            // and starts the 500 ms repeat.
            if (ancProgressType == 0) {
                ancProgressType = 1
                device.setAncV3_ManualLevel(cycleBar.progress)
                handler.sendEmptyMessageDelayed(4, 500)
            }
        }

        // State 1 writes the final level and stops the repeat; state 2 only resets to 0 and writes
        // nothing; state 0 still writes the level and clears any leftover repeat.
        override fun onStop(progress: Float) {
            if (ancProgressType == 1) {
                ancProgressType = 0

                device.setAncV3_ManualLevel(cycleBar.progress)
                handler.removeMessages(4)
            } else if (ancProgressType == 2) {
                ancProgressType = 0
            } else {
                device.setAncV3_ManualLevel(cycleBar.progress)
                handler.removeMessages(4)
            }
        }
    }

    private fun releaseAnimators() {
        // Listeners are removed before the reference is dropped so a running animator stops
        // calling back into this fragment.
        animRotateIn?.removeAllUpdateListeners()
        animRotateIn = null
        animRotateOut?.removeAllUpdateListeners()
        animRotateOut = null
        animFadeIn?.removeAllUpdateListeners()
        animFadeIn = null
        animFadeOut?.removeAllUpdateListeners()
        animFadeOut = null

        if (device != null) {
            progressAnimatorHelper.release()
        }
    }

    private fun animationStop() {
        // A zero duration makes these animations finish at once.
        animationPlay?.duration = 0
        animationPause?.duration = 0
        animationPrev?.duration = 0
        animationNext?.duration = 0
    }

    override fun unbindDevice() {
        super.unbindDevice()
        // Clears every pending message, including the repeating message 4, so no level writes
        // reach the device after unbinding.
        handler.removeCallbacksAndMessages(null)
        releaseAnimators()
        animationStop()
    }

    fun getDeviceColor(): DeviceColor? {
        return device?.deviceColor
    }

    private fun updateBatteryLevel() {
        this.device?.let {
            if (it.isAir) {
                // Being in the case counts as charging only when the case has power; with
                // airCasePower 0 both sides report not charging.
                val leftCharging = if (it.airCasePower > 0) it.isAirLeftInCase else false
                val rightCharging = if (it.airCasePower > 0) it.isAirRightInCase else false
                batteryDialog?.update(
                    it,
                    leftCharging,
                    rightCharging,
                    it.isAirLeftConnected,
                    it.isAirRightConnected,
                    false
                )
            } else {
                // Non-Air devices count as charging whenever chargingStatus is above 0.
                batteryDialog?.setBattery(
                    it as AbstractSpeakerDevice,
                    it.batteryLevelInt, it.chargingStatus > 0
                )
            }
        }
    }
}
