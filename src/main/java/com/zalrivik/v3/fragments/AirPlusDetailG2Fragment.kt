/*
 * Drives a headset detail screen. A multi-stop slider picks the transparency, wind, auto, manual
 * or karaoke mode. A circular bar sets the manual noise-cancelling level or the ear-monitor
 * volume, and a GIF pager plus a background image show the current scene. Playback buttons, a
 * battery dialog and an in-ear fit test sit beside these. Slider picks call device.setAncMode and
 * then a uiSwitchTo* method, while several EventBus handlers update device state and end in
 * judgeDeviceAndStatus; either way uiCycleAllUpdate rebuilds the ring UI from device fields.
 * MyHandler runs the delayed work: debounced level reads, repeated writes while dragging, polling
 * and fit-test result fetches.
 */
package com.zalrivik.v3.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zalrivik.R
import com.zalrivik.v3.ANCStatusEvent
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.AirWearEvent
import com.zalrivik.v3.AncLevelUpdateEvent
import com.zalrivik.v3.AutoAncStatusEvent
import com.zalrivik.v3.ChargingStatusGetEvent
import com.zalrivik.v3.ChargingStatusNotifyEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.FWUpdateNotifyEvent
import com.zalrivik.v3.HushStatusEvent
import com.zalrivik.v3.KaraokeStatusEvent
import com.zalrivik.v3.MovementStepStatusEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.PowerLevelNotifyEvent
import com.zalrivik.v3.SmartWearDetectionPlayingEvent
import com.zalrivik.v3.activities.BTSelectSlaveActivity
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.activities.HomeActivity
import com.zalrivik.v3.activities.SpeakerSettingsActivity
import com.zalrivik.v3.activities.ToolBarActivity
import com.zalrivik.v3.activities.VSSettingActivity
import com.zalrivik.v3.activities.WearingActivity
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.channel.mediaplayer.WearDetectMediaPlayer
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.DevicePlayInfoManager
import com.zalrivik.v3.util.FavoriteChannelUtil
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnImageLoadListener
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.SpeakerDetailAnimationHelper
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.NoTouchViewPager
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G
import com.zalrivik.v3.widget.ThirdSwitchSeekBarModel
import com.zalrivik.v3.widget.dialog.OnBackPressListener
import com.zalrivik.v3.widget.dialog.OnDismissListener
import com.zalrivik.v3.widget.dialog.SmartDialog
import com.zalrivik.v3.widget.dialog.ViewHolder

import java.lang.ref.WeakReference
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * device, speakerId and the playback views are not declared in this class; most methods here
 * dereference device without a check, so they depend on onCreate and onResume having found one.
 */
class AirPlusDetailG2Fragment : BaseDetailFragment() {
    companion object {
        /**
         * Used both as the duration of each half of the flip and as the start delay of the second
         * half, so the incoming container starts turning just as the outgoing one reaches zero
         * width (600 ms in total).
         */
        private val ROTATE_ANIM_TIME = 300L
        /**
         * The fade-in is delayed by half of this (200 ms), so the two fades overlap for their last
         * 200 ms.
         */
        private val FADE_ANIM_TIME = 400L
        /**
         * Stores the id under the "id" key of the arguments bundle.
         */
        fun newInstance(id: String): AirPlusDetailG2Fragment {
            val fragment = AirPlusDetailG2Fragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }

        private val TAG = "[AirPlusDetailG2Fragment]"

        private final val HANDLER_RENOVATE_USER_CONTROL_ANIMATION_PROGRESS = 1
        private final val HANDLER_RENOVATE_RECEIVE_PROGRESS = 2
        /**
         * Fires once after a burst of level, mode or movement events; delayCycle schedules it and
         * MyHandler clears waitingUpdateAncLevel when it runs.
         */
        private final val HANDLER_DELAY_CYCLE_LEVEL = 3
        /**
         * Reposts itself every 500 ms while the ring is dragged; onProgressControlStart starts it
         * and onProgressControlEnd removes it.
         */
        private final val HANDLER_DELAY_SET_CYCLE_LEVEL = 4
        /**
         * Scheduled 5 s after auto mode shows a negative (unknown) level; each uiCycleAllUpdate
         * pass in auto mode replaces any pending copy, and modes 3 and 5 cancel it.
         */
        private final val HANDLER_DELAY_GET_CYCLE_LEVEL = 5
        /**
         * Two-step fit-test fetch: arg1 0 asks the device for the result, and the follow-up with
         * arg1 1 reads it through postPlay.
         */
        private final val HANDLER_DELAY_POST_PLAY = 6


        private val DETECT_FAQ_ANIMATION_TIME: Long = 600
    }

    private var thirdSwitchSeekBarModel: ThirdSwitchSeekBarModel? = null
    /**
     * Page of gifViews that is currently running; starts at 0, which is also the ViewPager's first
     * item, so the first onPageSelected stops the right view.
     */
    private var prevPagerIndex = 0
    /**
     * String resource id last shown in ancMode; 0 means nothing has been shown yet, which makes
     * the first text appear without a fade.
     */
    private var prevModeNameIndex = 0
    private var imageAncMusicSwitch: ImageView? = null
    private var cycleControlContainer: View? = null
    private var volumeControlContainer: View? = null
    private var talkThroughContainer: View? = null
    private var playbackControlContainer: View? = null
    private var playInfoForeground: View? = null
    /**
     * The four animators are kept in fields only so releaseAnimators can strip their update
     * listeners.
     */
    private var animRotateIn: ValueAnimator? = null
    private var animRotateOut: ValueAnimator? = null
    private var animFadeIn: ValueAnimator? = null
    private var animFadeOut: ValueAnimator? = null
    /**
     * True while the volume and playback containers replace the ring; onCreateView reads it to
     * restore that layout when the view is rebuilt.
     */
    var showingPlayInfoUI = false
    var switchingControlContainer = false // use for prevent recursive
    private var llBottom: LinearLayout? = null
    private var mAncCircleProgressDrawing = false
    private var rlSelectPlus: LinearLayout? = null
    private var addFavorite: LinearLayout? = null
    private var ivSelectPlus: ImageView? = null
    private var tvSelectPlus: TextView? = null
    private var thirdSwitchSeekBarContainer: View? = null
    private var thirdSwitchSeekBar: ThirdSwitchSeekBar2G? = null

    private var ivVS: ImageView? = null
    private var tvSure: TextView? = null
    lateinit var ivCancel: View
    private var tvDesOk: View? = null
    private var tvDetectFAQ: View? = null
    private var wearDetect1: Group? = null
    private var wearDetect2: ConstraintLayout? = null
    /**
     * Last sensor state seen in an ANCStatusEvent, compared against new events so an unchanged
     * state causes no refresh; showTalkThrough and MyHandler force it back to true.
     */
    private var ancWearStatus = true
    private var wearingStatus: LinearLayout? = null
    private lateinit var windowView: View
    private val configManager = SCManager.getInstance()
    /**
     * When false, the next onPause leaves the fit-test dialog open and sets this back to true;
     * postPlay clears it before opening WearingActivity.
     */
    private var shouldCloseWear = true
    private var thirdSwitchBarMode: TextView? = null
    /**
     * Resource id of the text ancMode should end up showing; the fade-out end listener reads this
     * field rather than a captured value, so the newest request wins.
     */
    private var currAncModeId = 0
    /**
     * Fade-out time for the next mode-name change; uiModeNameInCycleUpdate sets it to 0 while ANC
     * is closed, so the first change after the buds go back in swaps at once.
     */
    private var textAnimTime = 160L
    private lateinit var ivBgInCycle: ImageView
    private lateinit var ancLevel: TextView
    private lateinit var ancMode: TextView
    /**
     * Movement flag from the previous auto-mode redraw.
     */
    private var isSport = false
    private var ll_save_container: LinearLayout? = null
    private var ivSaveConfig: ImageView? = null
    private var tvSaveConfig: TextView? = null
    private var cycleValue: TextView? = null
    private lateinit var ivThirdSwitchBg: ImageView
    /**
     * Holds PEPPER_BLACK until onResume copies the device colour; uiSaveUpdate reads it to choose
     * the save button's palette.
     */
    private var color = DeviceColor.PEPPER_BLACK
    private lateinit var ivCheckBattery: ImageView
    private lateinit var loadingAnc: ProgressBar
    private lateinit var headsetDetailActivity: HeadsetDetailActivity
    private var ivTalkThrough: ImageView? = null//TT对话穿透
    private var progress = 0 //进度
    private var waitingUpdateAncLevel = false //在收到ancLevel更新时置位，延时拿到值
    /**
     * Built on the thread that creates the fragment, which also runs the EventBus MAIN handlers
     * that post to it.
     */
    private val myHandler =
        MyHandler(this)
    private var gifViewPager: NoTouchViewPager? = null
    /**
     * One view per GIF resource, created once in uiGifViewInit; uiGifViewUpdate uses a SceneIndex
     * ordinal as the page index, so the resource order must follow SceneIndex order.
     */
    private val gifViews: MutableList<GifView> = ArrayList()
    private lateinit var ancDetailPageResManager: ANCDetailPageResManager
    private val controlDotAnimationHelper =
        SpeakerDetailAnimationHelper()
    private var scaleAnimation: Animation? = null
    private var cycleBar: CircularContinuousDotSeekBar? = null
    private var progressAnimatorHelper: ProgressAnimatorHelper? = null

    /**
     * True from the moment the fit-test tone starts until postPlay runs; it gates postPlay, the
     * HANDLER_DELAY_POST_PLAY message and dismissal by a background tap.
     */
    var isDetecting = false
    /**
     * Kept so updateBatteryLevel can push new values into the open dialog and DeviceRemovedEvent
     * can dismiss it.
     */
    private var batteryDialog: AirDialogHelper? = null

