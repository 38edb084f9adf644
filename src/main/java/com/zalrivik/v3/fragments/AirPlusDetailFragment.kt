/*
 * Shows one headset and lets the user drive its noise control, volume, playback and a wear-fit
 * test. User input calls the device's setters (setAncMode, currAncLevel, talkThroughOnStatus), and
 * the device's replies arrive as EventBus events handled on the main thread. Most of those events
 * end in judgeDeviceAndStatus, which runs updateThirdSeekBar and then updateAncLevel, and
 * updateAncLevel finishes in setAllTexts, so each redraw reads the device's cached fields rather
 * than local copies. MyHandler adds the timing: an 800 ms coalescing delay for level events, a 500
 * ms loop while a bar is dragged, a 5 s poll while the smart level is unknown, and a step that
 * finishes the wear test. onCreateView must run before any of these paths, since most view fields
 * are lateinit and assigned only there.
 */
package com.zalrivik.v3.fragments

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.activities.HomeActivity
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.SpeakerDetailAnimationHelper
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.NoTouchViewPager
import com.zalrivik.v3.widget.ThirdSwitchSeekBar1G
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalrivik.R
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.DevicePlayInfoManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnImageLoadListener
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer
import android.animation.Animator
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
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
import com.zalrivik.v3.MovementStepStatusEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.PowerLevelNotifyEvent
import com.zalrivik.v3.SmartWearDetectionPlayingEvent
import com.zalrivik.v3.activities.BTSelectSlaveActivity
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity
import com.zalrivik.v3.activities.SpeakerSettingsActivity
import com.zalrivik.v3.activities.ToolBarActivity
import com.zalrivik.v3.activities.VSSettingActivity
import com.zalrivik.v3.activities.WearingActivity
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.channel.mediaplayer.WearDetectMediaPlayer
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.FavoriteChannelUtil
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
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
 * This is the detail screen for the headset. It inflates fragment_headset_detail, picks drawables
 * by deviceColor, and maps the three-position switch, the left and right selectors and the ANC bar
 * onto setAncMode values 1 to 4.
 *
 * Detail screen for a headset. It drives the mode switch (ambient, ANC, wind) and the ANC level
 * dial from the device's cached state on every resume.
 */
class AirPlusDetailFragment : BaseDetailFragment() {
    // android stuff
    private var mAncCircleProgressDrawing = false
    /**
     * Position of the ANC dial in ancBar units. renovateData sets it to ancLevelValue times
     * LEVEL_GAP, the drag handler step sets it to the raw dragged value, and talkThroughSwitch
     * acts only when it is 0.
     */
    private var progress = 0
    /**
     * Five drawable ids chosen by device color in onCreateView: one set for the pink and white
     * Type-C colors, another for every other color.
     */
    private var ancRes = intArrayOf()
    /**
     * Progress steps per ANC level. onProgressChangeToSetAncLevel turns only exact multiples into
     * a level, so with 25 a progress of 50 is level 2, while 37 sets no level.
     */
    private var LEVEL_GAP = 25
    /**
     * Nine drawables chosen by device color. Indexes 0 to 7 are the city backgrounds for rising
     * level bands, picked by setCityBg. Index 8 is the plain background shown when ANC is closed
     * or the smart level is still being measured.
     */
    private var airAncCity = intArrayOf()
    /************************
     * variables
     */
    private lateinit var gifViewPager: NoTouchViewPager
    private lateinit var tvLeft: MarqueeTextView
    protected fun getTvLeft() = tvLeft
    private lateinit var tvRight: MarqueeTextView
    protected fun getTvRight() = tvRight
    private lateinit var ivVS: ImageView
    private lateinit var ivLeft: ImageView
    protected fun getIvLeft() = ivLeft
    private lateinit var ivRight: ImageView
    protected fun getIvRight() = ivRight
    /**
     * Holds the manual and smart selectors. updateAncLevel shows it for noise cancelling and hides
     * it for talk-through and wind mode.
     */
    private lateinit var autoSwitchLayout: ConstraintLayout
    protected fun getAutoSwitchLayout() = autoSwitchLayout
    /**
     * Set when the battery button is tapped. updateBatteryLevel pushes new power and case state
     * into it, and it is dismissed when either earbud address is reported removed.
     */
    private var batteryDialog: AirDialogHelper? = null
    /**
     * Four scene animations built in onCreateView in the order travel, coffee, office, road.
     * setCityBg shows index 0 for the highest level band and index 3 for the lowest.
     */
    private val gifViews: MutableList<GifView> = ArrayList()
    private lateinit var tvSelectPlus: TextView
    private lateinit var rlSelectPlus: LinearLayout
    private lateinit var ivSelectPlus: ImageView
    private lateinit var ivThirdSwitchBg: ImageView
    /**
     * The ANC dial area. switchControlContainer swaps it with volumeControlContainer, and
     * talkThroughContainer with playbackControlContainer. When showingPlayInfoUI is already true
     * at creation, the volume and playback areas start visible instead.
     */
    private var ancControlContainer: View? = null
    private lateinit var tvSure: TextView
    private lateinit var tvDetectFAQ: View
    private lateinit var tvDesOk: View
    internal lateinit var ivCancel: View
    private lateinit var ancSportStatus: GifView
    private lateinit var wearingStatus: LinearLayout
    private lateinit var wearDetect1: Group
    private lateinit var wearDetect2: ConstraintLayout
    private lateinit var gifWind: GifView
    private lateinit var windowView: View
    private lateinit var ancCityBg: ImageView
    private var volumeControlContainer: View? = null
    private var talkThroughContainer: View? = null
    private var playbackControlContainer: View? = null
    // views
    private var playInfoForeground: View? = null
    /**
     * Animates ancBar toward a level. Its end callback in onCreateView runs a queued nextProgress;
     * with nothing queued (-1) it redraws through judgeDeviceAndStatus.
     */
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper
    /**
     * 是否关闭佩戴意图弹窗
     */
    private var shouldCloseWear = true
    private lateinit var ivTalkThrough: ImageView
    private lateinit var llBottom: LinearLayout
    private lateinit var addFavorite: LinearLayout

    private var imageAncMusicSwitch: ImageView? = null
    private lateinit var ivCheckBattery: ImageView
    private lateinit var thirdSwitchSeekBarContainer: View
    /**
     * Duration in ms of the fade-out before the ANC mode label changes. setAllTexts sets it to 0
     * while ANC is closed and to 160 otherwise, so the first label change after ANC reopens uses a
     * zero-length fade-out.
     */
    private var textAnimTime: Long = 160
    private lateinit var ancLevel: TextView
    private lateinit var ancMode: TextView
    private var scaleAnimation: Animation? = null
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar1G
    private lateinit var ancBar: CircularContinuousDotSeekBar
    private lateinit var loadingAnc: ProgressBar
    private lateinit var noiseDelta: TextView
    private lateinit var ancTitle: TextView
    private var animFadeOut: ValueAnimator? = null
    private var animFadeIn: ValueAnimator? = null
    private var animRotateOut: ValueAnimator? = null
    private var animRotateIn: ValueAnimator? = null

    /**
     * String resource id of the label being faded in. The fade listener reads it when the fade-out
     * ends, so quick successive changes show the latest label.
     */
    private var currAncModeId = 0
    /**
     * Last label set. 0 means none yet, and in that case setAllTexts sets the text at once with no
     * fade.
     */
    private var prevAncModeId = 0

    /**
     * A nullable Boolean has three states, so null is distinct from both true and false.
     *
     * Null means neither side is picked yet, so the first tap on either side always goes through.
     * true is the left side and false the right.
     */
    private var selectLeft: Boolean? = null

    /**
     * postPlay and the HANDLER_DELAY_POST_PLAY step run only while this is true, and postPlay
     * clears it so a result is drawn once. A tap on the dialog background closes the dialog only
     * while it is false.
     */
    var isDetecting = false
    /**
     * Whether the last render showed the walking state. setAllTexts reloads the walking animation
     * only when movement changes from not walking to walking, so the animation is not restarted on
     * every redraw.
     */
    private var isSport = false
    // data
    private var isAirWithAnc = false
    /**
     * Holds PEPPER_BLACK until it is assigned, and may be set to null.
     *
     * Stays at PEPPER_BLACK until renovateData reads the device color.
     */
    private var color: DeviceColor? = DeviceColor.PEPPER_BLACK
    /**
     * 展示头戴三点位 还是 1G二点位
     */
    private var supportWind = false
    /**
     * Snapshot of the level in use: the smart level while smart ANC is on, else the manual level.
     * renovateData and the HANDLER_DELAY_ANC_LEVEL step refresh it.
     */
    private var ancLevelValue: Int = 1
    private var ancEightLevel: Int = 1
    /**
     * Wear-sensor state taken from ANCStatusEvent. showTalkThrough and the delayed level step
     * reset it to true before redrawing.
     */
    private var ancWearStatus = true
    /**
     * Set only for the TRACK model; true when its stored level is 1.
     */
    private var trackAmbient = false
    // flags
    private var userChangeVolume = false
    private val configManager = SCManager.getInstance()

