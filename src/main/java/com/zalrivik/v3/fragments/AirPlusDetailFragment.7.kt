package com.zalrivik.v3.fragments

import android.content.Intent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zalrivik.R
import com.zalrivik.v3.ANCStatusEvent
import com.zalrivik.v3.activities.WearingActivity
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// This file holds one section of the AirPlusDetailFragment class: the ANC wearing-fit
// results, the colour updates, the volume display and the animations
// that switch between control containers. Members used here but declared in other parts
// of the class:
// private fun setAllTexts()
// private fun judgeDeviceAndStatus()
// private fun getDeviceColor(): DeviceColor?
class AirPlusDetailFragment : BaseDetailFragment() {

    private lateinit var windowView: View
    private lateinit var wearDetect1: Group
    private lateinit var wearDetect2: ConstraintLayout
    private lateinit var ivCheckBattery: ImageView
    internal lateinit var ivCancel: View
    private lateinit var tvSure: TextView
    private lateinit var tvDesOk: View
    private lateinit var tvDetectFAQ: View
    private lateinit var llBottom: LinearLayout
    private lateinit var noiseDelta: TextView
    private lateinit var ancBar: CircularContinuousDotSeekBar
    private lateinit var ancLevel: TextView
    private lateinit var ancTitle: TextView
    private lateinit var ancMode: TextView
    private lateinit var ivVS: ImageView
    internal var switchingControlContainer = false
    private lateinit var animRotateOut: ValueAnimator
    private lateinit var animRotateIn: ValueAnimator
    private lateinit var animFadeOut: ValueAnimator
    private lateinit var animFadeIn: ValueAnimator
    private var ancControlContainer: View? = null
    private var volumeControlContainer: View? = null
    private var talkThroughContainer: View? = null
    private var playbackControlContainer: View? = null
    private var imageAncMusicSwitch: ImageView? = null
    var showingPlayInfoUI = false

    private var color: DeviceColor = DeviceColor.PEPPER_BLACK
    private var ancWearStatus = true

    var isDetecting = false
    private var shouldCloseWear = true

    /**
     * Runs only once per detection; clearing isDetecting first makes repeat calls do nothing.
     */
    private fun postPlay() {
        if (!isDetecting) {
            return
        }
        isDetecting = false

        ivCancel.visibility = View.VISIBLE
        val deviceLeft = device?.airWearLeftCoupleDetect
        val ringLeft = windowView.findViewById<ImageView>(R.id.ringLeft)
        val tvLeftWearStatus = windowView.findViewById<TextView>(R.id.tvLeftWearStatus)

        val (s, i, b) = getWearDetectResults(deviceLeft, true)
        tvLeftWearStatus.text = s
        ringLeft.setImageResource(i)
        var needRewearing = b

        val deviceRight = device?.airWearRightCoupleDetect
        val ringRight = windowView.findViewById<ImageView>(R.id.ringRight)
        val tvRightWearStatus = windowView.findViewById<TextView>(R.id.tvRightWearStatus)

        val (s1, i1, b1) = getWearDetectResults(deviceRight, false)
        tvRightWearStatus.text = s1
        ringRight.setImageResource(i1)
        // A re-wear prompt is shown if either earbud needs it. Both sides are always evaluated
        // because their rings and texts must both be updated.
        needRewearing = needRewearing || b1

        llBottom.visibility = View.VISIBLE
        wearDetect1.visibility = View.INVISIBLE
        wearDetect2.visibility = View.VISIBLE

        // A good result on both sides shows only the OK text. Otherwise the FAQ and confirm views
        // are shown instead.
        if (!needRewearing) {
            tvDetectFAQ.visibility = View.GONE
            tvSure.visibility = View.GONE
            tvDesOk.visibility = View.VISIBLE
        } else {
            tvDetectFAQ.visibility = View.VISIBLE
            tvSure.visibility = View.VISIBLE
            tvDesOk.visibility = View.GONE
        }

        tvDetectFAQ.setOnClickListener {
            // Opening the wearing guide clears shouldCloseWear.
            shouldCloseWear = false
            startActivity(Intent(activity, WearingActivity::class.java))
        }
    }

