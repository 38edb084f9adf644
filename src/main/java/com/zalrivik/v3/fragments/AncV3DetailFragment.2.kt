package com.zalrivik.v3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.DevicePlayInfoManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G

/**
 * Detail page for ANC V3 devices. The mode is chosen on a three-position switch, and the level on
 * a circular dot seek bar.
 */
class AncV3DetailFragment: BaseDetailFragment() {
    private lateinit var ancDetailPageResManager: ANCDetailPageResManager

    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper
    private var isWaitingFromAutoAncResult = false
    private var isSport = false
    private var showingPlayInfoUI = false

    companion object {
        /**
         * Passes the device id under the "id" argument key, so it survives fragment recreation.
         */
        fun newInstance(id: String): AncV3DetailFragment {
            val ancConfigFragment = AncV3DetailFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            ancConfigFragment.arguments = bundle
            return ancConfigFragment
        }
    }

    private lateinit var ancLevel: TextView
    private lateinit var ancMode: TextView
    private lateinit var loadingAnc: ProgressBar
    private lateinit var ivTalkThrough: ImageView
    private lateinit var ivVS: ImageView
    private lateinit var ivBgInCycle: ImageView
    private lateinit var ivThirdSwitchBg: ImageView

    private lateinit var thirdSwitchSeekBarContainer: View

    private lateinit var gifWind: GifView

    private lateinit var cycleBar: CircularContinuousDotSeekBar

    private lateinit var cycleValue: TextView

    private lateinit var thirdSwitchBarMode: TextView

    private lateinit var rlSelectPlus: LinearLayout
    private lateinit var ivSelectPlus: ImageView
    private lateinit var tvSelectPlus: TextView
    private lateinit var tvSingleInEar: TextView

    private lateinit var ll_save_container: LinearLayout
    private lateinit var ivSaveConfig: ImageView
    private lateinit var tvSaveConfig: TextView
    private lateinit var ivCheckBattery: ImageView

    protected lateinit var ivSportSwitchLeft: ImageView
    protected lateinit var ivSportSwitchRight: ImageView
    private lateinit var sportSwitchLaylout: ConstraintLayout
    protected lateinit var tvSportSwitchLeft: MarqueeTextView
    protected lateinit var tvSportSwitchRight: MarqueeTextView
    protected lateinit var ivSportQuestion: ImageView
    private lateinit var tvSportSmartDetection: TextView

    private var cycleControlContainer: View? = null
    private var talkThroughContainer: View? = null

    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    private lateinit var wearingStatus: LinearLayout
    private var devicePropertyModel = DevicePropertyModel.NONE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no device no view is built, and every lateinit field below stays unset.
        val d = device ?: return null

        // Must run before the loading spinner drawable is set, because that drawable comes from
        // this colour-specific resource manager.
        ancDetailPageResManager = ANCDetailPageResManager(d.deviceColor)

        val view: View = inflater.inflate(R.layout.fragment_anc_v3_detail, container, false)
        val sourceSwitcher = view.findViewById<LinearLayout>(R.id.speaker_detail_source_switch)
        sourceSwitcher.visibility = View.GONE
        rlSelectPlus = view.findViewById(R.id.rl_select_plus)
        rlSelectPlus.setOnClickListener(this)
        ivSelectPlus = view.findViewById(R.id.iv_select_plus)
        tvSelectPlus = view.findViewById(R.id.tv_select_plus)
        val rlFavorite = view.findViewById<LinearLayout>(R.id.rl_add_favorite)
        val ancMusicSwitch = view.findViewById<ImageView>(R.id.anc_music_switch)
        rlFavorite.visibility = View.GONE
        ancMusicSwitch.visibility = View.GONE
        tvSingleInEar = view.findViewById(R.id.tv_single_in_ear)
        ivPlay = view.findViewById(R.id.playback_detail_center)
        ivPlay?.tag = "PLAY"
        ivPrev = view.findViewById(R.id.playback_detail_prev)
        ivNext = view.findViewById(R.id.playback_detail_next)
        ivBackward = view.findViewById(R.id.playback_backward)
        ivForward = view.findViewById(R.id.playback_forward)
        tvPlayTitle = view.findViewById(R.id.playback_detail_title)
        tvPlaySubtitle = view.findViewById(R.id.playback_detail_artist)
        tvSourceType = view.findViewById(R.id.tv_source_type)
        tvSourceTypeMiddle = view.findViewById(R.id.tv_source_type_middle)

        gifWind = view.findViewById(R.id.anc_anim_wind)

        val btnSettings = view.findViewById<LinearLayout>(R.id.speaker_detail_settings)
        btnSettings.setOnClickListener(this)

        sportSwitchLaylout = view.findViewById(R.id.sportSwitchLaylout)
        ivSportSwitchLeft = view.findViewById(R.id.ivSportSwitchLeft)
        ivSportSwitchRight = view.findViewById(R.id.ivSportSwitchRight)
        tvSportSwitchLeft = view.findViewById(R.id.tvSportSwitchLeft)
        tvSportSwitchRight = view.findViewById(R.id.tvSportSwitchRight)
        ivSportQuestion = view.findViewById(R.id.ivSportQuestion)
        tvSportSmartDetection = view.findViewById(R.id.tv_sport_smart_detection)