    private lateinit var headsetDetailActivity: HeadsetDetailActivity
    /**
     * Built with the no-argument Handler constructor during construction, so its messages run on
     * the looper of the thread that created the fragment. It holds the fragment only weakly.
     */
    internal val myHandler = MyHandler(this)
    private val controlDotAnimationHelper = SpeakerDetailAnimationHelper()
    /**
     * Page shown before the current one, kept so onPageSelected can stop it and fade it out.
     */
    private var prevPagerIndex = 0
    /**
     * When true before onCreateView, the volume and playback areas start visible instead of the
     * ANC and talk-through ones. updateAncMusicSwitchBtn also picks its icon by it.
     */
    var showingPlayInfoUI = false
    /**
     * Set by delayAnc when it schedules HANDLER_DELAY_ANC_LEVEL and cleared when that message
     * runs, so a burst of level events yields one refresh.
     */
    private var waitingUpdateAncLevel = false
    /**
     * Set when a container swap starts. switchControlContainer ignores taps while it is true.
     */
    internal var switchingControlContainer = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast means the fragment can only attach to HeadsetDetailActivity. Any other host
        // throws ClassCastException here.
        headsetDetailActivity = context as HeadsetDetailActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a device, the home screen is brought forward with CLEAR_TOP and SINGLE_TOP.
        // onCreateView then returns null, so no view fields are assigned for this instance.
        if (device == null) {
            // No device to show: go back to the home screen
            val intent = Intent(activity, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity!!.startActivity(intent)
        } else {
            // Treated as false when the device reports null or false.
            isAirWithAnc = device?.isAirWithAnc() == true
        }
    }