    /**
     * NONE until onCreate copies it from the device; it chooses the bar ranges, the slider layout,
     * the save button, wear-detect support and the delay in AncLevelUpdateEvent.
     */
    private var devicePropertyModel = DevicePropertyModel.NONE
    /**
     * The bar range follows the mode: karaoke (mode 5) uses earMonitorBarMax and every other mode
     * ancBarMax. Run it before setting a progress from another range so the value is not judged
     * against the old maximum.
     */
    fun cycleBarReinit() {
        GTLog.d(
            TAG,
            "cycleBarReinit() device.allProductAncMode:${device.allProductAncMode}  devicePropertyModel:${devicePropertyModel}"
        )
        if (device.allProductAncMode == 5) {
            cycleBar?.maxProgress = devicePropertyModel.earMonitorBarMax
        } else {
            cycleBar?.maxProgress = devicePropertyModel.ancBarMax
        }
    }

    /**
     * The cast throws ClassCastException unless the host is a HeadsetDetailActivity; onClick and
     * onWearingStatus use the stored reference.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        headsetDetailActivity = context as HeadsetDetailActivity
    }

    /**
     * With no device, HomeActivity is brought forward with CLEAR_TOP and SINGLE_TOP, which reuses
     * an existing instance and drops the activities above it; devicePropertyModel then stays NONE.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (device == null) {
            val containerIntent = Intent(activity as Context?, HomeActivity::class.java)
            containerIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            activity!!.startActivity(containerIntent)
        } else {
            devicePropertyModel = device.mDevicePropertyModel
            GTLog.d(TAG, devicePropertyModel.toString())
        }
    }

    /**
     * Returns no view when there is no device, which also leaves the lateinit views and
     * progressAnimatorHelper unset; releaseAnimators checks device for this reason.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (device == null) {
            return null
        }

        // Must be created before uiGifViewInit and the loading spinner, both of which read their
        // resources from it.
        ancDetailPageResManager = ANCDetailPageResManager(device.deviceColor)
        val rootView = inflater.inflate(R.layout.fragment_headset_detail_2g, container, false)
        var sourceSwitchContainer = rootView.findViewById<LinearLayout>(R.id.speaker_detail_source_switch)
        sourceSwitchContainer.visibility = View.GONE
        addFavorite = rootView.findViewById(R.id.rl_add_favorite)
        ivAddFavorite = rootView.findViewById(R.id.add_favorite)
        addFavorite!!.setOnClickListener(this)

        rlSelectPlus = rootView.findViewById<LinearLayout>(R.id.rl_select_plus)
        rlSelectPlus!!.setOnClickListener(this)
        ivSelectPlus = rootView.findViewById(R.id.iv_select_plus)
        tvSelectPlus = rootView.findViewById<TextView?>(R.id.tv_select_plus)
        var ivSetting = rootView.findViewById<LinearLayout>(R.id.speaker_detail_settings)
        ivSetting.setOnClickListener(this)
        cycleValue = rootView.findViewById<TextView?>(R.id.noise_delta)
        cycleBar = rootView.findViewById(R.id.anc_control_seek_bar)
        // Sets the range before any progress is drawn; the bar's other styling follows.
        cycleBarReinit()
        cycleBar?.progressChangeListener = this
        cycleBar?.setDeltaAngle(22)
        cycleBar?.setProgressPaintSquare()
        cycleBar?.setDrawSecondProgress(false)
        cycleBar?.setDrawBackGroundCycle(true)
        cycleBar?.invalidate()
        cycleBar?.setThumbInside(false)

        // Chains animations: when one ends and a target was queued in nextProgress (anything but
        // -1), it animates on to that target and clears the queue. MyHandler queues the latest
        // device value there, and the ring visuals are redrawn after every step.
        progressAnimatorHelper = ProgressAnimatorHelper(
            cycleBar!!,
            object : ProgressAnimatorHelper.ProgressAnimatorListener {
                override fun onAnimationEnd(toProgress: Int, nextProgress: Int) {
                    if (nextProgress != -1) {
                        GTLog.d(TAG, "executeProgressAnimator next")
                        progressAnimatorHelper?.executeProgressAnimator(nextProgress)
                        progressAnimatorHelper?.nextProgress = -1
                    }
                    uiCycleAllUpdate()
                }
            })

        uiGifViewInit(rootView)
        /** 对话穿透 */
        ivTalkThrough = rootView.findViewById(R.id.talk_through)
        // Returning true consumes every touch, so the view gets no click events: it shrinks on
        // ACTION_DOWN and toggles talk-through and springs back on ACTION_UP. The button is hidden
        // further down in this method.
        ivTalkThrough!!.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                scaleZone()
            } else if (event.action == MotionEvent.ACTION_UP) {
                talkThroughSwitchClick()
                releaseZone()
            }
            true
        }

        ivUpgrade = rootView.findViewById<ImageView>(R.id.speaker_detail_firmware_update)
        ivUpgrade!!.setOnClickListener(this)
        imageAncMusicSwitch = rootView.findViewById(R.id.anc_music_switch)
        imageAncMusicSwitch?.visibility = View.GONE

        ivBgInCycle = rootView.findViewById(R.id.anc_city)
        ancLevel = rootView.findViewById(R.id.anc_level)

        thirdSwitchBarMode = rootView.findViewById(R.id.anc_title)
        ancMode = rootView.findViewById(R.id.ancMode)
        ivThirdSwitchBg = rootView.findViewById(R.id.ivThirdSwitchBg)
        loadingAnc = rootView.findViewById(R.id.loadingAnc)
        loadingAnc.indeterminateDrawable = UI.getDrawable(ancDetailPageResManager.loadingAncRes)

        val textView: MarqueeTextView = rootView.findViewById<MarqueeTextView>(R.id.tv_city)
        val spannableString =
            Common.updateTradeMarkStyle(textView.text.toString(), textView.textSize.toInt())
        // A null result keeps the layout's plain text.
        if (spannableString != null) {
            textView.text = spannableString
        }
        ivCheckBattery = rootView.findViewById(R.id.ivCheckBattery)
        ivCheckBattery.setOnClickListener(this)
        // Models without a battery never show the battery dialog entry.
        if (!devicePropertyModel.hasBattery) {
            ivCheckBattery.visibility = View.GONE
        }
        ll_save_container = rootView.findViewById(R.id.ll_save_container)
        ivSaveConfig = rootView.findViewById(R.id.ivSaveConfig)
        tvSaveConfig = rootView.findViewById(R.id.tvSaveConfig)
        ll_save_container?.setOnClickListener(this)
        // Has an effect only on TypeCPlus; other models keep the layout's default visibility for
        // the save container.
        uiSaveUpdate()
        isSport = false// 假定启动程序时，用户没在运动

        // Placeholder scene until onResume works out the real one from the device mode.
        uiGifViewUpdate(ANCDetailPageResManager.Companion.SceneIndex.Standing)

        volumeControlContainer = rootView.findViewById<View>(R.id.rl_control_head)
        cycleControlContainer = rootView.findViewById<View>(R.id.anc_control_container)
        playbackControlContainer = rootView.findViewById<View>(R.id.rl_control_container)
        talkThroughContainer = rootView.findViewById<View>(R.id.talk_through_container)
        // Only the playback layout needs restoring; otherwise the layout's default state, with the
        // ring showing, is kept.
        if (showingPlayInfoUI) {
            volumeControlContainer?.visibility = View.VISIBLE
            cycleControlContainer?.visibility = View.GONE
            playbackControlContainer?.visibility = View.VISIBLE
            talkThroughContainer?.visibility = View.GONE
        }
        ivPlay = rootView.findViewById(R.id.playback_detail_center) // 播放、暂停
        ivPlay?.setOnClickListener(this)
        // onClick reads this tag to choose between play and pause.
        ivPlay?.tag = "PLAY"
        ivPrev = rootView.findViewById(R.id.playback_detail_prev)  // 上一首
        ivPrev?.setOnClickListener(this)
        ivNext = rootView.findViewById(R.id.playback_detail_next) // 下一首
        ivNext?.setOnClickListener(this)
        ivBackward = rootView.findViewById(R.id.playback_backward)
        ivBackward?.setOnClickListener(this)
        ivForward = rootView.findViewById(R.id.playback_forward)
        ivForward?.setOnClickListener(this)
        tvPlayTitle = rootView.findViewById(R.id.playback_detail_title) // 播放歌曲名
        tvPlaySubtitle = rootView.findViewById(R.id.playback_detail_artist)
        tvSourceType = rootView.findViewById(R.id.tv_source_type)
        tvSourceTypeMiddle = rootView.findViewById(R.id.tv_source_type_middle) // 播放源在中间的地方
        playInfoForeground = rootView.findViewById(R.id.play_info_foreground)
        // The white and pink TypeC colours have their own GIF masks; every other colour, including
        // a null colour, uses the default mask.
        when (deviceColor) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                val gifViewMask = rootView.findViewById<GifView>(R.id.anc_anim_white_mask)
                gifViewMask.visibility = View.VISIBLE
            }
            DeviceColor.ROSE_PINK_FOR_TYPEC -> {
                val gifViewMask = rootView.findViewById<GifView>(R.id.anc_anim_pink_mask)
                gifViewMask.visibility = View.VISIBLE
            }
            else -> {
                val gifViewMask = rootView.findViewById<GifView>(R.id.anc_anim_mask)
                gifViewMask.visibility = View.VISIBLE
            }

        }
        rootView.findViewById<RelativeLayoutSeekBarContainer>(R.id.seek_bar_container).visibility = View.GONE

        channelIconContainer = rootView.findViewById<FrameLayout>(R.id.channel_icon_container)
        // A channel icon kept from an earlier view is reused. Its old parent is emptied and it is
        // added to the new container, because a view can have only one parent.
        if (channelIcon == null) {
            channelIcon = rootView.findViewById(R.id.channel_icon)
        } else {
            channelIconContainer?.removeAllViews()
            (channelIcon?.parent as ViewGroup?)?.removeAllViews()
            channelIconContainer?.addView(channelIcon)
        }
        // The mask over the channel icon shows only after its image loads, and it hides again on
        // failure.
        channelIcon.onImageLoadListener = object : OnImageLoadListener {
            override fun onSuccess() {
                ivChannelIconMask.visibility = View.VISIBLE
            }

            override fun onFailure() {
                ivChannelIconMask.visibility = View.INVISIBLE
            }
        }

        ivChannelIconBg = rootView.findViewById(R.id.channel_icon_bg)
        ivChannelIconMask = rootView.findViewById(R.id.iv_channel_icon_mask) // 遮罩


        thirdSwitchSeekBarContainer = rootView.findViewById<View>(R.id.thirdSwitchSeekBarContainer)
        thirdSwitchSeekBar = rootView.findViewById<ThirdSwitchSeekBar2G?>(R.id.thirdSwitchSeekBar)
        thirdSwitchSeekBar?.init(device.deviceColor, ivThirdSwitchBg)
        // The slider reports a stop position, and the model maps it to a feature code. Codes send
        // these modes: 1 wind to 2, 2 auto to 4, 3 talk-through to 1, 4 karaoke to 5, 5 manual to
        // 3. Code 6 picks auto or manual from autoAncStatus.
        thirdSwitchSeekBar?.setSeekTouchListener(
            object : ThirdSwitchSeekBar2G.SeekTouchListener {
                override fun onSelected(
                    seekBar2G: ThirdSwitchSeekBar2G,
                    index: Int
                ) {
                    val thirdSwitchSeekBarModel = seekBar2G.thirdSwitchSeekBarModel
                    // Any position outside 1 to 3 becomes code 1, so it runs the wind branch;
                    // position 0, for example, selects wind.
                    val which = when (index) {
                        1 -> thirdSwitchSeekBarModel.sf_1st
                        2 -> thirdSwitchSeekBarModel.sf_2st
                        3 -> thirdSwitchSeekBarModel.sf_3st
                        else -> 1
                    }
                    when (which) {
                        1 -> {
                            device.setAncMode(2)
                            uiSwitchToWind(seekBar2G)
                        }
                        2 -> {
                            device.setAncMode(4)
                            showTalkThrough()
                            uiCycleAllUpdate()
                            device.fetchCurrAncLevel() //Request the real value, for the real value in action
                            uiSwitchToAncAuto(seekBar2G)
                        }
                        3 -> {
                            // If talk-through is already on, no command is sent and only the UI
                            // moves to the transparency stop.
                            if (!device.talkThroughOnStatus) {
                                device.setAncMode(1)
                            }
                            uiSwitchToTalkThrought(seekBar2G)
                        }
                        4 -> {
                            device.setAncMode(5)
                            uiSwitchToKaraoke(seekBar2G)
                        }
                        5 -> {
                            device.setAncMode(3)
                            uiSwitchToAncManual(seekBar2G)
                        }
                        6 -> {
                            GTLog.d(TAG, "SF_anc_auto_and_manual autoAncStatus:${device.autoAncStatus}")
                            if (device.autoAncStatus) {
                                //切换模式
                                device.setAncMode(4)
                                //切UI
                                uiSwitchToAncAuto(seekBar2G)
                            } else {
                                //除SeekBar外其它UI立即生效
                                animateToProgress()
                                // These run before setAncMode(3), so this redraw still uses the
                                // old mode; uiSwitchToAncManual redraws again afterwards.
                                showTalkThrough()
                                uiCycleAllUpdate()
                                //切换模式
                                device.setAncMode(3)
                                //切UI
                                uiSwitchToAncManual(seekBar2G)
                            }
                            device.fetchCurrAncLevel() //Request the real value for the real value in action
                        }
                        else -> {
                            // An unexpected code sends auto or manual depending on autoAncStatus,
                            // but the manual UI is always shown; the next device event redraws
                            // from the real state.
                            GTLog.e(TAG, "should not be here, mode:$which")
                            if (device.autoAncStatus) {
                                device.setAncMode(4)

                            } else {
                                device.setAncMode(3)
                            }
                            device.fetchCurrAncLevel() //Request the real value, for the real value in action
                            uiSwitchToAncManual(seekBar2G)
                        }
                    }
                }
            })


        wearingStatus = rootView.findViewById<LinearLayout>(R.id.wearingStatus)
        wearingStatus!!.setOnClickListener(this)
        // The wearing entry shows once either bud reports a value other than -1.
        updateWearing()
        thirdSwitchSeekBarContainer?.visibility = View.VISIBLE
        addFavorite?.visibility = View.GONE
        rlSelectPlus?.visibility = View.GONE

        ivTalkThrough?.visibility = View.GONE
        ivVS = rootView.findViewById(R.id.ivVS)
        ivVS!!.setOnClickListener(this)

        cycleValue?.visibility = View.VISIBLE

        // Paired with removeUpdateListener in onDestroy.
        DevicePlayInfoManager.getInstance().addPlayInfoChangeListener(this)
        return rootView
    }

    /**
     * Builds one square GifView per resource, sized to anc_bg_height_smaller and left stopped,
     * then wraps them in a pager the user cannot swipe. Only uiGifViewUpdate changes the page, and
     * onPageSelected keeps exactly one GIF running.
     */
    private fun uiGifViewInit(rootView: View) {
        val gifResIds = ancDetailPageResManager.gifs
        val height = resources.getDimension(R.dimen.anc_bg_height_smaller)
        gifResIds.forEach { anc ->
            val gifView = GifView(activity as Context).apply {
                layoutParams = ViewGroup.LayoutParams(height.toInt(), height.toInt())
                setImageResourceId(anc)
                scaleType = ImageView.ScaleType.FIT_CENTER
                stop()
            }
            gifViews.add(gifView)
        }
        gifViewPager = rootView.findViewById(R.id.gifViewPager)
        gifViewPager?.setTouchable(false)
        gifViewPager?.adapter = object : PagerAdapter() {
            override fun getCount(): Int = gifViews.size

            // instantiateItem returns the page view itself as its key, so identity is the right
            // test.
            override fun isViewFromObject(view: View, o: Any): Boolean = view === o

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = gifViews[position]
                view.stop()
                container.addView(view)
                return view
            }
        }
        // With the offscreen limit equal to the page count, every page stays attached and none is
        // ever destroyed, so the adapter needs no destroyItem.
        gifViewPager?.offscreenPageLimit = gifViews.size

        gifViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Stops the old GIF and starts the new one. In auto mode the two cross-fade over 500
            // ms, for example Standing fading out while Walking fades in. In other modes the new
            // page shows at full alpha at once, which also restores a page faded to 0 by an
            // earlier auto-mode switch.
            override fun onPageSelected(position: Int) {
                gifViews[prevPagerIndex].stop()
                gifViews[position].start()
                GTLog.d("VVVV", "p=$position")
                if (device.autoAncStatus) {
                    ObjectAnimator.ofFloat(gifViews[prevPagerIndex], "alpha", 1f, 0f)
                        .setDuration(500)
                        .start()
                    ObjectAnimator.ofFloat(gifViews[position], "alpha", 0f, 1f)
                        .setDuration(500)
                        .start()
                } else {
                    gifViews[position].alpha = 1f
                }
                prevPagerIndex = position
            }
        })
    }

    /**
     * Only TypeCPlus has a save button. It is clickable and drawn in the emphasised palette only
     * while the device reports a changed ANC or ear-monitor level. STORMY_BLACK swaps the black
     * and white assets so the button stays readable on that colour.
     */
    private fun uiSaveUpdate() {
        if (devicePropertyModel != DevicePropertyModel.TypeCPlus) {
            return
        }
        if (ll_save_container?.visibility != View.VISIBLE) {
            ll_save_container?.visibility = View.VISIBLE
        }
        if (device.isANCorEarMonitorLevelChanged) {
            ivSaveConfig?.setImageResource(if (color != DeviceColor.STORMY_BLACK_FOR_TYPEC) R.drawable.btn_coreplus_save_black else R.drawable.btn_coreplus_save_white)
            tvSaveConfig?.setTextColor(UI.getColor(if (color != DeviceColor.STORMY_BLACK_FOR_TYPEC) R.color.color_text_black else R.color.white_text_color))
            ll_save_container?.isClickable = true
        } else {
            ivSaveConfig?.setImageResource(if (color != DeviceColor.STORMY_BLACK_FOR_TYPEC) R.drawable.btn_coreplus_save_white else R.drawable.btn_coreplus_save_black)
            tvSaveConfig?.setTextColor(UI.getColor(if (color != DeviceColor.STORMY_BLACK_FOR_TYPEC) R.color.white_text_color else R.color.gray_text_color))
            ll_save_container?.isClickable = false
        }
    }


    /**
     * close hides the pager. Any other scene selects page sceneIndex.ordinal without smooth
     * scrolling and shows the pager; when the page actually changes, the pager is hidden first.
     */
    private fun uiGifViewUpdate(sceneIndex: ANCDetailPageResManager.Companion.SceneIndex) {
        when (sceneIndex) {
            ANCDetailPageResManager.Companion.SceneIndex.close -> {
                gifViewPager?.visibility = View.GONE
                return
            }
            else -> {
                if (gifViewPager?.currentItem != sceneIndex.ordinal) {
                    gifViewPager?.visibility = View.GONE
                    //此处应该强制刷新，否则会出现布局为visibility = View.GONE，但它的GifView从左上角滑动出现的奇怪Bug
                    gifViewPager?.setCurrentItem(sceneIndex.ordinal, false)
                }
                gifViewPager?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * index is a string resource id and anything at or below 0 hides the text. A changed id fades
     * the text to 0.1 over textAnimTime, swaps it, then fades back in over 200 ms; the very first
     * id appears at once.
     */
    private fun uiModeNameInCycleUpdate(index: Int) {
        if (index > 0) {
            ancMode.visibility = View.VISIBLE
            if (index != prevModeNameIndex) {
                currAncModeId = index
                ancMode.animation?.cancel()
                if (prevModeNameIndex == 0) {
                    ancMode.setText(currAncModeId)
                    ancMode.alpha = 1f
                } else {
                    ObjectAnimator.ofFloat(ancMode, "alpha", 1f, 0.1f).setDuration(textAnimTime)
                        .run {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {

                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    ancMode.setText(currAncModeId)
                                    ObjectAnimator.ofFloat(ancMode, "alpha", 0.1f, 1f)
                                        .setDuration(200).start()
                                }

                                override fun onAnimationCancel(animation: Animator) {

                                }

                                override fun onAnimationStart(animation: Animator) {

                                }
                            })
                            start()
                        }
                }
                // Recorded before the fade ends, so a second call with the same id in the meantime
                // does nothing. Hiding (index 0) leaves it unchanged, so showing the same name
                // again skips the fade.
                prevModeNameIndex = currAncModeId
            }
        } else {
            ancMode.visibility = View.INVISIBLE
        }
        textAnimTime = if (isAncClose()) 0 else 160
    }

    /**
     * Both sides at -1 means the device has sent no wear data yet; one known side, such as left -1
     * and right 2, is enough to show the entry.
     */
    private fun updateWearing() {
        val l = device.airWearLeftCoupleDetect
        val r = device.airWearRightCoupleDetect
        wearingStatus?.visibility =
            if (l == -1 && r == -1) {//没有获取的到左右耳机的穿戴信息
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Rebuilds the ring from device state. It resets shared widgets to defaults, picks a scene, a
     * background and a mode name in one branch, then applies all three. Closed ANC wins over every
     * mode.
     */
    private fun uiCycleAllUpdate() {
        ancMode.visibility = View.VISIBLE
        loadingAnc.visibility = View.GONE
        cycleValue?.visibility = View.GONE
        thirdSwitchSeekBarContainer?.alpha = 1f
        thirdSwitchSeekBar?.isEnabled = true
        var sceneIndex = ANCDetailPageResManager.Companion.SceneIndex.close
        var bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
        var modeNameIndex = 0

        // Values are copied only for the log line; the branches below read the device again.
        val isAncClose = isAncClose()
        val allProductAncMode = device.allProductAncMode
        val autoAncStatus = device.autoAncStatus
        val airAutoAncLevel = device.airAutoAncLevel
        val currAncLevel = device.currAncLevel
        val earMonitorVolume = device.earMonitorVolume
        val anc_title_Text = thirdSwitchBarMode?.text

        GTLog.d(
            TAG,
            "uiCycleAllUpdate(): isAncClose:$isAncClose, allProductAncMode:$allProductAncMode," +
                " autoAncStatus:$autoAncStatus, airAutoAncLevel:$airAutoAncLevel, currentanclevel:$currAncLevel, earMonitorVolume:$earMonitorVolume, $anc_title_Text"
        )
        when {
            // Other branches may show cycleBar again, but they do not reset its alpha to 1.
            isAncClose -> {
                thirdSwitchBarMode?.visibility = View.GONE
                cycleBar?.visibility = View.GONE
                cycleBar?.alpha = 0F
                // With both buds out the slider is half-faded and disabled until they are back.
                thirdSwitchSeekBarContainer?.alpha = 0.5f
                thirdSwitchSeekBar?.isEnabled = false
                sceneIndex = ANCDetailPageResManager.Companion.SceneIndex.close
                bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.close)
            }
            // Talk-through: no ring, the TT scene and the lowest-level background.
            device.allProductAncMode == 1 -> {
                cycleBar?.visibility = View.GONE
                thirdSwitchBarMode?.visibility = View.VISIBLE
                sceneIndex = ANCDetailPageResManager.Companion.SceneIndex.TT
                bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel1.ordinal
                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.TT)
            }
            // Wind mode shows its GIF only while device.airIsWind is 1; otherwise the pager is
            // hidden but the wind name still shows.
            device.allProductAncMode == 2 -> {
                cycleBar?.visibility = View.GONE
                thirdSwitchBarMode?.visibility = View.VISIBLE
                bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel4.ordinal
                sceneIndex =
                    if (device.airIsWind == 1) ANCDetailPageResManager.Companion.SceneIndex.Wind else ANCDetailPageResManager.Companion.SceneIndex.close
                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Wind)
            }
            device.allProductAncMode == 5 -> {
                cycleBar?.visibility = View.VISIBLE
                thirdSwitchBarMode?.visibility = View.VISIBLE
                // The number is centred on half the bar range: with an earMonitorBarMax of 20, a
                // volume of 7 displays as -3 and a volume of 10 as 0.
                cycleValue?.text =
                    (device.earMonitorVolume - devicePropertyModel.earMonitorBarMax / 2).toString()
                uiSaveUpdate()
                // Cancels any poll left over from auto mode, since only auto mode schedules it.
                myHandler.removeMessages(HANDLER_DELAY_GET_CYCLE_LEVEL)
                cycleValue?.visibility = View.VISIBLE
                sceneIndex = ANCDetailPageResManager.Companion.SceneIndex.Karaoke
                bgIndex = ANCDetailPageResManager.Companion.BgIndex.Karaoke.ordinal
                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Karaoke)

            }
            device.allProductAncMode == 4 -> { //智能模式(城市随行)
                cycleBar?.visibility = View.GONE
                thirdSwitchBarMode?.visibility = View.VISIBLE
                GTLog.d(TAG, "airAutoAncLevel:${device.airAutoAncLevel}")
                // The background index is the level divided by 4 and capped at 7: level 20 gives
                // 5, level 30 gives 7 and level 40 gives 10, which is capped to 7. A negative
                // level keeps the CityMix background.
                if (device.airAutoAncLevel >= 0) {
                    bgIndex = if (device.airAutoAncLevel / 4 >= 7) 7 else device.airAutoAncLevel / 4
                }
                // A negative auto level means unknown. The spinner and the Loading name show, a
                // single poll is scheduled 5 s out, and the wind and movement flags are cleared so
                // the redraw after the real level arrives starts from standing.
                if (device.airAutoAncLevel < 0) {
                    loadingAnc.visibility = View.VISIBLE
                    modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Loading)
                    myHandler.removeMessages(HANDLER_DELAY_GET_CYCLE_LEVEL)
                    myHandler.sendEmptyMessageDelayed(
                        HANDLER_DELAY_GET_CYCLE_LEVEL, 5000
                    )
                    device.airIsWind = 0
                    device._setMovementStepStatus(0)
                    isSport = false
                } else {
                    // The name follows thirds of ancBarMax in integer division: with a max of 30,
                    // levels up to 10 are low, up to 20 middle and above that high.
                    modeNameIndex = ancDetailPageResManager.getModeNameInCycle(
                        when {
                            device.airAutoAncLevel <= devicePropertyModel.ancBarMax / 3 -> ANCDetailPageResManager.Companion.ModeNameIndex.CityMixLow
                            device.airAutoAncLevel <= devicePropertyModel.ancBarMax * 2 / 3 -> ANCDetailPageResManager.Companion.ModeNameIndex.CityMixMiddle
                            else -> ANCDetailPageResManager.Companion.ModeNameIndex.CityMixHigh
                        }
                    )
                    sceneIndex = if (device.movementStepStatus == 1 && !isSport) {
                        modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Walking)
                        ANCDetailPageResManager.Companion.SceneIndex.Walking
                    } else {
                        ANCDetailPageResManager.Companion.SceneIndex.Standing
                    }
                    // Taken together, the lines around here show Walking (scene and name) whenever
                    // movementStepStatus is 1 and Standing otherwise; isSport only records the
                    // last value, and wind replaces the name but not the scene.
                    isSport = device.movementStepStatus == 1
                    if (device.movementStepStatus == 1) {
                        sceneIndex = ANCDetailPageResManager.Companion.SceneIndex.Walking
                        modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Walking)
                    }
                    if (device.airIsWind == 1) {
                        modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Wind)
                    }
                }
            }
            device.allProductAncMode == 3 -> {
                cycleBar?.visibility = View.VISIBLE
                thirdSwitchBarMode?.visibility = View.VISIBLE
                cycleValue?.text = "${device.currAncLevel}"
                cycleValue?.visibility = View.VISIBLE
                uiSaveUpdate()
                myHandler.removeMessages(HANDLER_DELAY_GET_CYCLE_LEVEL)
                // Negative levels count as 0 for the background and scene (the number shown above
                // still uses the raw level). Thirds of ancBarMax choose office, coffee or travel;
                // with a max of 30, level 12 gives coffee and background 3.
                var value = device.currAncLevel
                value = if (value < 0) 0 else value
                bgIndex = value / 4
                bgIndex = if (bgIndex >= 7) 7 else bgIndex
                sceneIndex = when {
                    value <= devicePropertyModel.ancBarMax / 3 -> ANCDetailPageResManager.Companion.SceneIndex.office
                    value <= devicePropertyModel.ancBarMax * 2 / 3 -> ANCDetailPageResManager.Companion.SceneIndex.coffee
                    else -> ANCDetailPageResManager.Companion.SceneIndex.traval
                }
                // Models without manual support show no mode name here.
                modeNameIndex =
                    if (devicePropertyModel.supportAncManual) {
                        ancDetailPageResManager.getModeNameInCycle(
                            when {
                                value <= devicePropertyModel.ancBarMax / 3 -> ANCDetailPageResManager.Companion.ModeNameIndex.office
                                value <= devicePropertyModel.ancBarMax * 2 / 3 -> ANCDetailPageResManager.Companion.ModeNameIndex.coffee
                                else -> ANCDetailPageResManager.Companion.ModeNameIndex.traval
                            }
                        )
                    } else {
                        0
                    }
            }
            else -> {
                // Any other mode falls back to the closed scene with no name; the title's
                // visibility is left as it was.
                cycleBar?.visibility = View.GONE
                sceneIndex = ANCDetailPageResManager.Companion.SceneIndex.close
                bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
                modeNameIndex = 0
            }
        }
        ivBgInCycle.setImageResource(ancDetailPageResManager.getBg(bgIndex))
        ivBgInCycle.visibility = View.VISIBLE
        // The page change and the name fade both depend on values set in the branches above, so
        // they run last.
        uiGifViewUpdate(sceneIndex) //真正更新gifView
        uiModeNameInCycleUpdate(modeNameIndex)
    }


    private fun uiSwitchToTalkThrought(seekBar2G: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode?.text =
            context!!.resources.getString(R.string.text_citymix_mode_transparency)
        thirdSwitchBarMode?.visibility = View.VISIBLE
        // switchTo takes the same feature codes as onSelected: 1 wind, 2 auto, 3 talk-through, 4
        // karaoke, 5 manual.
        seekBar2G.switchTo(3)
        uiCycleAllUpdate()
    }

    /**
     * Moves the ring to the device's current level, then showTalkThrough runs judgeDeviceAndStatus
     * and this method redraws once more.
     */
    private fun uiSwitchToAncManual(seekBar2G: ThirdSwitchSeekBar2G) {
        if (devicePropertyModel == DevicePropertyModel.TypeCPlus) {
            thirdSwitchBarMode?.text =
                context!!.resources.getString(R.string.text_citymix_mode_manual_coreplus)
        } else {
            thirdSwitchBarMode?.text =
                context!!.resources.getString(R.string.text_citymix_mode_manual_coreplus)
        }
        thirdSwitchBarMode?.visibility = View.VISIBLE
        seekBar2G.switchTo(5)
        cycleBar?.setProgress(device.currAncLevel)
        showTalkThrough()
        uiCycleAllUpdate()
    }

    /**
     * Auto mode hides the ring; uiCycleAllUpdate shows the auto level through the name, background
     * and scene.
     */
    private fun uiSwitchToAncAuto(seekBar2G: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode?.text = context!!.resources.getString(R.string.text_citymix_mode_smart)
        thirdSwitchBarMode?.visibility = View.VISIBLE
        seekBar2G.switchTo(2)
        showTalkThrough()
        uiCycleAllUpdate()
    }

    /**
     * Reads the string through the fragment's resources, which need an attached fragment just as
     * context!! does in the other switch methods.
     */
    private fun uiSwitchToWind(seekBar2G: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode?.text = resources.getString(R.string.text_citymix_mode_smart_wind)
        thirdSwitchBarMode?.visibility = View.VISIBLE
        seekBar2G.switchTo(1)
        uiCycleAllUpdate()
    }

    private fun uiSwitchToKaraoke(seekBar2G: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode?.text =
            resources.getString(R.string.text_citymix_mode_karaoke)
        thirdSwitchBarMode?.visibility = View.VISIBLE
        // cycleBarReinit reads device.allProductAncMode, so the ear-monitor range applies only
        // once the device reports mode 5.
        cycleBarReinit() //进行一次复位
        seekBar2G.switchTo(4)
        val earMonitorVolume = device.earMonitorVolume
        cycleBar?.setProgress(earMonitorVolume)
        uiCycleAllUpdate()
    }

    /**
     * Chooses the slider layout for the model, with unknown models getting the TypeCPlus layout,
     * then sets the slider stop and title from the device mode. Modes other than 1, 2 and 5 choose
     * auto or manual from autoAncStatus. The ring is not redrawn here.
     */
    private fun updateThirdSeekBar() {
        thirdSwitchSeekBarModel = when (devicePropertyModel) {
            DevicePropertyModel.AirPlus -> ThirdSwitchSeekBarModel.SeekBarAirPlus
            DevicePropertyModel.AirPlusSE -> ThirdSwitchSeekBarModel.SeekBarAirPlusSe
            DevicePropertyModel.AirPlus2 -> ThirdSwitchSeekBarModel.SeekBarAirPlus2
            DevicePropertyModel.AirPro -> ThirdSwitchSeekBarModel.SeekBarAirPro
            DevicePropertyModel.TypeCPlus -> ThirdSwitchSeekBarModel.SeekBarTypeCPlus
            else -> ThirdSwitchSeekBarModel.SeekBarTypeCPlus
        }
        thirdSwitchSeekBar?.setSwitchMode(thirdSwitchSeekBarModel!!)
        GTLog.d(
            TAG,
            "updateThirdSeekBar(): talkThroughOnStatus:${device.talkThroughOnStatus}; allProductAncMode:${device.allProductAncMode}; autoAncStatus:${device.autoAncStatus}"
        )
        if (device.allProductAncMode == 1) {
            thirdSwitchBarMode?.text =
                context!!.resources.getString(R.string.text_citymix_mode_transparency)
            thirdSwitchSeekBar?.switchTo(3)
        } else if (device.allProductAncMode == 2) {
            thirdSwitchBarMode?.text =
                context!!.resources.getString(R.string.text_citymix_mode_smart_wind)
            thirdSwitchSeekBar?.switchTo(1)
        } else if (device.allProductAncMode == 5) {
            thirdSwitchBarMode?.text =
                context!!.resources.getString(R.string.text_citymix_mode_karaoke)
            thirdSwitchSeekBar?.switchTo(4)
        } else {
            if (device.autoAncStatus) {
                thirdSwitchBarMode?.text =
                    context!!.resources.getString(R.string.text_citymix_mode_smart)
                //切到智能模式
                thirdSwitchSeekBar?.switchTo(2)
            } else {
                //切到手动模式
                thirdSwitchBarMode?.text =
                    context!!.resources.getString(R.string.text_citymix_mode_manual_coreplus)
                thirdSwitchSeekBar?.switchTo(5)
            }
        }
    }

    /**
     * Looks the device up again on every resume and closes the activity if it is gone or its
     * protocol is PR_BLE_AD. It then copies the live state into the base fields, sets the slider,
     * starts the ring animation and lets the mode's uiSwitchTo* redraw; modes outside 1 to 5 skip
     * that step.
     */
    override fun onResume() {
        super.onResume()
        device = DeviceManager.getInstance()
            .getDevice(speakerId) as LSSDPNode?
        if (device == null || device.protocol == AbstractSpeakerDevice.PR_BLE_AD) {
            activity?.finish()
            return
        }
        color = device.deviceColor
        sourceInfo = device.sourceInfo
        batteryLevel = device.getBatteryLevelInt()
        chargingStatus = device.chargingStatus
        ancWearStatus = device.getANCStatus()
        showFMUpdateIcon()
        adaptBottomMenu()
        shakeFavouriteIcon()
        // cycleBar!! throws if onCreateView returned no view.
        controlDotAnimationHelper.controlDotAnimations(
            device as AbstractSpeakerDevice, this, view, cycleBar!!
        )
        // Must run before the uiSwitchTo* calls below, because it installs the slider model that
        // switchTo positions on.
        updateThirdSeekBar()
        animateToProgress()
        when (device.allProductAncMode) {
            1 -> {
                //TT
                uiSwitchToTalkThrought(thirdSwitchSeekBar!!)
            }
            2 -> {
                //Wind
                uiSwitchToWind(thirdSwitchSeekBar!!)
            }
            3 -> {
                //Manual
                uiSwitchToAncManual(thirdSwitchSeekBar!!)
            }
            4 -> {
                //Auto
                uiSwitchToAncAuto(thirdSwitchSeekBar!!)
            }
            5 -> {
                //Karaoke
                uiSwitchToKaraoke(thirdSwitchSeekBar!!)
            }
        }
        updatePlayInfo(device)
        updatePlayStatus()
        if (devicePropertyModel == DevicePropertyModel.NONE) {
            onProgressControlEnd(null, progress)
        }
    }

    /**
     * The text colour comes from the color argument, while the slider, voice-assistant and battery
     * icons follow the device's current colour through deviceColor. CLOUDY_WHITE_FOR_TYPEC gets
     * dark-on-light assets; every other value, including null, gets the white ones.
     */
    override fun updateColor(color: DeviceColor) {
        super.updateColor(color)
        if (seekBarContainer != null) {
            val slidersDefaultColor = when (deviceColor) {
                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> UI.getColor(R.color.white)
                null -> UI.getColor(R.color.circle_volume_seek_bar_default_color)
                else -> UI.getColor(R.color.circle_volume_seek_bar_default_color)
            }
            seekBarContainer.updateColor(slidersDefaultColor)
        }
        updateAncMusicSwitchBtn()

        val tc = color.textColor
        cycleBar?.setColor(tc, tc)
        cycleValue?.setTextColor(tc)
        thirdSwitchBarMode!!.setTextColor(tc)
        ancLevel.setTextColor(tc)
        ancMode.setTextColor(tc)

        val resId = when (deviceColor) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> R.drawable.voice_assistant_icon
            null -> R.drawable.musicview_btn_ai_white
            else -> R.drawable.musicview_btn_ai_white
        }
        ivVS!!.setImageResource(resId)

        val resId1 = when (deviceColor) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> R.drawable.btn_check_battery
            null -> R.drawable.btn_check_battery_white
            else -> R.drawable.btn_check_battery_white
        }
        ivCheckBattery.setImageResource(resId1)
    }

    /**
     * When grouped, the link button is disabled and dimmed; nothing here turns it back on.
     */
    private fun adaptBottomMenu() {
        if (device.isGrouped) {
            rlSelectPlus!!.isEnabled = false
            ivSelectPlus!!.imageAlpha = 100
            tvSelectPlus!!.alpha = 0.5f
        }
    }

    /**
     * Closed only when the model supports wear detection and neither bud is in an ear; models
     * without wear detection never count as closed.
     */
    private fun isAncClose(): Boolean {
        return devicePropertyModel.supportWearDetect
            && !device.isAirLeftInEar
            && !device.isAirRightInEar
    }

    /**
     * 初始 或 检查结果后 或 switch
     */
    private fun judgeDeviceAndStatus() {
        // Order matters: bar range first, then slider model and stop, then the ring visuals; runs
        // at start, after a test or on a switch.
        cycleBarReinit()
        updateThirdSeekBar()
        uiCycleAllUpdate()
    }


    /**
     * Animates the ring to the device value for the current mode: ear-monitor volume in 5, manual
     * level in 3, auto level in 4. It does nothing in talk-through or when the value is negative
     * (unknown). Other modes such as wind keep 0, so the ring animates down to 0.
     */
    private fun animateToProgress() {
        val mAncCircleProgressDrawing = mAncCircleProgressDrawing
        val talkThroughOnStatus = device.talkThroughOnStatus
        val autoAncStatus = device.autoAncStatus
        GTLog.d(
            TAG,
            "animateToProgress(): mAncCircleProgressDrawing:$mAncCircleProgressDrawing" +
                "  device.talkThroughOnStatus:${talkThroughOnStatus}, device.autoAncStatus:$autoAncStatus, cycleBar.progress:${cycleBar!!.progress}, device.currAncLevel:${device.currAncLevel}"
        )
        if (mAncCircleProgressDrawing) {
            return
        }
        if (device.allProductAncMode == 1) {
            // TT
            return
        }
        var progress = 0
        if (device.allProductAncMode == 5) {
            progress = device.earMonitorVolume
        } else if (device.allProductAncMode == 3) {
            progress = device.currAncLevel
        } else if (device.allProductAncMode == 4) {//智能模式（城市随行）
            progress = device.airAutoAncLevel
        }
        if (progress < 0) {
            return
        }
        progressAnimatorHelper?.executeProgressAnimator(progress)
    }

    //----------------------------ANIMATION------------
    // 缩放入口
    private fun scaleZone() {
        // Loads a fresh animation on every press and release; releaseZone also logs the press.
        scaleAnimation =
            AnimationUtils.loadAnimation(activity as Context?, R.anim.narrow_zone)
        ivTalkThrough!!.startAnimation(scaleAnimation)
    }

    private fun releaseZone() {
        scaleAnimation =
            AnimationUtils.loadAnimation(activity as Context?, R.anim.release_narrow_zone)
        ivTalkThrough!!.startAnimation(scaleAnimation)
        NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage(
            "talkthrough",
            activity!!::class.java,
            speakerId
        )
    }

    /**
     * Only flips the device flag; the UI follows from the HushStatusEvent it may trigger.
     */
    private fun talkThroughSwitchClick() {
        device.talkThroughOnStatus = !device.talkThroughOnStatus
    }

    /**
     * Zeroes the playback button animations, then starts the write loop; its first pass writes the
     * current ring value at once and each pass repeats after 500 ms.
     */
    override fun onProgressControlStart(seekBar: View) {
        GTLog.d(TAG, "onProgressControlStart")
        animationStop()
        myHandler.sendEmptyMessage(HANDLER_DELAY_SET_CYCLE_LEVEL)
    }

    /**
     * Redraws from device state, not from newProgress, so the ring visuals follow the values the
     * write loop has sent.
     */
    override fun onProgressChange(seekBar: View, newProgress: Int) {
        GTLog.d(TAG, "onProgressChange progress:$newProgress")
        uiCycleAllUpdate()
    }

    /**
     * The final value goes to the ear-monitor volume in karaoke and to the ANC level in every
     * other mode; the loop is removed after that write so no later tick overwrites it.
     */
    override fun onProgressControlEnd(seekBar: View?, finalProgress: Int) {
        GTLog.d(TAG, "onProgressControlEnd progress:$finalProgress")
        if (device.allProductAncMode == 5) {
            device.setEarMonitorVolume(finalProgress)
        } else {
            device.setCurrAncLevel(finalProgress)
        }
        uiCycleAllUpdate()

        myHandler.removeMessages(HANDLER_DELAY_SET_CYCLE_LEVEL)
    }

    /**
     * Only play data for this fragment's speaker triggers a refresh.
     */
    override fun onPlayerDataChange(key: String) {
        if (key == speakerId) {
            updatePlayInfo(device)
        }
    }

    /**
     * Talk Through开启后，降噪修改为0时，自动关闭透传功能
     */
    private fun talkThroughSwitch() {
        if (progress == 0) {
            if (device.talkThroughOnStatus) {
                device.talkThroughOnStatus = false
            }
        }
    }


    /**
     * 升级提示的显示与隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FWUpdateNotifyEvent) {
        // Events for other devices and events without info are ignored; status 75 or result 0 show
        // the icon, any other result hides it.
        if (event.key == device.key) {
            val info = event.mInfo
            if (info != null) {
                if (info.updateStatus == 75) { //正在升级，就显示升级图标
                    showFMUpdateIcon()
                } else if (info.result == 0) {
                    showFMUpdateIcon()
                } else {
                    ivUpgrade!!.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChargingStatusGetEvent) {
        if (event.key == device.key) {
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
        super.onEventMainThread(event)
        if (device != null && event.key == device.key) {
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
            if (event.open == 1) {
                myHandler.removeMessages(HANDLER_DELAY_POST_PLAY)
                device.airWearLeftCoupleDetect = event.left
                device.airWearRightCoupleDetect = event.right
                postPlay()
            } else {
                (activity as ToolBarActivity).gotoSoundspace()
            }
        }
    }

    /**
     * Debounce: the first event for this device schedules one refresh after delay, and later
     * events are dropped until MyHandler clears the flag. Three level events within 800 ms, for
     * example, give one refresh.
     */
    private fun delayCycle(key: String, delay: Long) {
        if (key == device.key) {
            if (!waitingUpdateAncLevel) {
                waitingUpdateAncLevel = true
                myHandler.sendEmptyMessageDelayed(HANDLER_DELAY_CYCLE_LEVEL, delay)
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AncLevelUpdateEvent) {
        GTLog.d(
            TAG,
            "event AncLevelUpdateEvent" + event.getKey()
        )
        // TypeCPlus refreshes almost at once (10 ms); other models wait 800 ms for a burst to
        // settle.
        if (devicePropertyModel == DevicePropertyModel.TypeCPlus) {
            delayCycle(event.getKey(), 10)
        } else {
            delayCycle(event.getKey(), 800)
        }

    }

    /**
     * Resetting the flag to true means a following ANCStatusEvent with false counts as a change.
     */
    private fun showTalkThrough() {
        ancWearStatus = true
        judgeDeviceAndStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AutoAncStatusEvent) {
        // The redraw is limited to this device; delayCycle checks the key on its own.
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
        if (event.key == device.airLeftAddr || event.key == device.airRightAddr) {
            if (batteryDialog != null) {
                batteryDialog!!.dismiss()
            }
            HeadsetDetailActivity.wearingDialog?.dismiss()
        }
    }

    override fun onClick(v: View?) {
        // A fresh Intent is built on every click, but only the voice-settings button uses it.
        val intent = Intent()
        when (v?.id) {
            R.id.cityMixMax -> {
                AirDialogHelper.deviceAirMaxBuilders(
                    context as Activity?, device
                )
                return
            }
            R.id.wearingStatus -> {
                // The fit test starts only with both buds in; otherwise a notice explains what to
                // do.
                if (device.isAirLeftInEar && device.isAirRightInEar) {
                    onWearingStatus()
                } else {
                    AlertDialogHelper.nextBuilderNoback(
                        activity as Activity, getString(R.string.dialog_title_notice),
                        getString(R.string.anc_test_tips),
                        getString(R.string.virtual_device_need_help_ok)
                    )
                }
                return
            }
            R.id.ll_save_container -> {
                // Asks before saving; on yes the device stores the current ANC and ear-monitor
                // levels and the save button greys out again if the device clears its changed
                // flag.
                val builder = AlertDialogHelper.askBuilder(
                    context, getString(R.string.dialog_title_notice),
                    getString(R.string.coreplus_detail_dialog),
                    getString(R.string.coreplus_detail_btn_save),
                    getString(R.string.alert_no)
                )
                builder.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickYes() {
                        device.setUsbSaveAncAndEarMonitor()
                        uiSaveUpdate()
                    }

                })
            }
            R.id.ivCheckBattery -> {
                // The dialog is kept so later power and removal events can update or close it.
                batteryDialog = AirDialogHelper.deviceAirBatteryBuilders(
                    context as Activity?, device
                )
                return
            }
            R.id.ivVS -> {
                intent.putExtra("SOUNDSPACE_ITEM", speakerId)
                intent.setClass(headsetDetailActivity, VSSettingActivity::class.java)
                headsetDetailActivity.startActivity(intent)
                return
            }
            R.id.anc_music_switch -> {
                switchControlContainer()
                return
            }
            R.id.speaker_detail_firmware_update -> {
                checkNetwork()
                return
            }
            R.id.rl_add_favorite -> {
                stopShakeFavouriteIcon()
                // With no saved channel info, the toast tells an empty channel list apart from a
                // lack of channel data.
                if (!FavoriteChannelUtil.haveChannelInfoExist(device.key)) {
                    if (FavoriteChannelUtil.emptyChannelData(device.key)) {
                        ToastHelper.showToast(
                            activity as Activity?,
                            resources.getString(R.string.bt_radio_notice_empty_channle),
                            null
                        )
                    } else {
                        ToastHelper.showToast(
                            activity as Activity?,
                            resources.getString(R.string.bt_radio_notice_no_channle_data),
                            null
                        )
                    }
                } else {
                    channelDisplay()
                }
                return
            }
            R.id.rl_select_plus -> {
                // While the tips flag is set the guide opens first, carrying the device key;
                // otherwise the slave selection screen opens directly.
                if (configManager.isShowPlus1Tips) {
                    val intentPlus1 = Intent(context, BTSelectSlaveGuideActivity::class.java)
                    intentPlus1.putExtra("SOUNDSPACE_ITEM", device.key)
                    startActivity(intentPlus1)
                } else {
                    startActivity(Intent(context, BTSelectSlaveActivity::class.java))
                }
                NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", speakerId)
                return
            }
            R.id.speaker_detail_settings -> {
                val speakerIntent = Intent(activity!!, SpeakerSettingsActivity::class.java)
                speakerIntent.putExtra("SOUNDSPACE_ITEM", device.key)
                startActivity(speakerIntent)
                NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting", speakerId)
                return
            }
            R.id.playback_detail_prev -> {
                device.setPlayControlBT35(prevCommand)
                animationPrev = UI.animationStart(ivPrev)
                return
            }
            R.id.playback_detail_center -> {
                // The tag decides the command: "PLAY" sends play and any other tag sends pause.
                if (ivPlay?.getTag() == "PLAY") {
                    device.setPlayControlBT35(playCommand)
                    animationPlay = UI.animationStart(ivPlay)
                } else {
                    device.setPlayControlBT35(pauseCommand)
                    animationPause = UI.animationStart(ivPlay)
                }
                return
            }
            R.id.playback_detail_next -> {
                device.setPlayControlBT35(nextCommand)
                animationNext = UI.animationStart(ivNext)
                return
            }
            else -> {
                super.onClick(v)
                return
            }
        }
    }

    /**
     * The static dialog slot allows one fit-test dialog at a time, and every close path clears it.
     * Opening requests transient audio focus and enables detection on the device. "Sure" then
     * shows the loading GIF and plays a 4200 ms tone, whose completion starts the two-step result
     * fetch.
     */
    private fun onWearingStatus() {
        if (HeadsetDetailActivity.wearingDialog != null) {
            return
        }
        val builder = SmartDialog.newDialog(headsetDetailActivity)
        builder.setCancelable(false)
        windowView = LayoutInflater.from(headsetDetailActivity).inflate(R.layout.dialog_wearing_status, null)
        // Every dismissal stops the tone, gives up audio focus, frees the slot and tells listeners
        // the test audio has stopped.
        builder.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(dialog: SmartDialog) {
                WearDetectMediaPlayer.stop(speakerId)
                MediaPlayerManager.getInstance().releaseSystemAudioSource()
                HeadsetDetailActivity.wearingDialog = null
                EventBus.getDefault().post(SmartWearDetectionPlayingEvent(false))
            }
        })
        HeadsetDetailActivity.wearingDialog = builder.setContentHolder(ViewHolder(windowView)).create()
        builder.setOnBackPressListener(object : OnBackPressListener {
            override fun onBackPressed(helper: SmartDialog) {
                WearDetectMediaPlayer.stop(speakerId)
                helper.dismiss()
                HeadsetDetailActivity.wearingDialog = null
            }
        })
        tvDesOk = windowView.findViewById(R.id.tv_detecting_des2)
        tvDesOk!!.visibility = View.GONE
        tvDetectFAQ = windowView.findViewById(R.id.tv_detecting_des)
        tvDetectFAQ!!.visibility = View.GONE
        /** ui */
        ivCancel = windowView.findViewById(R.id.ivCancel)
        llBottom = windowView.findViewById(R.id.llBottom)
        wearDetect1 = windowView.findViewById(R.id.wearDetect1)
        wearDetect2 = windowView.findViewById(R.id.wearDetect2)
        wearDetect2?.visibility = View.GONE
        tvSure = windowView.findViewById(R.id.tvSure)
        MediaPlayerManager.getInstance().requestGainTransientAudioFocus()

        SystemClock.sleep(200)
        device?.setWearCoupleDetect(1)
        // Starts a test run and is reused as the retry button, so it first hides any earlier
        // result view.
        tvSure!!.setOnClickListener {
            if (!device.isAirLeftInEar || !device.isAirRightInEar) {
                AlertDialogHelper.nextBuilderNoback(
                    activity as Activity, getString(R.string.dialog_title_notice),
                    getString(R.string.anc_test_tips),
                    getString(R.string.virtual_device_need_help_ok)
                )
            }
            wearDetect2!!.visibility = View.GONE
            tvSure!!.setText(R.string.anc_test_btn02)
            MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
            val tvDescription = windowView.findViewById<TextView>(R.id.tvDescription)
            tvDescription.visibility = View.INVISIBLE
            llBottom!!.visibility = View.GONE
            wearDetect1!!.visibility = View.VISIBLE
            val loadView: GifView =
                windowView.findViewById<View>(R.id.wearDetectLoading) as GifView
            loadView.setImageResourceId(R.drawable.wearing_status)
            val progressAnimation = ValueAnimator.ofInt(0, 100)
            progressAnimation.duration = 4200
            progressAnimation.start()
            device?.setWearCoupleDetect(1)
            SystemClock.sleep(650)
            // isDetecting becomes true only once playback starts, so a background tap before that
            // still closes the dialog.
            WearDetectMediaPlayer.play(speakerId, 4200, object : WearDetectMediaPlayer.PlayCallback {
                override fun onStartPlay() {
                    isDetecting = true
                }

                override fun onPlayCompletion() {
                    // 播放结束后查询检测结果
                    myHandler.sendEmptyMessage(HANDLER_DELAY_POST_PLAY)
                }
            })
        }
        ivCancel.setOnClickListener {
            WearDetectMediaPlayer.stop(speakerId)
            MediaPlayerManager.getInstance().releaseSystemAudioSource()
            HeadsetDetailActivity.wearingDialog?.dismiss()
            HeadsetDetailActivity.wearingDialog = null
        }
        val bgView = windowView.findViewById<View>(R.id.bgView)
        // While a test is running, taps outside the card are ignored.
        bgView.setOnClickListener {
            if (!isDetecting) {
                WearDetectMediaPlayer.stop(speakerId)
                HeadsetDetailActivity.wearingDialog?.dismiss()
                HeadsetDetailActivity.wearingDialog = null
            }
        }
        val cardView = windowView.findViewById<View>(R.id.cardView)
        // The empty listener makes the card clickable, so taps on it stop there.
        cardView.setOnClickListener { }
        // Shows the dialog only if it was created, and tells listeners the test audio is playing.
        HeadsetDetailActivity.wearingDialog?.let {
            it.show()
            EventBus.getDefault().post(SmartWearDetectionPlayingEvent(true))
        }
    }

    /**
     * The result can come from the AirWearEvent or from the delayed handler message, and clearing
     * isDetecting first makes sure only the first of them draws it. A refit on either side (for
     * example left 1, right 0) shows the FAQ link and the retry button; two good results show the
     * OK text.
     */
    private fun postPlay() {
        if (!isDetecting) {
            return
        }
        isDetecting = false
        ivCancel.visibility = View.VISIBLE

        val ringLeft = windowView.findViewById<ImageView>(R.id.ringLeft)
        val tvLeftWearStatus = windowView.findViewById<TextView>(R.id.tvLeftWearStatus)

        val (status1, imageId1, reWear1) = device?.airWearLeftCoupleDetect.getWearDetectResults(true)
        tvLeftWearStatus.text = status1
        ringLeft.setImageResource(imageId1)
        val ringRight = windowView.findViewById<ImageView>(R.id.ringRight)
        val tvRightWearStatus = windowView.findViewById<TextView>(R.id.tvRightWearStatus)

        val (status2, imageId2, reWear2) = device?.airWearRightCoupleDetect.getWearDetectResults(false)
        tvRightWearStatus.text = status2
        ringRight.setImageResource(imageId2)

        llBottom!!.visibility = View.VISIBLE
        wearDetect1!!.visibility = View.INVISIBLE
        wearDetect2!!.visibility = View.VISIBLE
        if (reWear1 || reWear2) { //显示重新穿戴视图
            tvDetectFAQ!!.visibility = View.VISIBLE
            tvSure!!.visibility = View.VISIBLE
            tvDesOk!!.visibility = View.GONE
        } else {
            tvDetectFAQ!!.visibility = View.GONE
            tvSure!!.visibility = View.GONE
            tvDesOk!!.visibility = View.VISIBLE
        }
        tvDetectFAQ!!.setOnClickListener {
            // Keeps the dialog open through the onPause caused by opening WearingActivity.
            shouldCloseWear = false
            startActivity(Intent(activity as Context, WearingActivity::class.java))
        }
    }

    /**
     *     0 = poor fit
     *     1 = good fit
     *     2 = fail
     *     3 = perfect fit
     *     4 = not placed
     *     其它值按 fail 处理
     */
    private fun Int?.getWearDetectResults(left: Boolean): Triple<String, Int, Boolean> {
        var status: String
        var imageId: Int
        var reWear: Boolean

        // A null receiver, as when device is null, falls to the fail result like any unknown code.
        when (this) {
            0 -> {
                status = getString(R.string.anc_test_result02)
                imageId = R.drawable.wearing_test_poor_fit
                reWear = true
            }
            1 -> {
                status = getString(R.string.anc_test_result01)
                imageId = R.drawable.wearing_test_good_fit
                reWear = false
            }
            2 -> {
                status = getString(R.string.anc_test_result03)
                imageId = R.drawable.wearing_test_fail
                reWear = true
            }
            3 -> {
                status = getString(R.string.anc_test_result04)
                imageId = R.drawable.wearing_test_perfect_fit
                reWear = false
            }
            4 -> {
                status = getString(R.string.anc_test_result05)
                imageId = R.drawable.wearing_test_not_place
                reWear = true
            }

            else -> {
                status = getString(R.string.anc_test_result03)
                imageId = R.drawable.wearing_test_fail
                reWear = true
            }
        }
        return Triple(status, imageId, reWear)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ANCStatusEvent) {
        GTLog.d(
            TAG,
            "onEventMainThread:ANCStatusEvent, ancWearStatus:$ancWearStatus sensourStatus\uff1a${event.sensourStatus} ${device.talkThroughOnStatus}"
        )
        // A TypeCPlus sensor signal moves straight to the manual UI. Otherwise only a real change
        // counts, and on ONEAR models a change to false also turns talk-through off before the
        // redraw.
        if (event.key == device.key) {
            if (device.model == SpeakerModel.TYPE_C_PLUS && event.sensourStatus) {
                uiSwitchToAncManual(thirdSwitchSeekBar!!)
            } else if (ancWearStatus != event.sensourStatus) {
                ancWearStatus = event.sensourStatus
                if (device.model == SpeakerModel.ONEAR && !ancWearStatus && device.talkThroughOnStatus) {
                    device.talkThroughOnStatus = false
                }
                judgeDeviceAndStatus()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HushStatusEvent) {
        GTLog.d(
            TAG,
            "onEventMainThread:HushStatusEvent, talkStatus:${event.talkStatus} ${event.key} ${device.key} ${device.talkThroughOnStatus}"
        )
        // Only talk-through turning on is handled: TypeCPlus jumps to the transparency stop and
        // other models redraw; an off event changes nothing here.
        if (event.key == device.key) {
            if (device.model == SpeakerModel.TYPE_C_PLUS && event.talkStatus) {
                uiSwitchToTalkThrought(thirdSwitchSeekBar!!)
            } else if (event.talkStatus) {
                showTalkThrough()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: KaraokeStatusEvent) {
        GTLog.d(TAG, "KaraokeStatusEvent, ${event.on}   ${event.key == device.key}")
        // Only TypeCPlus reacts, and only to karaoke turning on.
        if (event.key == device.key && device.model == SpeakerModel.TYPE_C_PLUS && event.on) {
            uiSwitchToKaraoke(thirdSwitchSeekBar!!)
        }
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive; once it is collected,
     * messages are dropped. Any exception from a handler step is printed and swallowed, so it does
     * not reach the looper.
     */
    class MyHandler(aisd: AirPlusDetailG2Fragment) : Handler() {

        private var mContext: WeakReference<AirPlusDetailG2Fragment> = WeakReference(aisd)
        override fun handleMessage(msg: Message) {
            val aisd: AirPlusDetailG2Fragment = mContext.get() ?: return
            try {
                when (msg.what) {
                    HANDLER_DELAY_CYCLE_LEVEL -> {
                        // Cleared first so events during this refresh can schedule the next one.
                        // The latest value is queued as nextProgress in case an animation is still
                        // running, and the animation and full redraw follow.
                        aisd.waitingUpdateAncLevel = false
                        if (aisd.device.allProductAncMode == 5) {
                            aisd.progressAnimatorHelper?.nextProgress = aisd.device.earMonitorVolume
                            aisd.animateToProgress()
                            aisd.judgeDeviceAndStatus()
                        } else {
                            aisd.progressAnimatorHelper?.nextProgress = aisd.device.currAncLevel
                            aisd.ancWearStatus = true
                            aisd.animateToProgress()
                            aisd.judgeDeviceAndStatus()
                        }
                    }
                    HANDLER_DELAY_SET_CYCLE_LEVEL -> {
                        // Reposted before the write so the loop keeps going until
                        // onProgressControlEnd removes it; only manual and karaoke modes send a
                        // value.
                        sendEmptyMessageDelayed(
                            HANDLER_DELAY_SET_CYCLE_LEVEL,
                            500
                        )
                        if (aisd.device.allProductAncMode == 3) {
                            aisd.device.setCurrAncLevel(aisd.cycleBar!!.progress)
                        } else if (aisd.device.allProductAncMode == 5) {
                            aisd.device.setEarMonitorVolume(aisd.cycleBar!!.progress)
                        }
                    }
                    // Polling after a missing level. In mode 4 it re-requests movement if the auto
                    // level is still negative and always re-requests the mode. In mode 5 it
                    // re-requests the ear monitor volume only while it is negative.
                    HANDLER_DELAY_GET_CYCLE_LEVEL -> {
                        GTLog.d(
                            TAG,
                            "HANDLER_DELAY_GET_CYCLE_LEVEL ${aisd.device.allProductAncMode}"
                        )
                        if (aisd.device.allProductAncMode == 4) {
                            if (aisd.device.airAutoAncLevel < 0) {
                                aisd.device.fetchAirMovement()
                            }
                            aisd.device.fetchAncMode()
                        } else if (aisd.device.allProductAncMode == 5) {
                            if (aisd.device.earMonitorVolume < 0) {
                                aisd.device.fetchEarMonitorVolume()
                            }
                        }
                    }

                    // Only acts while a detection run is active. The result is requested, then
                    // read 200 ms later by postPlay, unless the result event comes first and
                    // removes this message.
                    HANDLER_DELAY_POST_PLAY -> {
                        if (aisd.isDetecting) {
                            if (msg.arg1 == 0) {
                                aisd.device?.fetchWearCoupleDetect()
                                sendMessageDelayed(obtainMessage(HANDLER_DELAY_POST_PLAY, 1, 0), 200)
                            } else {
                                aisd.postPlay()
                            }
                        }
                    }

                    else -> GTLog.e(
                            TAG,
                            "handler msg.what : " + msg.what
                        )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * No current player counts as not playing.
     */
    override fun isChannelPlay(): Boolean {
        return if (MediaPlayerManager.getInstance().currentPlayer != null) {
            MediaPlayerManager.getInstance().currentPlayer!!.isPlaying
        } else {
            false
        }
    }

    /**
     * Flips between the ring and the volume container by scaling width (1 to 0, then 0 to 1) and
     * cross-fades talk-through and playback controls. Both sets are unclickable during the move,
     * and the guard ignores taps until the flip ends. showingPlayInfoUI becomes true when the flip
     * started from the ring.
     */
    private fun switchControlContainer() {
        if (switchingControlContainer) {
            return
        }
        switchingControlContainer = true
        val isCycleContainerShowing = cycleControlContainer?.visibility == View.VISIBLE
        val fromContainer: View?
        val toContainer: View?
        if (isCycleContainerShowing) {
            fromContainer = cycleControlContainer
            toContainer = volumeControlContainer
        } else {
            fromContainer = volumeControlContainer
            toContainer = cycleControlContainer
        }
        fromContainer?.isClickable = false
        toContainer?.isClickable = false
        animRotateOut = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = ROTATE_ANIM_TIME
            interpolator = AccelerateInterpolator()
        }
        animRotateOut?.start()
        animRotateOut!!.addUpdateListener { animation -> fromContainer?.scaleX = animation.getAnimatedValue() as Float }
        animRotateIn = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ROTATE_ANIM_TIME
            interpolator = DecelerateInterpolator()
            startDelay = ROTATE_ANIM_TIME
        }
        animRotateIn?.start()
        animRotateIn!!.addUpdateListener { animation -> toContainer?.scaleX = animation.getAnimatedValue() as Float }
        animRotateIn!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                fromContainer?.visibility = View.GONE
                toContainer?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                fromContainer?.scaleX = 1f
                fromContainer?.isClickable = true
                toContainer?.isClickable = true
                showingPlayInfoUI = isCycleContainerShowing
                updateAncMusicSwitchBtn()
                switchingControlContainer = false
            }
        })
        val fromFadeView: View?
        val toFadeView: View?
        if (talkThroughContainer?.visibility == View.VISIBLE) {
            fromFadeView = talkThroughContainer
            toFadeView = playbackControlContainer
        } else {
            fromFadeView = playbackControlContainer
            toFadeView = talkThroughContainer
        }
        fromFadeView?.isClickable = false
        toFadeView?.isClickable = false
        // The outgoing view fades only to 0.5 and is then hidden; the incoming one starts at alpha
        // 0 and fades in from 200 ms.
        animFadeOut = ValueAnimator.ofFloat(1f, 0.5f).apply {
            duration = FADE_ANIM_TIME
            interpolator = AccelerateInterpolator()
        }
        animFadeOut!!.start()
        animFadeOut!!.addUpdateListener { animation -> fromFadeView?.alpha = animation.getAnimatedValue() as Float }
        animFadeOut!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                fromFadeView?.visibility = View.GONE
            }
        })
        animFadeIn = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = FADE_ANIM_TIME
            startDelay = FADE_ANIM_TIME / 2
            interpolator = AccelerateInterpolator()
        }
        animFadeIn!!.start()
        animFadeIn!!.addUpdateListener { animation -> toFadeView?.alpha = animation.getAnimatedValue() as Float }
        toFadeView?.apply {
            alpha = 0f
            visibility = View.VISIBLE
        }
        animFadeIn!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                fromFadeView?.alpha = 1f
                fromFadeView?.isClickable = true
                toFadeView?.isClickable = true
            }
        })
    }

    /**
     * The icon depends on the layout showing and on whether the device is CLOUDY_WHITE_FOR_TYPEC.
     */
    fun updateAncMusicSwitchBtn() {
        val iconRId: Int = if (showingPlayInfoUI) {
            if (deviceColor == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                R.drawable.musicview_btn_citymix_white
            } else {
                R.drawable.musicview_btn_citymix
            }
        } else {
            if (deviceColor == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                R.drawable.musicview_btn_music_white
            } else {
                R.drawable.musicview_btn_citymix
            }
        }
        imageAncMusicSwitch?.setImageResource(iconRId)
    }

    /**
     * Removing update listeners stops running animators from touching views after the fragment
     * goes. The progress helper exists only when onCreateView found a device, so it is released
     * only then.
     */
    fun releaseAnimators() {
        animRotateIn?.removeAllUpdateListeners()
        animRotateIn = null
        animRotateOut?.removeAllUpdateListeners()
        animRotateOut = null
        animFadeIn?.removeAllUpdateListeners()
        animFadeIn = null
        animFadeOut?.removeAllUpdateListeners()
        animFadeOut = null
        if (device != null) {
            progressAnimatorHelper!!.release()
        }
    }

    /**
     * Zeroing the durations makes any running button animation finish at once.
     */
    private fun animationStop() {
        animationPlay?.duration = 0
        animationPause?.duration = 0
        animationPrev?.duration = 0
        animationNext?.duration = 0
    }

    /**
     * Null when there is no device; the colour checks in this class treat null like any colour
     * other than CLOUDY_WHITE_FOR_TYPEC.
     */
    private val deviceColor: DeviceColor?
        get() = device?.deviceColor

    /**
     * 显示智能城市模式第一次提示框
     */
    private fun showAutoANCTipDialog() {

        AlertDialogHelper.askBuilder(
            activity as Activity, getString(R.string.alert_profile_register_title),
            getString(R.string.track1_auto_hint_des)
        ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() { //下次不再提示
                configManager.isShowSmartCityMixRemind = false
                updateThirdSeekBar()
                device.setAutoAncStatus(true) //打开自适应
            }

            override fun onClickNo() { //退出提示框
                configManager.isShowSmartCityMixRemind = true
                updateThirdSeekBar()
            }
        })
    }

    /**
     * A bud counts as in the case only when the case reports power above 0; the values reach the
     * dialog only if it has been opened.
     */
    private fun updateBatteryLevel() {
        if (device != null) {
            val bLeft = device.airCasePower > 0 && device.isAirLeftInCase
            val bRight = device.airCasePower > 0 && device.isAirRightInCase

            batteryDialog?.update(device, bLeft, bRight, device.isAirLeftConnected, device.isAirRightConnected, false)
        }
    }

    /**
     * Any pause closes the fit-test dialog, except the single pause after its FAQ link opened
     * WearingActivity.
     */
    override fun onPause() {
        GTLog.d(TAG, "onPause")
        super.onPause()
        // 资源的释放
        if (!shouldCloseWear) {
            shouldCloseWear = true
        } else {
            HeadsetDetailActivity.wearingDialog?.dismissNow()
            HeadsetDetailActivity.wearingDialog = null
        }
    }

    /**
     * Unregisters the play-info listener added in onCreateView, releases animators and closes any
     * open fit-test dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        DevicePlayInfoManager.getInstance().removeUpdateListener(this)
        releaseAnimators()
        HeadsetDetailActivity.wearingDialog?.dismissNow()
        controlDotAnimationHelper.releaseFadeDotAnimator()
    }

}