        // The sport-detection switch exists only on TrackPlus2; every other model hides it.
        if (d.mDevicePropertyModel == DevicePropertyModel.TrackPlus2) {
            sportSwitchLaylout.visibility = View.VISIBLE
            tvSportSwitchLeft.text = getString(R.string.text_ambient_pass_through_on)
            tvSportSwitchRight.text = getString(R.string.text_ambient_pass_through_off)
            ivSportSwitchLeft.setOnClickListener {
                // 这里仅仅是控制开关，需要等到设备通知下来才可更改UI
                device.sportDetectStatus.setToDevice(true)
            }
            // Like the left button, this only sends the request; the UI changes when the device
            // reports back through the observer below.
            ivSportSwitchRight.setOnClickListener {
                device.sportDetectStatus.setToDevice(false)
            }
            ivSportQuestion.setOnClickListener {
                AlertDialogHelper.nextWrapHeightBuilder(
                    activity,
                    getString(R.string.trackplus2_sport_mode),
                    getString(R.string.trackplus2_sport_mode_des),
                    getString(R.string.virtual_device_need_help_ok)
                )

                // Once the sport-mode explanation has been opened, the first-show guide flag is
                // cleared.
                val scManager: SCManager = SCManager.getInstance()
                scManager.setFirstShowSportGuide(false);
            }

            // Bound to the view lifecycle, so the observer is dropped with the view rather than
            // with the fragment.
            d.sportDetectStatus.observe(this.viewLifecycleOwner) {
                uiSportSwitchUpdate(device.sportDetectStatus.value!!)
            }
        } else {
            sportSwitchLaylout.visibility = View.GONE
        }

        cycleValue = view.findViewById(R.id.noise_delta)

        cycleBar = view.findViewById(R.id.anc_control_seek_bar)
        // Reinitialised before the settings below, so those settings are the ones that take
        // effect.
        cycleBarReinit()
        cycleBar.apply {
            setProgressChangeListener(this@AncV3DetailFragment)
            deltaAngle = 22
            setProgressPaintSquare()
            setDrawSecondProgress(false)
            setDrawBackGroundCycle(true)
            invalidate()
            setThumbInside(false)
        }

        progressAnimatorHelper = ProgressAnimatorHelper(cycleBar,
                object : ProgressAnimatorHelper.ProgressAnimatorListener {
                    override fun onAnimationEnd(toProgress: Int, nextProgress: Int) {
                        // -1 means no pending target. A target queued while an animation ran is
                        // played next and then cleared, so it runs only once.
                        if (nextProgress != -1) {
                            GTLog.d("[AncV3DetailFragment]", "executeProgressAnimator next")
                            progressAnimatorHelper.executeProgressAnimator(nextProgress)
                            progressAnimatorHelper.setNextProgress(-1)
                        }
                        // Runs after every animation, whether or not a queued target followed.
                        uiCycleAllUpdate()
                    }
                })

        uiGifViewInit(view)

        ivTalkThrough = view.findViewById(R.id.talk_through)

        ivUpgrade = view.findViewById(R.id.speaker_detail_firmware_update)
        ivUpgrade.setOnClickListener(this)
        ivBgInCycle = view.findViewById(R.id.anc_city)
        ancLevel = view.findViewById(R.id.anc_level)
        thirdSwitchBarMode = view.findViewById(R.id.anc_title)
        ancMode = view.findViewById(R.id.ancMode)

        ivThirdSwitchBg = view.findViewById(R.id.ivThirdSwitchBg)

        loadingAnc = view.findViewById(R.id.loadingAnc)
        loadingAnc.indeterminateDrawable = UI.getDrawable(ancDetailPageResManager.loadingAncRes)

        // The trademark styling is applied only when the helper returns a result; otherwise the
        // plain layout text stays.
        var tvcity = view.findViewById<MarqueeTextView>(R.id.tv_city)
        var trademarkcharsequence = Common.updateTradeMarkStyle(tvcity.text.toString(), tvcity.textSize.toInt())
        if (trademarkcharsequence != null) {
            tvcity.setText(trademarkcharsequence)
        }
        ivCheckBattery = view.findViewById(R.id.ivCheckBattery)
        ivCheckBattery.setOnClickListener(this)
        if (!devicePropertyModel.hasBattery) {
            ivCheckBattery.visibility = View.GONE
        }

        ll_save_container = view.findViewById(R.id.ll_save_container)
        ivSaveConfig = view.findViewById(R.id.ivSaveConfig)
        tvSaveConfig = view.findViewById(R.id.tvSaveConfig)
        ll_save_container.setOnClickListener(this)
        uiSaveUpdate()

        // Every new view starts in the non-sport state with the Standing2 scene, until device
        // state updates it.
        isSport = false
        uiGifViewUpdate(ANCDetailPageResManager.Companion.SceneIndex.Standing2)