            // The id is read back from the arguments under the "id" key.
            // The device id is stored under the "id" argument key.
    companion object {

        private const val FADE_ANIM_TIME: Long = 400
        private const val ROTATE_ANIM_TIME: Long = 300
        private const val DETECT_FAQ_ANIMATION_TIME: Long = 600

        /**
         * Message ids for MyHandler.handleMessage; each one names a delayed or repeated step.
         */
        private const val HANDLER_RENOVATE_USER_CONTROL_ANIMATION_PROGRESS = 1
        private const val HANDLER_RENOVATE_RECEIVE_PROGRESS = 2
        private const val HANDLER_DELAY_ANC_LEVEL = 3
        private const val HANDLER_DELAY_SET_ANC_LEVEL = 4
        private const val HANDLER_DELAY_GET_ANC_LEVEL = 5
        private const val HANDLER_DELAY_POST_PLAY = 6

        private const val TAG = "[AirPlusDetailFragment]"
        fun newInstance(id: String): AirPlusDetailFragment {
            val fragment = AirPlusDetailFragment()
            val args = Bundle()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds the whole view tree. Each view field is assigned before any listener or switchTo*
     * call that reads it. The initial switch position, the level fetch and judgeDeviceAndStatus
     * run last, once every lateinit view is set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Matches onCreate's check. Returning null leaves the lateinit views unset.
        if (device == null) {
            return null
        }
        val inflate = inflater.inflate(R.layout.fragment_headset_detail, container, false)
        (inflate.findViewById<View>(R.id.speaker_detail_source_switch) as LinearLayout).visibility =
            View.GONE
        addFavorite = inflate.findViewById(R.id.rl_add_favorite)
        ivAddFavorite = inflate.findViewById(R.id.add_favorite)
        addFavorite.setOnClickListener(this)
        rlSelectPlus = inflate.findViewById(R.id.rl_select_plus)
        rlSelectPlus.setOnClickListener(this)
        ivSelectPlus = inflate.findViewById(R.id.iv_select_plus)
        tvSelectPlus = inflate.findViewById(R.id.tv_select_plus)
        (inflate.findViewById<View>(R.id.speaker_detail_settings) as LinearLayout).setOnClickListener(
            this
        )
        ancBar = inflate.findViewById(R.id.anc_control_seek_bar)
        // Device levels are later written to ancBar.progress without conversion, as in
        // updateAncLevel and the 500 ms drag loop.
        ancBar.setMaxProgress(30)
        ancBar.setDeltaAngle(22)
        ancBar.setProgressChangeListener(this)
        ancBar.setProgressPaintSquare()
        ancBar.setDrawSecondProgress(false)
        ancBar.invalidate()



        // On ANC models the dial thumb is drawn outside the ring.
        if (isAirWithAnc) {
            ancBar.setThumbInside(false)
        }

        progressAnimatorHelper =
                ProgressAnimatorHelper(ancBar, object : ProgressAnimatorHelper.ProgressAnimatorListener {
                    override fun onAnimationEnd(toProgress: Int, nextProgress: Int) {
                        // A newer level may be queued while the animation runs, because the
                        // HANDLER_DELAY_ANC_LEVEL step sets nextProgress. In that case it plays
                        // next, the queue is reset to -1, and the labels and background refresh.
                        // Otherwise the finished animation triggers a full redraw.
                        if (nextProgress != -1) {
                            GTLog.d("[AirPlusDetailFragment]", "executeProgressAnimator next")
                            progressAnimatorHelper.executeProgressAnimator(nextProgress)
                            progressAnimatorHelper.nextProgress = -1
                            // update texts i.e. 'anc level', 'anc 10'
                            setAllTexts()
                            renovateAncBackgroundImg()
                        } else {
                            judgeDeviceAndStatus()
                        }
                    }
                })

        ivTalkThrough = inflate.findViewById(R.id.talk_through)
        // Returns true for every event, so the button gets no click. A press shrinks it; a release
        // toggles talk-through, plays the restore animation and writes a navigation log.
        ivTalkThrough.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                scaleZone()
            } else if (event.action == MotionEvent.ACTION_UP) {
                talkThroughSwitchClick()
                releaseZone()
            }
            true
        })
        ivUpgrade = inflate.findViewById(R.id.speaker_detail_firmware_update)
        ivUpgrade!!.setOnClickListener(this)
        // The ANC/music toggle starts hidden; updateColor still sets its icon.
        imageAncMusicSwitch = inflate.findViewById(R.id.anc_music_switch)
        imageAncMusicSwitch?.apply {
            visibility = View.GONE
        }
        ancCityBg = inflate.findViewById(R.id.anc_city)
        ancLevel = inflate.findViewById(R.id.anc_level)
        ancTitle = inflate.findViewById(R.id.anc_title)
        ancMode = inflate.findViewById(R.id.ancMode)
        ivThirdSwitchBg = inflate.findViewById(R.id.ivThirdSwitchBg)
        loadingAnc = inflate.findViewById(R.id.loadingAnc)
        // Picks the spinner, the city backgrounds and ancRes by device color. Any color other than
        // the two Type-C ones, including null, takes the else branch.
        when (getDeviceColor()) {
            DeviceColor.ROSE_PINK_FOR_TYPEC -> {
                loadingAnc.indeterminateDrawable =
                    UI.getDrawable(R.drawable.loading_anc_white_anim)
                airAncCity = intArrayOf(
                    R.drawable.anc_level_pink_01,
                    R.drawable.anc_level_pink_02,
                    R.drawable.anc_level_pink_03,
                    R.drawable.anc_level_pink_04,
                    R.drawable.anc_level_pink_05,
                    R.drawable.anc_level_pink_06,
                    R.drawable.anc_level_pink_07,
                    R.drawable.anc_level_pink_08,
                    R.drawable.anc_level_pink_bg
                )
                ancRes = intArrayOf(
                    R.drawable.anc_city_black_level_0,
                    R.drawable.anc_city_black_level_1,
                    R.drawable.anc_city_black_level_2,
                    R.drawable.anc_city_black_level_3,
                    R.drawable.anc_city_black_level_4
                )

            }
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                loadingAnc.indeterminateDrawable =
                    UI.getDrawable(R.drawable.loading_anc_black_anim)
                airAncCity = intArrayOf(
                    R.drawable.anc_level_white_01,
                    R.drawable.anc_level_white_02,
                    R.drawable.anc_level_white_03,
                    R.drawable.anc_level_white_04,
                    R.drawable.anc_level_white_05,
                    R.drawable.anc_level_white_06,
                    R.drawable.anc_level_white_07,
                    R.drawable.anc_level_white_08,
                    R.drawable.citymix_white_bg
                )
                ancRes = intArrayOf(
                    R.drawable.anc_city_black_level_0,
                    R.drawable.anc_city_black_level_1,
                    R.drawable.anc_city_black_level_2,
                    R.drawable.anc_city_black_level_3,
                    R.drawable.anc_city_black_level_4
                )
            }
            else -> {
                loadingAnc.indeterminateDrawable =
                    UI.getDrawable(R.drawable.loading_anc_white_anim)
                airAncCity = intArrayOf(
                    R.drawable.anc_level_black_01,
                    R.drawable.anc_level_black_02,
                    R.drawable.anc_level_black_03,
                    R.drawable.anc_level_black_04,
                    R.drawable.anc_level_black_05,
                    R.drawable.anc_level_black_06,
                    R.drawable.anc_level_black_07,
                    R.drawable.anc_level_black_08,
                    R.drawable.citymix_black_bg
                )
                ancRes = intArrayOf(
                    R.drawable.anc_city_white_level_001,
                    R.drawable.anc_city_white_level_002,
                    R.drawable.anc_city_white_level_004,
                    R.drawable.anc_city_white_level_006,
                    R.drawable.anc_city_white_level_008
                )
            }
        }

        // Passes the city title through Common.updateTradeMarkStyle at the view's text size. The
        // original text stays when that call returns null.
        inflate.findViewById<MarqueeTextView>(R.id.tv_city).apply {
            Common.updateTradeMarkStyle(text.toString(), textSize.toInt())?.let {
                text = it
            }
        }
        ivCheckBattery = inflate.findViewById(R.id.ivCheckBattery)
        ivCheckBattery.setOnClickListener(this)
        noiseDelta = inflate.findViewById(R.id.noise_delta)
        ancSportStatus = inflate.findViewById(R.id.anc_sport_status)
        // Reset together with the standing animation, so setAllTexts treats the next walking
        // report as a change.
        isSport = false
        when (getDeviceColor()) {
            DeviceColor.ROSE_PINK_FOR_TYPEC -> {
                ancSportStatus.setImageResourceId(R.drawable.standing_pink)
            }
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                ancSportStatus.setImageResourceId(R.drawable.standing_black)
            }
            else -> {
                ancSportStatus.setImageResourceId(R.drawable.standing_white)
            }
        }
        volumeControlContainer = inflate.findViewById(R.id.rl_control_head)
        ancControlContainer = inflate.findViewById(R.id.anc_control_container)
        playbackControlContainer = inflate.findViewById(R.id.rl_control_container)
        talkThroughContainer = inflate.findViewById(R.id.talk_through_container)
        if (showingPlayInfoUI) {
            volumeControlContainer?.visibility = View.VISIBLE
            ancControlContainer?.visibility = View.GONE
            playbackControlContainer?.visibility = View.VISIBLE
            talkThroughContainer?.visibility = View.GONE
        }

        volumeBar = inflate.findViewById(R.id.volume_control_seek_bar)
        volumeBar?.setThumbInside(false)
        updateVolumeBarColor(device!!.deviceColor)
        volumeBar?.setOnTouchListener(this)
        volumeBar?.setProgressChangeListener(this)

        //playback Control
        ivPlay = inflate.findViewById(R.id.playback_detail_center)
        ivPlay?.setOnClickListener(this)
        // The tag tracks whether the center button means play. onClick sends playCommand or
        // pauseCommand based on it, and onProgressControlStart checks it for line-in.
        ivPlay?.tag = "PLAY"
        ivPrev = inflate.findViewById(R.id.playback_detail_prev)
        ivPrev?.setOnClickListener(this)
        ivNext = inflate.findViewById(R.id.playback_detail_next)
        ivNext?.setOnClickListener(this)
        ivBackward = inflate.findViewById(R.id.playback_backward)
        ivBackward?.setOnClickListener(this)
        ivForward = inflate.findViewById(R.id.playback_forward)
        ivForward?.setOnClickListener(this)
        tvPlayTitle = inflate.findViewById(R.id.playback_detail_title)

        tvPlaySubtitle = inflate.findViewById(R.id.playback_detail_artist)
        tvSourceType = inflate.findViewById(R.id.tv_source_type)
        tvSourceTypeMiddle = inflate.findViewById(R.id.tv_source_type_middle)
        tvVolumeView = inflate.findViewById(R.id.volume_control_volume)

        playInfoForeground = inflate.findViewById(R.id.play_info_foreground)

        autoSwitchLayout = inflate.findViewById(R.id.autoSwitchLayout)
        autoSwitchLayout.setOnClickListener(this)
        ivLeft = inflate.findViewById(R.id.ivLeft)
        tvLeft = inflate.findViewById(R.id.tvLeft)
        ivRight = inflate.findViewById(R.id.ivRight)
        tvRight = inflate.findViewById(R.id.tvRight)
        // Manual selector. Repeated taps while manual is already picked do nothing. Otherwise it
        // redraws the selector, sends mode 3, animates the dial to the stored level and redraws
        // the ANC area.
        ivLeft.setOnClickListener {
            if (selectLeft == true) {
                return@setOnClickListener
            }
            selectLeft = true
            setAutoSwitch(false)
            device!!.setAncMode(3)
            animateToProgress()
            showTalkThrough()
            updateAncLevel()
        }
        // Smart selector. Repeated taps while smart is already picked do nothing. Otherwise it
        // sends mode 4 and redraws; unlike the manual side, it starts no dial animation.
        ivRight.setOnClickListener {
            if (selectLeft == false) {
                return@setOnClickListener
            }
            selectLeft = false
            setAutoSwitch(true)
            device!!.setAncMode(4)
            showTalkThrough()
            updateAncLevel()
        }

        // Scene animations in the order travel, coffee, office, road for each color. setCityBg
        // maps the lowest level band to index 3 and the highest to index 0.
        val manualGIFs: IntArray =
            when (getDeviceColor()) {
                DeviceColor.ROSE_PINK_FOR_TYPEC -> {
                    intArrayOf(
                        R.drawable.manual_04_travel_pink,
                        R.drawable.manual_03_coffee_pink,
                        R.drawable.manual_02_office_pink,
                        R.drawable.manual_01_road_pink
                    )
                }
                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                    intArrayOf(
                        R.drawable.manual_04_travel_black,
                        R.drawable.manual_03_coffee_black,
                        R.drawable.manual_02_office_black,
                        R.drawable.manual_01_road_black
                    )
                }
                else -> {
                    intArrayOf(
                        R.drawable.manual_04_travel_white,
                        R.drawable.manual_03_coffee_white,
                        R.drawable.manual_02_office_white,
                        R.drawable.manual_01_road_white
                    )
                }
            }
        val anc_bg_height = resources.getDimension(R.dimen.anc_bg_height_smaller)
        gifViews.clear()
        // Each scene gets a square view sized by anc_bg_height_smaller and starts stopped; only
        // the selected page runs.
        for (gif in manualGIFs) {
            val g = GifView(activity!!)
            g.layoutParams =
                ViewGroup.LayoutParams(anc_bg_height.toInt(), anc_bg_height.toInt())
            g.setImageResourceId(gif)
            g.scaleType = ImageView.ScaleType.FIT_CENTER
            g.stop()
            gifViews.add(g)
        }

        // Shows the one mask view that matches the device color.
        when (getDeviceColor()) {
            DeviceColor.ROSE_PINK_FOR_TYPEC -> {
                inflate.findViewById<GifView>(R.id.anc_anim_pink_mask).visibility =
                    View.VISIBLE
            }
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                inflate.findViewById<GifView>(R.id.anc_anim_white_mask).visibility =
                    View.VISIBLE
            }
            else -> {
                inflate.findViewById<GifView>(R.id.anc_anim_mask).visibility = View.VISIBLE
            }
        }
        gifWind = inflate.findViewById(R.id.anc_anim_wind)
        when (getDeviceColor()) {
            DeviceColor.ROSE_PINK_FOR_TYPEC -> {
                gifWind.setImageResourceId(R.drawable.wind_noise_pink)
            }
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                gifWind.setImageResourceId(R.drawable.wind_noise_black)
            }
            else -> {
                gifWind.setImageResourceId(R.drawable.wind_noise_white)
            }
        }

        gifViewPager = inflate.findViewById(R.id.gifViewPager)
        gifViewPager.setTouchable(false)
        // Serves the prebuilt gifViews. instantiateItem stops each view before adding it, so a
        // page starts only when it is selected.
        gifViewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return gifViews.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val v = gifViews[position]
                v.stop()
                container.addView(v)
                return v
            }
        }
        // A limit equal to the page count keeps every page attached once it has been created.
        gifViewPager.offscreenPageLimit = gifViews.size
        gifViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                gifViews[prevPagerIndex].stop()
                gifViews[position].start()
                GTLog.d("VVVV", "p=$position")
                // In smart mode the old and new scenes cross-fade over 500 ms. In manual mode the
                // new scene is shown at full alpha at once.
                if (device!!.autoAncStatus) {
                    ObjectAnimator.ofFloat(gifViews[prevPagerIndex], "alpha", 1.0f, 0.0f)
                        .setDuration(500).start()
                    ObjectAnimator.ofFloat(gifViews[position], "alpha", 0.0f, 1.0f)
                        .setDuration(500).start()
                } else {
                    gifViews[position].alpha = 1.0f
                }
                prevPagerIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        inflate.findViewById<RelativeLayoutSeekBarContainer>(R.id.seek_bar_container).visibility = View.GONE

        channelIconContainer = inflate.findViewById(R.id.channel_icon_container)
        // On a first build the icon comes from the layout. On a rebuild the kept icon is detached
        // from its old parent and moved into the new container.
        if (channelIcon == null) {
            channelIcon = inflate.findViewById(R.id.channel_icon)
        } else {
            channelIconContainer?.removeAllViews()
            (channelIcon?.parent as? ViewGroup?)?.removeAllViews()
            channelIconContainer?.addView(channelIcon)
        }
        // The mask over the channel icon shows only after an image loads, and is hidden on
        // failure.
        channelIcon.onImageLoadListener = object : OnImageLoadListener {
            override fun onSuccess() {
                ivChannelIconMask.visibility = View.VISIBLE
            }

            override fun onFailure() {
                ivChannelIconMask.visibility = View.INVISIBLE
            }

        }
        ivChannelIconBg = inflate.findViewById(R.id.channel_icon_bg)
        ivChannelIconMask = inflate.findViewById(R.id.iv_channel_icon_mask)

        thirdSwitchSeekBarContainer = inflate.findViewById(R.id.thirdSwitchSeekBarContainer)
        thirdSwitchSeekBar = inflate.findViewById(R.id.thirdSwitchSeekBar)

        // Maps switch positions to device modes. Start is wind (mode 2) when supportWind is set,
        // otherwise noise cancelling. Middle is noise cancelling: mode 4 with smart ANC on, 3 with
        // it off. End is ambient, mode 1, which is sent only when talk-through is not already on.
        thirdSwitchSeekBar.setSeekTouchListener(object : ThirdSwitchSeekBar1G.SeekTouchListener {

            override fun onStartSelected(seekBar: SeekBar) {
                if (supportWind) {
                    device!!.setAncMode(2)
                    switchToWind(seekBar)
                    return
                }
                if (device!!.autoAncStatus) {
                    device!!.setAncMode(4)
                } else {
                    device!!.setAncMode(3)
                }
                // Requests a fresh level after the mode change.
                device!!.fetchCurrAncLevel()
                switchToAnc(seekBar)
            }

            override fun onMiddleSelected(seekBar: SeekBar) {
                if (device!!.autoAncStatus) {
                    device!!.setAncMode(4)
                } else {
                    device!!.setAncMode(3)
                }
                device!!.fetchCurrAncLevel()
                switchToAnc(seekBar)
            }

            override fun onEndSelected(seekBar: SeekBar) {
                if (!device!!.talkThroughOnStatus) {
                    device!!.setAncMode(1)
                }
                switchToTalkThrought(seekBar)
            }
        })
        wearingStatus = inflate.findViewById(R.id.wearingStatus)
        wearingStatus.setOnClickListener(this)


        // Shows the wear-test entry only once the device has a result for at least one earbud.
        updateWearing()

        // ANC models show the three-position switch. Other models show favorites and the
        // talk-through button, plus the link-device button when the model is not TYPE_C.
        thirdSwitchSeekBarContainer.visibility = if (isAirWithAnc) View.VISIBLE else View.GONE
        addFavorite.visibility = if (isAirWithAnc) View.GONE else View.VISIBLE
        rlSelectPlus.visibility = if (!isAirWithAnc && device?.model != SpeakerModel.TYPE_C) {
            View.VISIBLE
        } else View.GONE
        ivTalkThrough.visibility = if (isAirWithAnc) View.GONE else View.VISIBLE
        ivVS = inflate.findViewById(R.id.ivVS)
        ivVS.setOnClickListener(this)
        noiseDelta.visibility = if (isAirWithAnc) View.VISIBLE else View.VISIBLE
        // Sets the initial switch position from cached state, checked in order: wind mode wins
        // over talk-through, which wins over noise cancelling.
        if (device!!.allProductAncMode == 2) {
            switchToWind(thirdSwitchSeekBar)
        } else if (device!!.talkThroughOnStatus) {
            switchToTalkThrought(thirdSwitchSeekBar)
        } else {
            switchToAnc(thirdSwitchSeekBar)

        }
        updateVolume()
        // Smart ANC asks for movement state; manual asks for the current level.
        if (device!!.autoAncStatus) {
            device!!.fetchAirMovement()
        } else {
            device!!.fetchCurrAncLevel()
        }
        // Registered here and removed in onDestroy.
        DevicePlayInfoManager.getInstance().addPlayInfoChangeListener(this)
        judgeDeviceAndStatus()

        return inflate
    }

    private fun updateWearing() {
        // A value of -1 for both earbuds means there is no wear result yet, so the entry is
        // hidden. Any other value on either side shows it.
        wearingStatus.visibility = if (device.airWearLeftCoupleDetect == -1 && device.airWearRightCoupleDetect == -1) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Draws the selector: true highlights smart, false highlights manual. Each color has its own
     * image set and text colors; rose pink uses the white images, with the pink text color on the
     * selected side.
     */
    private fun setAutoSwitch(isAutoAncOn: Boolean) {
        if (isAutoAncOn) {
            when (getDeviceColor()) {
                DeviceColor.ROSE_PINK_FOR_TYPEC -> {
                    getIvLeft().setImageResource(R.drawable.anc_manual_unselect_white)
                    getIvRight().setImageResource(R.drawable.anc_smart_select_white)
                    getTvLeft().setTextColor(UI.getColor(R.color.white))
                    getTvRight().setTextColor(UI.getColor(R.color.group_bg_pink))
                }
                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                    getIvLeft().setImageResource(R.drawable.anc_manual_unselect_black)
                    getIvRight().setImageResource(R.drawable.anc_smart_select_black)
                    getTvLeft().setTextColor(UI.getColor(R.color.black))
                    getTvRight().setTextColor(UI.getColor(R.color.white))
                }
                else -> {
                    getIvLeft().setImageResource(R.drawable.anc_manual_unselect_white)
                    getIvRight().setImageResource(R.drawable.anc_smart_select_white)
                    getTvLeft().setTextColor(UI.getColor(R.color.white))
                    getTvRight().setTextColor(UI.getColor(R.color.black))
                }
            }
        } else {
            when (getDeviceColor()) {
                DeviceColor.ROSE_PINK_FOR_TYPEC -> {
                    getIvLeft().setImageResource(R.drawable.anc_manual_select_white)
                    getIvRight().setImageResource(R.drawable.anc_smart_unselect_white)
                    getTvLeft().setTextColor(UI.getColor(R.color.group_bg_pink))
                    getTvRight().setTextColor(UI.getColor(R.color.white))

                }
                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                    getIvLeft().setImageResource(R.drawable.anc_manual_select_black)
                    getIvRight().setImageResource(R.drawable.anc_smart_unselect_black)
                    getTvLeft().setTextColor(UI.getColor(R.color.white))
                    getTvRight().setTextColor(UI.getColor(R.color.black))
                }
                else -> {
                    getIvLeft().setImageResource(R.drawable.anc_manual_select_white)
                    getIvRight().setImageResource(R.drawable.anc_smart_unselect_white)
                    getTvLeft().setTextColor(UI.getColor(R.color.black))
                    getTvRight().setTextColor(UI.getColor(R.color.white))
                }
            }
        }
    }

    /**
     * Central redraw of the ANC labels and background. Branches are checked in order: ANC closed
     * (both earbuds out), wind mode, talk-through, smart, manual. Only smart and manual set a
     * label; any branch that leaves modeTextRes at 0 hides the label. Example: manual level 12
     * fails lvl <= 7 and passes lvl <= 15, so the manual level 2 label shows.
     */
    private fun setAllTexts() {
        // The number shown is the smart level when smart ANC is on, else the manual level. Only
        // the manual branch makes it visible again.
        noiseDelta.text = if (device.autoAncStatus) "${device.airAutoAncLevel}" else "${device.currAncLevel}"
        ancMode.visibility = View.VISIBLE
        ancSportStatus.visibility = View.GONE
        gifWind.visibility = View.GONE
        loadingAnc.visibility = View.GONE
        noiseDelta.visibility = View.GONE

        var modeTextRes = 0

        // Closed ANC shows background 8 and the notice title, hides the selector, dial and scenes,
        // and dims and disables the switch. updateAncLevel re-enables them before calling this
        // method, so they come back once an earbud is in the ear again.
        if (isAncClose()) {
            ancCityBg.setImageResource(airAncCity[8])
            ancTitle.text = context!!.resources.getString(R.string.anc_noise_cancelling_notice)
            getAutoSwitchLayout().visibility = View.GONE
            ancBar.visibility = View.GONE
            gifViewPager.visibility = View.GONE
            ancBar.alpha = 0f
            thirdSwitchSeekBarContainer.alpha = 0.5f
            thirdSwitchSeekBar.isEnabled = false
        } else if (device.allProductAncMode == 2) {
            ancMode.visibility = View.GONE
            ancCityBg.setImageResource(airAncCity[3])
            gifWind.visibility = View.VISIBLE
        } else if (device.talkThroughOnStatus) {
            ancMode.visibility = View.GONE
            ancCityBg.setImageResource(airAncCity[0])
        } else {
            if (device.autoAncStatus) {
                gifViewPager.visibility = View.GONE
                // A negative smart level means the device is still measuring. The spinner shows,
                // the testing label is chosen, wind and movement state are reset to 0, and a level
                // poll is scheduled.
                if (device.airAutoAncLevel < 0) {
                    loadingAnc.visibility = View.VISIBLE
                    // Re-check the smart level after 5 seconds while it is still being measured
                    myHandler.removeMessages(HANDLER_DELAY_GET_ANC_LEVEL)
                    myHandler.sendEmptyMessageDelayed(HANDLER_DELAY_GET_ANC_LEVEL, 5000)
                    modeTextRes = R.string.text_citymix_smart_testing
                    device.airIsWind = 0
                    device._setMovementStepStatus(0)
                    isSport = false
                } else {
                    val lvl = if (device.autoAncStatus) {
                        device.airAutoAncLevel
                    } else {
                        device.currAncLevel
                    }
                    // Example: smart level 20 passes lvl <= 23, so the smart level 3 label is
                    // chosen. Movement and wind checks below can still replace it.
                    modeTextRes = when {
                        lvl <= 7 -> R.string.text_citymix_level1_name_1
                        lvl <= 15 -> R.string.text_citymix_level2_name
                        lvl <= 23 -> R.string.text_citymix_level3_name
                        else -> R.string.text_citymix_level4_name
                    }
                    ancSportStatus.visibility = View.VISIBLE
                    // The walking animation is loaded only on a change into walking. The standing
                    // animation is reloaded whenever movement reports 0.
                    if (device.movementStepStatus == 1 && !isSport) {
                        when (getDeviceColor()) {
                            DeviceColor.ROSE_PINK_FOR_TYPEC -> ancSportStatus.setImageResourceId(R.drawable.walking_mode_pink)
                            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> ancSportStatus.setImageResourceId(R.drawable.walking_mode_black)
                            else -> ancSportStatus.setImageResourceId(R.drawable.walking_mode_white)
                        }
                        modeTextRes = R.string.text_citymix_smart_walking
                    } else if (device.movementStepStatus == 0) {
                        when (getDeviceColor()) {
                            DeviceColor.ROSE_PINK_FOR_TYPEC -> ancSportStatus.setImageResourceId(R.drawable.standing_pink)
                            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> ancSportStatus.setImageResourceId(R.drawable.standing_black)
                            else -> ancSportStatus.setImageResourceId(R.drawable.standing_white)
                        }
                    }
                    isSport = device.movementStepStatus == 1
                    // Walking replaces the level label on every redraw, not only on the change.
                    if (device.movementStepStatus == 1) {
                        modeTextRes = R.string.text_citymix_smart_walking
                    }
                    // Wind detected in smart mode overrides both the level label and the walking
                    // label.
                    if (device.airIsWind == 1) {
                        gifWind.visibility = View.VISIBLE
                        modeTextRes = R.string.anc_wind_noise_cancelling
                    } else {
                        gifWind.visibility = View.GONE
                    }
                }
                setCityBg()
            } else {
                // Manual mode cancels any pending smart-level poll.
                myHandler.removeMessages(HANDLER_DELAY_GET_ANC_LEVEL)
                noiseDelta.visibility = View.VISIBLE
                val lvl = if (device.autoAncStatus) {
                    device.airAutoAncLevel
                } else {
                    device.currAncLevel
                }
                modeTextRes = when {
                    lvl <= 7 -> R.string.text_citymix_level1_name
                    lvl <= 15 -> R.string.text_citymix_manual_level2_name
                    lvl <= 23 -> R.string.text_citymix_manual_level3_name
                    else -> R.string.text_citymix_manual_level4_name
                }
                setCityBg()
            }
        }

        // The text changes only when the resource differs from the last one set, so repeated
        // redraws do not restart the fade.
        if (modeTextRes > 0) {
            ancMode.visibility = View.VISIBLE
            if (modeTextRes != prevAncModeId) {
                currAncModeId = modeTextRes
                ancMode.animation?.cancel()
                // First label of this fragment: set directly, at full alpha.
                if (prevAncModeId == 0) {
                    ancMode.setText(currAncModeId)
                    ancMode.alpha = 1f
                } else {
                    // Fade the old label out, swap the text, then fade back in
                    val cont1 = ObjectAnimator.ofFloat(ancMode, "alpha", 1f, 0.1f).setDuration(textAnimTime)
                    // The text swap happens in onAnimationEnd, so the new label appears only after
                    // the old one has faded to 0.1.
                    cont1.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(p0: Animator?) {
                            ancMode.setText(currAncModeId)
                            ObjectAnimator.ofFloat(ancMode, "alpha", 0.1f, 1f).setDuration(200L).start()
                        }

                        override fun onAnimationRepeat(p0: Animator?) {

                        }

                        override fun onAnimationCancel(p0: Animator?) {

                        }

                        override fun onAnimationStart(p0: Animator?) {

                        }

                    })
                    cont1.start()
                }
                // Recorded now rather than when the fade ends, so a redraw during the fade
                // compares against the new label.
                prevAncModeId = currAncModeId
            }
        } else {
            ancMode.visibility = View.INVISIBLE
        }
        textAnimTime = if (isAncClose()) 0L else 160L
    }

    /**
     * Picks the city background and the scene page from the level in use. Example: level 13 gives
     * index 13 / 4 = 3 and, since 13 <= 15, page 2. Level 30 gives 7 after capping, and page 0.
     * While the smart level is negative, the background index is 8.
     */
    private fun setCityBg() {
        var lvl = if (device.autoAncStatus) {
            device.airAutoAncLevel
        } else {
            device.currAncLevel
        }
        // Negative levels count as 0 for the page choice, so a smart level still being measured
        // selects page 3.
        if (lvl < 0) {
            lvl = 0
        }
        var index = lvl / 4
        index = if (index >= 7) {
            7
        } else {
            index
        }
        index = if (device.autoAncStatus && device.airAutoAncLevel < 0) {
            8
        } else {
            index
        }
        val resource = airAncCity[index]
        ancCityBg.setImageResource(resource)
        val i = when {
            lvl <= 7 -> {
                3
            }
            lvl <= 15 -> {
                2
            }
            lvl <= 23 -> {
                1
            }
            else -> {
                0
            }
        }
        // Moves only on a real change, with smooth scrolling.
        if (gifViewPager.currentItem != i) {
            gifViewPager.setCurrentItem(i, true)
        }
    }


    /********************************
     * ANC functions
     */

    private fun switchToTalkThrought(seekBar: SeekBar) {
        // Ambient position. Sets the thumb and clears selectLeft, so the next selector tap is not
        // ignored. Then it hides the scenes, selector and number and redraws.
        when (getDeviceColor()) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_ambient_white)
            DeviceColor.ROSE_PINK_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_ambient_pink)
            DeviceColor.STORMY_BLACK_FOR_TYPEC -> seekBar.thumb = UI.getDrawable(R.drawable.anc_ambient_black)
            else -> seekBar.thumb = UI.getDrawable(R.drawable.anc_ambient_black)
        }
        selectLeft = null
        gifViewPager.visibility = View.GONE
        autoSwitchLayout.visibility = View.GONE
        noiseDelta.visibility = View.GONE
        updateAncLevel()
    }

    /**
     * Noise-cancelling position. Shows the dial area and selector and clears selectLeft. Then it
     * animates the dial to the stored level and redraws through showTalkThrough and
     * updateAncLevel.
     */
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
        animateToProgress()
        showTalkThrough()

        updateAncLevel()
    }

    /**
     * Wind position. Sets the wind thumb, clears selectLeft, hides the selector, scenes, number
     * and dial, then redraws.
     */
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
        ancBar.visibility = View.GONE
        updateAncLevel()
    }

    /**
     * Syncs the switch with the device. It reads supportWind, sets two- or three-point mode and,
     * for the Type-C colors, the background, then places the thumb. Positions: talk-through at
     * 100, wind at 0, and noise cancelling at 50 with wind support or 0 without, so in two-point
     * mode noise cancelling takes the start position.
     */
    private fun updateThirdSeekBar() {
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
            // Talk-through is checked first here, so it wins over wind mode.
            device.talkThroughOnStatus -> {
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

    /**
     * Re-reads the device by speakerId on every resume, and closes the activity when the device is
     * missing or its protocol is PR_BLE_AD. It then requests a fresh level, redraws the ANC area,
     * snapshots device state in renovateData and refreshes the rest in renovateView.
     */
    override fun onResume() {
        super.onResume()
        device = DeviceManager.getInstance().getDevice(speakerId) as LSSDPNode?
        if (device == null || device.protocol == AbstractSpeakerDevice.PR_BLE_AD) {
            activity?.finish()
            return
        }
        device.fetchCurrAncLevel()
        updateAncLevel()
        renovateData()
        renovateView()
        updateVolume()
    }

    override fun onPause() {
        super.onPause()
        // Closes the shared wear dialog unless the FAQ link asked to keep it, then resets the flag
        // for the next pause.
        if (shouldCloseWear) {
            HeadsetDetailActivity.wearingDialog?.dismissNow()
            HeadsetDetailActivity.wearingDialog = null
        }
        shouldCloseWear = true
    }

    /**
     * Unregisters the play-info listener, detaches animator callbacks, closes any open wear dialog
     * and releases the dot animator.
     */
    override fun onDestroy() {
        super.onDestroy()
        DevicePlayInfoManager.getInstance().removeUpdateListener(this as DevicePlayInfoManager.OnPlayInfoChangeListener)
        releaseAnimators()
        HeadsetDetailActivity.wearingDialog?.dismissNow()
        controlDotAnimationHelper.releaseFadeDotAnimator()
    }


    /**
     * Returns true when the firmware version parses as an integer no greater than 50. It returns
     * false otherwise, including when the version does not parse. For 50 or less it also copies
     * otaUpgradeInfo into upgradeInfo. When updateInfo is present, it then builds the update
     * dialog for status 75, 4 or 22, or shows a connection-failed toast for any other status.
     */
    private fun checkVersionToUpgrade(): Boolean {
        if (device != null) {
            var iVersion: Int
            try {
                iVersion = Integer.parseInt(device!!.version)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            if (iVersion <= 50) {
                // update the info
                upgradeInfo = device!!.otaUpgradeInfo
                if (device!!.updateInfo != null) {
                    if (device!!.updateInfo.updateStatus == 75 || device!!.updateInfo.updateStatus == 4 || device!!.updateInfo.updateStatus == 22) {
                        val alertDialogHelper = UpdateDialogHelper(R.string.speaker_detail_update_speaker,
                            R.string.select_product_need_ota_des,
                            R.string.bt_download_yes_agree,
                            R.string.alert_no)
                        alertDialogHelper.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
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
        // Snapshots device state into fields before renovateView reads them.
        color = device.deviceColor
        sourceInfo = device.getSourceInfo()
        batteryLevel = device.batteryLevelInt
        chargingStatus = device.getChargingStatus()

        // get the current anc level
        ancLevelValue = if (device.getAutoAncStatus()) device.airAutoAncLevel else device.getCurrAncLevel()
        ancEightLevel = device.getCurrAncEightLevel()
        ancWearStatus = device.getANCStatus()

        // With LEVEL_GAP at 25, level 2 gives progress 50.
        progress = ancLevelValue * LEVEL_GAP
        if (device.model == SpeakerModel.TRACK) {
            trackAmbient = ancLevelValue == 1
        }
    }

    /**
     * Refreshes the update icon, grouped state, favorite hint, dot animations, ANC area and play
     * info. On non-ANC models it also applies the stored level through onProgressControlEnd.
     */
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
            // Without ANC, the stored ANC level is applied as volume. This also writes it to
            // currAncLevel and refreshes the ANC views.
            onProgressControlEnd(null, ancLevelValue)
        }
    }

    /**
     * Grouped devices get a disabled, dimmed link button; nothing in this method enables it again.
     */
    private fun adaptBottomMenu() {
        if (device.isGrouped) {
            rlSelectPlus.setEnabled(false)
            ivSelectPlus.setImageAlpha(100)
            tvSelectPlus.alpha = 0.5f
        }
    }

    /**
     * Closed means an ANC model with both earbuds out of the ear. Non-ANC models never count as
     * closed.
     */
    private fun isAncClose(): Boolean {
        return isAirWithAnc && !device.isAirLeftInEar && !device.isAirRightInEar
    }

    /**
     * Common refresh after most events: background, selector, switch position, then the ANC area.
     * updateAncLevel runs last, so any dimming its setAllTexts call applies to the switch is not
     * undone afterwards.
     */
    private fun judgeDeviceAndStatus() {
        if (!isAncClose()) {
            renovateAncBackgroundImg()
        }
        setAutoSwitch(device.autoAncStatus)
        updateThirdSeekBar()
        updateAncLevel()
    }

    /**
     * Resets the switch and dial to enabled and opaque, chooses which ANC views show for
     * talk-through, wind or noise cancelling, and leaves the labels to setAllTexts. That call can
     * dim the switch and dial again when ANC is closed.
     */
    private fun updateAncLevel() {
        thirdSwitchSeekBarContainer.alpha = 1f
        thirdSwitchSeekBar.isEnabled = true
        ancBar.alpha = 1f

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
            if (device.autoAncStatus) {
                ancLevel.visibility = View.GONE
                ancBar.visibility = View.GONE
            } else {
                ancBar.visibility = View.VISIBLE
                // The manual level is written to the dial without conversion.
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

    /**
     * Skipped while ANC is closed. Otherwise it refreshes the volume views, which also redraws the
     * labels.
     */
    private fun renovateAncBackgroundImg() {
        if (isAncClose()) {
            return
        }
        updateVolume()
    }

    /**
     * Animates the dial to the level in use, unless the dial is already being drawn or
     * talk-through is on. A negative level, such as a smart level still being measured, starts no
     * animation.
     */
    private fun animateToProgress() {
        if (!mAncCircleProgressDrawing && !device.talkThroughOnStatus) {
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

    /**
     * Release plays the restore animation and logs the talk-through tap for this speaker.
     */
    private fun releaseZone() {
        scaleAnimation = AnimationUtils.loadAnimation(activity as Context?, R.anim.release_narrow_zone)
        ivTalkThrough.startAnimation(scaleAnimation)
        NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage(
            "talkthrough", activity!!.javaClass, speakerId
        )
    }

    /**
     * Toggles the cached talk-through flag through the device's setter.
     */
    private fun talkThroughSwitchClick() {
        device.talkThroughOnStatus = !device.talkThroughOnStatus
    }

    /****below for volume  ***/
    override fun onProgressControlStart(view: View) {
        // A drag start marks a user change and sets the playback button animations to zero length.
        // It then calls UI.setVolumeChangedView with true and starts the 500 ms loop that writes
        // ancBar's progress to the device.
        userChangeVolume = true
        animationStop()
        UI.setVolumeChangedView(true, tvVolumeView, playInfoForeground, device as AbstractSpeakerDevice?)
        // For line-in while the center button shows play, the bar is drawn white and then
        // recolored by updateVolumeBarColor.
        if (device != null && (device as AbstractSpeakerDevice).isLineIn && ivPlay?.tag === "PLAY") {
            volumeBar?.setColor(UI.getColor(R.color.white), UI.getColor(R.color.white))
            volumeBar?.invalidate()
            updateVolumeBarColor((device as AbstractSpeakerDevice).deviceColor)
        }
        myHandler.sendEmptyMessage(HANDLER_DELAY_SET_ANC_LEVEL)
    }

    /**
     * Updates the number and the volume bar during a drag. The device is written by the 500 ms
     * loop, not here.
     */
    override fun onProgressChange(view: View, progress: Int) {
        tvVolumeView?.setText(progress.toString())
        updateVolume(progress)
    }

    /**
     * A drag end writes the final value to currAncLevel, redraws and stops the 500 ms loop.
     * renovateView also calls it with a null view to apply the stored level.
     */
    override fun onProgressControlEnd(view: View?, progress: Int) {
        userChangeVolume = false
        updateVolume(progress)
        device.currAncLevel = progress
        updateAncLevel()
        myHandler.removeMessages(HANDLER_DELAY_SET_ANC_LEVEL)
    }

    /**
     * Refreshes play info only for this fragment's device.
     */
    override fun onPlayerDataChange(deviceId: String) {
        if (deviceId == speakerId) {
            updatePlayInfo(device)
        }
    }

    /**
     * Stores every value in progress but commits a level only on an exact step. With LEVEL_GAP 25,
     * 75 becomes level 3, while 60 leaves the level unchanged. A level equal to the current one is
     * not written again.
     */
    private fun onProgressChangeToSetAncLevel(anc: Int) {
        progress = anc
        if (anc % LEVEL_GAP != 0) {
            return
        }
        val level = anc / LEVEL_GAP
        if (ancLevelValue != level) {
            ancLevelValue = level
            device.currAncLevel = ancLevelValue
        }
    }

    /**
     * Turns talk-through off when the dial reaches 0 while talk-through is on.
     */
    private fun talkThroughSwitch() {
        if (progress == 0 && device.talkThroughOnStatus) {
            device.talkThroughOnStatus = false
        }
    }

    /***  events ****/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FWUpdateNotifyEvent) {
        // Firmware events for this device: status 75 or result 0 refreshes the update icon, and
        // any other result hides it. Events without info are ignored.
        if (event.key == device.key) {
            val mInfo = event.mInfo
            if (mInfo != null) {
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
        // Charging changes refresh the update icon and the upgrade button state.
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
        // Battery level changes also refresh an open battery dialog.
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
        // Status update: refreshes the wear entry, the battery dialog and the whole ANC area.
        if (event.key == device.key) {
            updateWearing()
            updateBatteryLevel()
            judgeDeviceAndStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirWearEvent) {
        // open == 1 carries a result: it cancels a pending post-play step, stores both earbud
        // results and draws them. Any other value calls gotoSoundspace on the host activity.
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
     * Coalesces level-related events. The first one schedules a refresh in 800 ms, and later ones
     * for the same device are ignored until that refresh clears waitingUpdateAncLevel. Example:
     * three events 100 ms apart lead to one refresh, 800 ms after the first.
     */
    private fun delayAnc(key: String) {
        if (key == device.key && !waitingUpdateAncLevel) {
            waitingUpdateAncLevel = true
            myHandler.sendEmptyMessageDelayed(HANDLER_DELAY_ANC_LEVEL, 800L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AncLevelUpdateEvent) {
        delayAnc(event.key)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HushStatusEvent) {
        // Redraws only when the reported talk-through state differs from the cached one.
        if (event.key == device.key && device.talkThroughOnStatus != event.talkStatus) {
            showTalkThrough()
        }
    }

    /**
     * Treats the wearer as detected before redrawing.
     */
    private fun showTalkThrough() {
        ancWearStatus = true
        judgeDeviceAndStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AutoAncStatusEvent) {
        // Redraws at once for this device, then also schedules the delayed refresh; delayAnc
        // repeats the key check.
        if (event.key == device.key) {
            judgeDeviceAndStatus()
        }

        delayAnc(event.key)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MovementStepStatusEvent) {
        // Movement changes use only the delayed refresh.
        delayAnc(event.key)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceRemovedEvent) {
        super.onEventMainThread(event)
        // Matches either earbud address, not only the device key.
        if (event.key == device.airLeftAddr || event.key == device.airRightAddr) {
            if (batteryDialog != null) batteryDialog?.dismiss()
            HeadsetDetailActivity.wearingDialog?.dismiss()
        }
    }

    override fun onClick(v: View?) {
        // Built up front and used by the settings and voice-assistant branches; other branches
        // build their own Intent.
        val intent = Intent()
        when (v?.id) {

            R.id.speaker_detail_settings -> {
                intent.setClass(activity!!, SpeakerSettingsActivity::class.java)
                intent.putExtra("SOUNDSPACE_ITEM", device.key)
                startActivity(intent)
                NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting", speakerId)
            }

            R.id.speaker_detail_firmware_update -> {
                checkNetwork()
            }

            R.id.rl_add_favorite -> {
                stopShakeFavouriteIcon()
                // Shows channels when saved channel info exists. Otherwise a toast tells an empty
                // channel list apart from missing channel data.
                if (FavoriteChannelUtil.haveChannelInfoExist(device.key)) {
                    channelDisplay()
                } else {
                    if (FavoriteChannelUtil.emptyChannelData(device.key)) {
                        ToastHelper.showToast(
                            activity as Activity,
                            context.resources.getString(R.string.bt_radio_notice_empty_channle),
                            null
                        )
                    } else {
                        ToastHelper.showToast(
                            activity as Activity,
                            context.resources.getString(R.string.bt_radio_notice_no_channle_data),
                            null
                        )
                    }
                }
            }

            R.id.rl_select_plus -> {
                // Opens the guide screen while isShowPlus1Tips is set, and the device selection
                // screen otherwise.
                if (configManager.isShowPlus1Tips) {
                    val intent = Intent(context, BTSelectSlaveGuideActivity::class.java)
                    intent.putExtra("SOUNDSPACE_ITEM", device.key)
                    startActivity(intent)
                }
                else {
                    startActivity(Intent(context, BTSelectSlaveActivity::class.java))
                }
                NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", speakerId)
            }

            R.id.playback_detail_center -> {
                // Tag "PLAY" sends play and any other tag sends pause; the tag itself is not
                // changed here.
                if (ivPlay?.tag == "PLAY") {
                    device.setPlayControlBT35(playCommand)
                    animationPlay = UI.animationStart(ivPlay)

                }
                else {
                    device.setPlayControlBT35(pauseCommand)
                    animationPause = UI.animationStart(ivPlay)
                }
            }

            R.id.playback_detail_prev -> {
                device.setPlayControlBT35(prevCommand)
                animationPrev = UI.animationStart(ivPrev)
            }

            R.id.playback_detail_next -> {
                device.setPlayControlBT35(nextCommand)
                animationNext = UI.animationStart(ivNext)
            }
            R.id.cityMixMax -> {
                AirDialogHelper.deviceAirMaxBuilders(context, device as LSSDPNode)
            }
            // With both earbuds out, only a notice shows; otherwise the wear dialog opens.
            R.id.wearingStatus -> {
                val leftInEar = device.isAirLeftInEar
                val rightInEar = device.isAirRightInEar
                if (!leftInEar && !rightInEar) {
                    AlertDialogHelper.nextBuilderNoback(activity as Activity, getString(R.string.dialog_title_notice), getString(R.string.anc_test_tips),
                        getString(R.string.virtual_device_need_help_ok))
                } else {
                    onWearingStatus()
                }
            }
            // Keeps the dialog so power events can update it and a removal event can close it.
            R.id.ivCheckBattery -> {
                batteryDialog = AirDialogHelper.deviceAirBatteryBuilders(context, device as LSSDPNode)
            }
            // Opens voice-assistant settings through the host activity, keyed by speakerId.
            R.id.ivVS -> {
                intent.putExtra("SOUNDSPACE_ITEM", speakerId)
                intent.setClass(headsetDetailActivity, VSSettingActivity::class.java)
                headsetDetailActivity.startActivity(intent)
            }

            // Flips between the ANC and volume areas.
            R.id.anc_music_switch -> {
                switchControlContainer()
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    /**
     * Builds and shows the wear-fit dialog. Only one can exist at a time: the dialog lives in a
     * static field on HeadsetDetailActivity, and this method returns early when that field is set.
     * The first screen waits for tvSure; the result arrives as AirWearEvent and postPlay draws it.
     * Each close path stops the tone, releases the system audio source and clears the field.
     */
    private fun onWearingStatus() {
        if (HeadsetDetailActivity.wearingDialog != null) return
        val builder = SmartDialog.newDialog(headsetDetailActivity)
        builder.setCancelable(false)
        windowView = LayoutInflater.from(headsetDetailActivity)
            .inflate(com.zalrivik.R.layout.dialog_wearing_status, null)
        // Dismissal stops the tone, releases the system audio source, clears the shared reference
        // and posts that detection playback has stopped.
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
            override fun onBackPressed(smartDialog: SmartDialog) {
                WearDetectMediaPlayer.stop(speakerId)
                MediaPlayerManager.getInstance().releaseSystemAudioSource()
                smartDialog.dismiss()
                HeadsetDetailActivity.wearingDialog = null
            }
        })


        // The result texts stay hidden until postPlay picks which one applies.
        tvDesOk = windowView.findViewById(R.id.tv_detecting_des2)
        tvDesOk.visibility = View.GONE
        tvDetectFAQ = windowView.findViewById(R.id.tv_detecting_des)
        tvDetectFAQ.visibility = View.GONE
        ivCancel = windowView.findViewById<View>(R.id.ivCancel)
        llBottom = windowView.findViewById(R.id.llBottom)

        wearDetect1 = windowView.findViewById(R.id.wearDetect1)
        wearDetect2 = windowView.findViewById(R.id.wearDetect2)
        wearDetect2.visibility = View.GONE
        tvSure = windowView.findViewById(R.id.tvSure)

        // Requests transient audio focus, then blocks the calling thread for 200 ms before
        // flagging the device for wear detection.
        MediaPlayerManager.getInstance()
            .requestGainTransientAudioFocus()
        SystemClock.sleep(200)

        val device = device
        device?.wearCoupleDetect = 1

        // Start or retry. Switches to the in-progress layout, runs a 4200 ms animator and sets
        // wear detection again. It then waits 650 ms on the calling thread and plays the test tone
        // for 4200 ms with WearingStatusPlayCallback.
        tvSure.setOnClickListener {
            wearDetect2.visibility = View.GONE
            tvSure.setText(R.string.anc_test_btn02)
            windowView.findViewById<TextView>(R.id.tvDescription).visibility =
                View.INVISIBLE
            llBottom.visibility = View.GONE
            wearDetect1.visibility = View.VISIBLE
            (windowView.findViewById<View>(R.id.wearDetectLoading) as GifView).setImageResourceId(
                com.zalrivik.R.drawable.wearing_status
            )
            val animator = ValueAnimator.ofInt(0, 100)
            animator?.duration = (4200).toLong()
            animator?.start()
            val device = this.device
            device?.wearCoupleDetect = 1
            SystemClock.sleep(650)
            // Play the wear-detection tone while the loading animation runs
            WearDetectMediaPlayer.play(
                speakerId,
                4200,
                WearingStatusPlayCallback(this)
            )
        }


        ivCancel.setOnClickListener {
            WearDetectMediaPlayer.stop(speakerId)
            MediaPlayerManager.getInstance().releaseSystemAudioSource()
            HeadsetDetailActivity.wearingDialog?.dismiss()
            HeadsetDetailActivity.wearingDialog = null
        }
        // Tapping outside closes the dialog only when no detection is running.
        windowView.findViewById<View>(R.id.bgView).setOnClickListener {
            if (!isDetecting) {
                WearDetectMediaPlayer.stop(speakerId)
                MediaPlayerManager.getInstance().releaseSystemAudioSource()
                HeadsetDetailActivity.wearingDialog?.dismiss()
                HeadsetDetailActivity.wearingDialog = null
            }
        }

        // The empty listener makes the card clickable, so taps on it do not reach bgView.
        windowView.findViewById<View>(R.id.cardView).setOnClickListener {}
        // Posts that detection playback started only when the dialog was created.
        HeadsetDetailActivity.wearingDialog?.let {
            it.show()
            EventBus.getDefault().post(SmartWearDetectionPlayingEvent(true))
        }
    }

    /**
     * Draws the wear result once per detection. It returns unless isDetecting is set, clears it,
     * fills each side's text and ring from getWearDetectResults, and switches to the result
     * layout.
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
        needRewearing = needRewearing || b1

        llBottom.visibility = View.VISIBLE
        wearDetect1.visibility = View.INVISIBLE
        wearDetect2.visibility = View.VISIBLE

        // If either side needs re-wearing, the FAQ link and the retry button show; otherwise only
        // the success text shows.
        if (!needRewearing) {
            tvDetectFAQ.visibility = View.GONE
            tvSure.visibility = View.GONE
            tvDesOk.visibility = View.VISIBLE
        } else {
            tvDetectFAQ.visibility = View.VISIBLE
            tvSure.visibility = View.VISIBLE
            tvDesOk.visibility = View.GONE
        }

        // Clearing shouldCloseWear keeps the dialog open across the pause caused by opening
        // WearingActivity.
        tvDetectFAQ.setOnClickListener {
            shouldCloseWear = false
            startActivity(Intent(activity, WearingActivity::class.java))
        }
    }

    // Returns the status text, the ring drawable and whether the earbud should be re-worn
    private fun getWearDetectResults(airWearLeftCoupleDetect: Int?, isLeft: Boolean): Triple<String, Int, Boolean> {
        // Maps one earbud's result code. 1 (good fit) and 3 (perfect fit) need nothing. 0 (poor
        // fit), 2 (fail), 4 (not placed), and null or any other code need re-wearing. The same
        // mapping serves both sides.
        var needRewearing = false
        val string: String
        val i: Int
        when {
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
        if (event.key == device.key) {
            // Acts only when the sensor state changes; each change redraws the ANC area.
            if (this.ancWearStatus != event.sensourStatus) {
                this.ancWearStatus = event.sensourStatus

                //关闭佩戴检测的时候，关闭通透模式
                if (device.model == SpeakerModel.ONEAR)
                    // For ONEAR models, turning the sensor off also turns talk-through off.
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

    /**
     * Applies color after the base class. It sets the volume ring color (white for cloudy white,
     * the default otherwise), the toggle icon, and the device's text color on the dial and labels,
     * and picks the voice-assistant and battery icons by color.
     */
    override fun updateColor(deviceColor: DeviceColor) {
        super.updateColor(deviceColor)

        this.seekBarContainer?.run {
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
        return player?.isPlaying ?: false
    }

    /**
     * Shows the smart level when smart ANC is on, else the manual level.
     */
    private fun updateVolume() {
        updateVolume(if (device.autoAncStatus) device.airAutoAncLevel else device.currAncLevel)
    }

    /**
     * Writes the value to the bar and the text. It also redraws the labels, so each volume update
     * redraws the ANC labels too.
     */
    private fun updateVolume(volumeValue: Int) {
        volumeBar?.progress = volumeValue
        tvVolumeView?.text = "$volumeValue"
        this.setAllTexts()
    }

    /**
     * Swaps the visible pair of areas. Of the ANC and volume areas, the visible one shrinks
     * horizontally over 300 ms while the other grows after a 300 ms delay. Talk-through and
     * playback cross-fade: the outgoing one goes to 0.5 over 400 ms, the incoming one rises from 0
     * over 400 ms after 200 ms. Clicks are turned off on all four areas, and listeners are
     * attached to the grow, fade-out and fade-in animators.
     */
    private fun switchControlContainer() {
        if (!switchingControlContainer) {
            switchingControlContainer = true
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
                anim.startDelay = 300
                anim.start()
                anim.addUpdateListener { valueAnimator -> v2?.scaleX = valueAnimator.animatedValue as Float }
            }
            animRotateIn!!.addListener(
                SwitchControlContainerListener3(v1, v2, this, visible)
            )
            val containers = arrayOf(talkThroughContainer, playbackControlContainer)
            // Index 0 when talk-through is visible, so talk-through fades out and playback fades
            // in; otherwise the reverse.
            val v = if (talkThroughContainer?.visibility == View.VISIBLE) 0 else 1
            val v3 = containers[v]
            val v4 = containers[(v + 1) % 2]
            v3?.isClickable = false
            v4?.isClickable = false
            animFadeOut = ValueAnimator.ofFloat(1f, 0.5f).also { anim ->
                anim.duration = 400
                anim.interpolator = AccelerateInterpolator()
                anim.start()
                anim.addUpdateListener { valueAnimator -> v3?.alpha = valueAnimator.animatedValue as Float }
            }
            animFadeOut!!.addListener(
                SwitchControlContainerListener5(v3)
            )
            animFadeIn = ValueAnimator.ofFloat(0f, 1f).also { anim ->
                anim.duration = 400
                anim.startDelay = 200
                anim.interpolator = AccelerateInterpolator()
                anim.start()
                anim.addUpdateListener { valueAnimator -> v4?.alpha = valueAnimator.animatedValue as Float }
                // The incoming area is made visible at alpha 0 so it can fade in.
                v4?.alpha = 0f
                v4?.visibility = View.VISIBLE
            }
            animFadeIn!!.addListener(
                SwitchControlContainerListener7(v3, v4)
            )
        }
    }

    /**
     * With play info showing, the toggle shows the ANC icon. Otherwise it shows the music icon for
     * cloudy white and the ANC icon for other colors.
     */
    fun updateAncMusicSwitchBtn() {

        val img = if (showingPlayInfoUI) {
            when (getDeviceColor()) {

                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> R.drawable.musicview_btn_citymix_white
                else -> R.drawable.musicview_btn_citymix
            }
        } else {
            when (getDeviceColor()) {

                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> R.drawable.musicview_btn_music_white
                else -> R.drawable.musicview_btn_citymix
            }
        }

        imageAncMusicSwitch?.setImageResource(img)
    }

    /**
     * 释放动画
     */
    internal fun releaseAnimators() {
        // Detaches update listeners so running animators stop touching views, then drops them.
        // progressAnimatorHelper is released only with a device present, because onCreateView
        // returns before assigning it when there is no device.
        if (animRotateIn != null) {
            animRotateIn!!.removeAllUpdateListeners()
        }
        animRotateIn = null

        if (animRotateOut != null) {
            animRotateOut!!.removeAllUpdateListeners()
        }
        animRotateOut = null

        if (animFadeIn != null) {
            animFadeIn!!.removeAllUpdateListeners()
        }
        animFadeIn = null

        if (animFadeOut != null) {
            animFadeOut!!.removeAllUpdateListeners()
        }
        animFadeOut = null


        if (device != null) {
            progressAnimatorHelper.release()
        }
    }

    /**
     * Sets the playback button animations' duration to 0 when a drag starts.
     */
    private fun animationStop() {
        animationPlay?.duration = 0
        animationPause?.duration = 0
        animationPrev?.duration = 0
        animationNext?.duration = 0
    }

    /**
     * Returns null without a device, so each color when in this class falls to its else branch.
     */
    private fun getDeviceColor(): DeviceColor? {
        var deviceColor: DeviceColor? = null
        if (device != null) {
            deviceColor = device!!.deviceColor
        }
        return deviceColor
    }

    /**
     * Holds the fragment weakly; a message for a fragment that has been collected is dropped.
     */
    internal class MyHandler(context: AirPlusDetailFragment) : Handler() {
        private val mContext: WeakReference<AirPlusDetailFragment>

        init {
            mContext = WeakReference(context)
        }

        override fun handleMessage(msg: Message) {
            val theClass = mContext.get() ?: return
            // An exception from a step is printed and swallowed, so one failing message does not
            // stop later ones.
            try {
                when (msg.what) {
                    // Drag step: moves the dial, turns talk-through off at 0, and commits the
                    // level when the value is an exact step.
                    HANDLER_RENOVATE_USER_CONTROL_ANIMATION_PROGRESS -> {
                        //拖动过程中设置气压
                        theClass.ancBar.progress = msg.arg1
                        theClass.progress = msg.arg1
                        theClass.talkThroughSwitch()
                        theClass.onProgressChangeToSetAncLevel(msg.arg1)
                    }
                    HANDLER_RENOVATE_RECEIVE_PROGRESS -> {
                        theClass.ancBar.progress = msg.arg1 //刷新气压圆圈
                        theClass.progress = msg.arg1
                    }
                    // Delayed level refresh. Clears the coalescing flag, reloads the level in use,
                    // queues it as the animator's next target and redraws. Only manual mode
                    // animates the dial.
                    HANDLER_DELAY_ANC_LEVEL -> {
                        //设置气压环位置和气压
                        theClass.waitingUpdateAncLevel = false
                        theClass.ancLevelValue = if (theClass.device!!.autoAncStatus)
                            theClass.device!!.airAutoAncLevel
                        else
                            theClass.device!!.currAncLevel
                        theClass.progressAnimatorHelper.nextProgress = theClass.ancLevelValue
                        theClass.ancEightLevel = theClass.device!!.currAncEightLevel
                        theClass.ancWearStatus = true

                        if (!theClass.device!!.autoAncStatus) {
                            theClass.animateToProgress()
                        }
                        theClass.judgeDeviceAndStatus()
                    }
                    HANDLER_DELAY_SET_ANC_LEVEL -> {
                        //拖动过程中刷新ANC气压，每隔 500ms 在气压拖动时发送消息
                        sendEmptyMessageDelayed(HANDLER_DELAY_SET_ANC_LEVEL, 500)
                        theClass.device!!.currAncLevel = theClass.ancBar.progress
                    }
                    // Smart-level poll: requests movement while the level is still negative, and
                    // the ANC mode every time. setAllTexts schedules it again while the level
                    // stays negative.
                    HANDLER_DELAY_GET_ANC_LEVEL -> {
                        if (theClass.device!!.airAutoAncLevel < 0) {
                            theClass.device!!.fetchAirMovement()
                        }
                        theClass.device!!.fetchAncMode()
                    }
                    // Requests the wear result, blocks for 200 ms and draws the result, but only
                    // while detection is running.
                    HANDLER_DELAY_POST_PLAY -> //佩戴检测
                        if (theClass.isDetecting) {
                            theClass.device?.fetchWearCoupleDetect()
                            SystemClock.sleep(200)
                            theClass.postPlay()
                        }
                    else ->
                        GTLog.e("[AirPlusDetailFragment]", "handler msg.what : " + msg.what)
                }
            }catch (e:Exception){
                e.printStackTrace()

            }
        }
    }

    /**
     * Asks about smart ANC. No keeps the reminder on; Yes turns it off and enables smart ANC. Both
     * redraw the switch.
     */
    private fun showAutoANCTipDialog(){
        AlertDialogHelper.askBuilder(
            getActivity(),
            getString(R.string.alert_profile_register_title),
            getString(R.string.track1_auto_hint_des)
        ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            override fun onClickNo() {
                configManager.isShowSmartCityMixRemind = true
                updateThirdSeekBar()
            }
            override fun onClickYes() {
                configManager.isShowSmartCityMixRemind = false
                updateThirdSeekBar()
                device!!.autoAncStatus = true
            }
        })
    }

    private fun updateBatteryLevel() {
        if (device == null) return
        // An earbud counts as in the case only while the case reports power above 0. The open
        // battery dialog gets both flags and each earbud's connection state.
        val inLeftCase = device!!.airCasePower > 0 && device!!.isAirLeftInCase
        val inRightCase = device!!.airCasePower > 0 && device!!.isAirRightInCase
        batteryDialog?.update(device, inLeftCase, inRightCase, device!!.isAirLeftConnected, device!!.isAirRightConnected, false)
    }
}