    // Returns the status text, the ring drawable and whether the earbud should be re-worn
    private fun getWearDetectResults(airWearLeftCoupleDetect: Int?, isLeft: Boolean): Triple<String, Int, Boolean> {
        var needRewearing = false
        val string: String
        val i: Int
        when {
            // On a null value the safe call yields null, which never equals 0, so null reaches the
            // else branch.
            airWearLeftCoupleDetect?.compareTo(0) == 0 -> {
                needRewearing = true
                string = getString(R.string.anc_test_result02)
                i = R.drawable.wearing_test_poor_fit
            }
            airWearLeftCoupleDetect?.compareTo(1) == 0 -> {
                string = getString(R.string.anc_test_result01)
                i = R.drawable.wearing_test_good_fit
            }
            airWearLeftCoupleDetect?.compareTo(2) == 0 -> {
                needRewearing = true
                string = getString(R.string.anc_test_result03)
                i = R.drawable.wearing_test_fail
            }
            airWearLeftCoupleDetect?.compareTo(3) == 0 -> {
                string = getString(R.string.anc_test_result04)
                i = R.drawable.wearing_test_perfect_fit
            }
            airWearLeftCoupleDetect?.compareTo(4) == 0 -> {
                needRewearing = true
                string = getString(R.string.anc_test_result05)
                i = R.drawable.wearing_test_not_place
            }
            else -> {
                needRewearing = true
                string = getString(R.string.anc_test_result03)
                i = R.drawable.wearing_test_fail
            }
        }
        return Triple(string, i, needRewearing)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ANCStatusEvent) {
        // Events for other devices are ignored, and an unchanged sensor status triggers no
        // refresh.
        if (event.key == device.key) {
            if (this.ancWearStatus != event.sensourStatus) {
                this.ancWearStatus = event.sensourStatus

                //关闭佩戴检测的时候，关闭通透模式
                if (device.model == SpeakerModel.ONEAR)
                    if (!this.ancWearStatus) {
                        //只处理 onear 设备的
                        if (device.talkThroughOnStatus) {
                            device.talkThroughOnStatus = false
                        }
                    }

                judgeDeviceAndStatus()
            }
        }

    }