        cycleControlContainer = view.findViewById(R.id.anc_control_container)
        talkThroughContainer = view.findViewById(R.id.talk_through_container)
        // While play info is showing, the cycle and talk-through controls stay hidden. Both are
        // nullable, so a layout without them is tolerated.
        if (showingPlayInfoUI) {
            cycleControlContainer?.visibility = View.GONE
            talkThroughContainer?.visibility = View.GONE
        }

        // color specific modification
        when (getDeviceColor()) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                val gifViewMask: GifView = view.findViewById(R.id.anc_anim_white_mask)
                gifViewMask.visibility = View.VISIBLE;

                ivSportSwitchLeft.setImageResource(R.drawable.trackplus2_sportmode_info_white)
            }
            DeviceColor.ROSE_PINK_FOR_TYPEC -> {
                val gifViewMask: GifView = view.findViewById(R.id.anc_anim_pink_mask)
                gifViewMask.visibility = View.VISIBLE

                ivSportSwitchLeft.setImageResource(R.drawable.trackplus2_sportmode_info_white)
            }
            else -> {
                val gifViewMask: GifView = view.findViewById(R.id.anc_anim_mask)
                gifViewMask.visibility = View.VISIBLE;

                ivSportSwitchLeft.setImageResource(R.drawable.trackplus2_sportmode_info_black)
            }
        }

        // hide the seek bar container
        val seekBarContainer = view.findViewById<RelativeLayoutSeekBarContainer>(R.id.seek_bar_container)
        seekBarContainer.visibility = View.GONE

        thirdSwitchSeekBarContainer = view.findViewById(R.id.thirdSwitchSeekBarContainer)
        thirdSwitchSeekBar = view.findViewById(R.id.thirdSwitchSeekBar)
        // Needs ivThirdSwitchBg, which is looked up earlier, so this call must stay after that
        // lookup.
        thirdSwitchSeekBar.init(d.deviceColor, ivThirdSwitchBg)
        thirdSwitchSeekBar.setSeekTouchListener(object : ThirdSwitchSeekBar2G.SeekTouchListener {
            override fun onSelected(seekBar: ThirdSwitchSeekBar2G, position: Int) {
                // map the selected position to the mode configured for it
                val mode = when (position) {
                    1 -> seekBar.getThirdSwitchSeekBarModel().sf_1st
                    2 -> seekBar.getThirdSwitchSeekBarModel().sf_2st
                    3 -> seekBar.getThirdSwitchSeekBarModel().sf_3st
                    else -> 1
                }
                // Switch modes map to device ANC modes: 1→5 wind, 2→4 auto, 3→1 talk-through, 5→3
                // manual, 7→6 sport. A command is sent only when the device is not already in that
                // mode, but the UI is always switched.
                when (mode) {
                    1 -> {
                        if (device.mAncV3_Mode != 5) {
                            device.setAncV3_Mode(5)
                        }
                        uiSwitchToWind(seekBar)
                    }
                    2 -> {
                        GTLog.d("[AncV3DetailFragment]", "3rd switch auto")
                        if (device.mAncV3_Mode != 4) {
                            // Set only when a switch to auto is actually sent. Reselecting auto
                            // while already in mode 4 leaves the flag untouched.
                            isWaitingFromAutoAncResult = true
                            device._setAncV3_FromApp(4)
                            device.setAncV3_Mode(4)
                        }
                        uiSwitchToAncAuto(seekBar)
                    }
                    3 -> {
                        GTLog.d("[AncV3DetailFragment]", "3rd switch tt")
                        if (device.mAncV3_Mode != 1) {
                            device.setAncV3_Mode(1)
                        }
                        uiSwitchToTalkThrought(seekBar)
                    }
                    5 -> {
                        GTLog.d("[AncV3DetailFragment]", "3rd switch manual")
                        if (device.mAncV3_Mode != 3) {
                            device.setAncV3_Mode(3)
                        }
                        uiSwitchToAncManual(seekBar)
                    }
                    7 -> {
                        if (device.mAncV3_Mode != 6) {
                            device.setAncV3_Mode(6)
                        }
                        uiSwitchToSport(seekBar)
                    }
                    else -> {
                        // An unmapped mode changes nothing locally. The current ANC state is
                        // fetched again from the device instead.
                        GTLog.e("[AncV3DetailFragment]", "should not be here, mode:$mode")
                        device.fetchANCV3()
                    }
                }
            }
        })

        wearingStatus = view.findViewById(R.id.wearingStatus)
        wearingStatus.setOnClickListener(this)
        updateWearing()

        // The third-switch container replaces the select-plus button and the talk-through
        // switcher, which is why those two are hidden here.
        thirdSwitchSeekBarContainer.visibility = View.VISIBLE
        // hide select button
        rlSelectPlus.visibility = View.GONE
        // hide talk through switcher
        ivTalkThrough.visibility = View.GONE
        ivVS = view.findViewById(R.id.ivVS)
        ivVS.setOnClickListener(this)
        cycleValue.visibility = View.VISIBLE

        // Registers this fragment for play-info changes on the shared manager every time the view
        // is created.
        DevicePlayInfoManager.getInstance().addPlayInfoChangeListener(this)

        return view
    }
}