    override fun updateColor(deviceColor: DeviceColor) {
        super.updateColor(deviceColor)

        this.seekBarContainer?.run {
            // Only CLOUDY_WHITE_FOR_TYPEC uses white or dark variants. Images follow
            // getDeviceColor(), while the text colours come from the deviceColor argument.
            val c = when (getDeviceColor()) {

                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                    UI.getColor(R.color.white)
                }
                else -> {
                    UI.getColor(R.color.circle_volume_seek_bar_default_color)
                }
            }
            this.updateColor(c)
        }
        updateAncMusicSwitchBtn()
        val textColor = deviceColor.textColor
        ancBar.setColor(textColor, textColor)
        noiseDelta.setTextColor(textColor)
        ancTitle.setTextColor(textColor)
        ancLevel.setTextColor(textColor)
        ancMode.setTextColor(textColor)
        ivVS.setImageResource(
                when (getDeviceColor()) {
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                        R.drawable.voice_assistant_icon
                    }

                    else -> {
                        R.drawable.musicview_btn_ai_white
                    }
                }
        )

        ivCheckBattery.setImageResource(
                when (getDeviceColor()) {
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                        R.drawable.btn_check_battery
                    }

                    else -> {
                        R.drawable.btn_check_battery_white
                    }
                }
        )
    }

    override fun isChannelPlay(): Boolean {
        val player = MediaPlayerManager.getInstance().currentPlayer
        // With no current player this reports false.
        return player?.isPlaying ?: false
    }

    private fun updateVolume() {
        // The volume bar shows the ANC level: the auto level when auto ANC is on, otherwise the
        // current level.
        updateVolume(if (device.autoAncStatus) device.airAutoAncLevel else device.currAncLevel)
    }

    private fun updateVolume(volumeValue: Int) {
        volumeBar?.progress = volumeValue
        tvVolumeView?.text = "$volumeValue"
        this.setAllTexts()
    }

    /**
     * Flips between the ANC and volume containers with a horizontal scale and cross-fades the
     * talk-through and playback containers, both at once.
     */
    private fun switchControlContainer() {
        // While switchingControlContainer is true, further calls are ignored, so a second tap
        // cannot start overlapping animations.
        if (!switchingControlContainer) {
            switchingControlContainer = true
            // The visible container scales out (v1) and the hidden one scales in (v2).
            val visible = ancControlContainer?.visibility == View.VISIBLE
            val v1: View?
            val v2: View?
            if (visible) {
                v1 = ancControlContainer
                v2 = volumeControlContainer
            } else {
                v1 = volumeControlContainer
                v2 = ancControlContainer
            }
            // Both containers stay unclickable while the animations run.
            v1?.isClickable = false
            v2?.isClickable = false
            animRotateOut = ValueAnimator.ofFloat(1f, 0f).also { anim ->
                anim.duration = 300
                anim.interpolator = AccelerateInterpolator()
                anim.start()
                anim.addUpdateListener { valueAnimator -> v1?.scaleX = valueAnimator.animatedValue as Float }
            }
            animRotateIn = ValueAnimator.ofFloat(0f, 1f).also { anim ->
                anim.duration = 300
                anim.interpolator = DecelerateInterpolator()
                // The 300 ms delay matches the scale-out duration, so the scale-in starts as the
                // scale-out ends: out runs 0–300 ms and in runs 300–600 ms.
                anim.startDelay = 300
                anim.start()
                anim.addUpdateListener { valueAnimator -> v2?.scaleX = valueAnimator.animatedValue as Float }
            }
            animRotateIn.addListener(
                SwitchControlContainerListener3(v1, v2, this, visible)
            )
            val containers = arrayOf(talkThroughContainer, playbackControlContainer)
            // Index 0 is talk-through and 1 is playback. v3 is the visible one and (v + 1) % 2
            // picks the other; for example, v = 1 gives v4 = containers[0].
            val v = if (talkThroughContainer?.visibility == View.VISIBLE) 0 else 1
            val v3 = containers[v]
            val v4 = containers[(v + 1) % 2]
            v3?.isClickable = false
            v4?.isClickable = false
            // The outgoing container only dims to half opacity here.
            animFadeOut = ValueAnimator.ofFloat(1f, 0.5f).also { anim ->
                anim.duration = 400
                anim.interpolator = AccelerateInterpolator()
                anim.start()
                anim.addUpdateListener { valueAnimator -> v3?.alpha = valueAnimator.animatedValue as Float }
            }
            animFadeOut.addListener(
                SwitchControlContainerListener5(v3)
            )
            animFadeIn = ValueAnimator.ofFloat(0f, 1f).also { anim ->
                anim.duration = 400
                // The fade-in runs from 200 to 600 ms, so it ends together with the scale-in.
                anim.startDelay = 200
                anim.interpolator = AccelerateInterpolator()
                anim.start()
                anim.addUpdateListener { valueAnimator -> v4?.alpha = valueAnimator.animatedValue as Float }
                // Alpha is zeroed before the view is made visible, so it does not flash at full
                // opacity during the 200 ms start delay.
                v4?.alpha = 0f
                v4?.visibility = View.VISIBLE
            }
            animFadeIn.addListener(
                SwitchControlContainerListener7(v3, v4)
            )
        }
    }

    fun updateAncMusicSwitchBtn() {

        val img = if (showingPlayInfoUI) {
            when (getDeviceColor()) {

                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> R.drawable.musicview_btn_citymix_white
                else -> R.drawable.musicview_btn_citymix
            }
        } else {
            when (getDeviceColor()) {

                // For CLOUDY_WHITE_FOR_TYPEC the icon is citymix_white while play info is shown
                // and music_white otherwise.
                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> R.drawable.musicview_btn_music_white
                else -> R.drawable.musicview_btn_citymix
            }
        }

        imageAncMusicSwitch?.setImageResource(img)
    }

}
