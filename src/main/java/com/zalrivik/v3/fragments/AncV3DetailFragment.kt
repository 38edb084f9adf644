/*
 * Drives a headset's noise-control screen: it shows the current ANC mode, lets the user change it,
 * sets a manual level, and runs an in-ear fit test. A selector maps each position to a selector
 * code, and the code sends the matching device mode. Device events arrive through EventBus on the
 * main thread and end in uiCycleAllUpdate, which picks the background, the animated scene page and
 * the mode label from the mode, the sub-mode bits and which earbuds are in the ear. A
 * weak-referenced Handler delays refreshes and repeats manual-level writes while the ring is
 * dragged. Views are lateinit and found in onCreateView, so onResume, the event handlers and the
 * handler messages must run only after it has returned a view.
 */
package com.zalrivik.v3.fragments

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.SpeakerDetailAnimationHelper
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.NoTouchViewPager
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G
import com.zalrivik.v3.widget.ThirdSwitchSeekBarModel
import com.lxj.xpopup.core.BasePopupView
import com.zalrivik.R
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.DevicePlayInfoManager
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.animation.AnimationUtils
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalrivik.v3.ANCV3FromDeviceEvent
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.AirWearEvent
import com.zalrivik.v3.AncLevelUpdateEvent
import com.zalrivik.v3.AutoAncStatusEvent
import com.zalrivik.v3.ChargingStatusGetEvent
import com.zalrivik.v3.ChargingStatusNotifyEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.FWUpdateNotifyEvent
import com.zalrivik.v3.KaraokeStatusEvent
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
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.fragments.ANCDetailPageResManager.Companion.SceneIndex
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.CircularProgressInterface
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
 * Keeps the UI state in fields that the event handlers, the selector listener and MyHandler all
 * share, so every path re-renders through the same methods. Most state comes from the device
 * object on each render and is not cached here.
 */
class AncV3DetailFragment : BaseDetailFragment() {

    /**
     * Built in onCreateView from the device colour. It supplies the gif list, the background
     * drawables, the loading spinner and the string id for each mode label, so colour-specific
     * resources come from one place.
     */
    private lateinit var ancDetailPageResManager: ANCDetailPageResManager

    /**
     * Touch is turned off, so pages change only when uiGifViewUpdate calls setCurrentItem.
     */
    private lateinit var gifViewPager: NoTouchViewPager

    private lateinit var rlSelectPlus: LinearLayout

    private lateinit var tvSelectPlus: TextView

    private lateinit var ivSelectPlus: ImageView

    private lateinit var ancMode: TextView

    private lateinit var ancLevel: TextView

    private lateinit var ivBgInCycle: ImageView

    private lateinit var tvSingleInEar: TextView

    private lateinit var ivCheckBattery: ImageView

    private var progress = 0

    /**
     * String resource id last written to ancMode, or 0 when the label is hidden. From 0 the next
     * label appears at once; from any other id it is swapped with a fade.
     */
    private var prevModeNameIndex = 0

    /**
     * Page whose gif is playing, so onPageSelected can stop and fade out that page before it
     * starts the new one.
     */
    private var prevPagerIndex = 0

    /**
     * True while a delayed refresh message is queued. delayCycle will not queue a second one, so a
     * burst of device events leads to a single refresh.
     */
    private var waitingUpdateAncLevel = false

    /**
     * When this is true at view creation, the level ring container and the talk-through container
     * start hidden.
     */
    private var showingPlayInfoUI = false

    private var switchingControlContainer = false

    private var mAncCircleProgressDrawing = false

    private var ancWearStatus = true  //ANC左右耳是否佩戴正常

    private var isSport = false

    /**
     * Set when the user picks the auto position while the device is not already in mode 4, and
     * cleared by ANCV3FromDeviceEvent. While it is set, uiCycleAllUpdate ignores the sub-mode bits
     * and shows the Normal scene, unless an Air Plus 2 call is flagged.
     */
    private var isWaitingFromAutoAncResult = false

    /**
     * Holds the label id that the fade-out listener writes when it ends. Because the listener
     * reads this field, a newer id set during the fade still wins.
     */
    private var currAncModeId = 0
    private var animFadeIn: ValueAnimator? = null
    private var animFadeOut: ValueAnimator? = null
    private var animRotateIn: ValueAnimator? = null
    private var animRotateOut: ValueAnimator? = null
    private var scaleAnimation: Animation? = null

    /**
     * Dismissed when either earbud of this device is removed.
     */
    private var debugDialog: BasePopupView? = null

    private lateinit var headsetDetailActivity: HeadsetDetailActivity

    private lateinit var tvSure: TextView

    private lateinit var wearDetect1: Group

    private lateinit var wearDetect2: ConstraintLayout

    private lateinit var wearingStatus: LinearLayout

    internal lateinit var tvTestWearStatus: TextView

    private lateinit var tvDesOk: View

    private lateinit var ivThirdSwitchBg: ImageView

    private lateinit var ivTalkThrough: ImageView

    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G

    private lateinit var thirdSwitchBarMode: TextView

    private lateinit var thirdSwitchSeekBarModel: ThirdSwitchSeekBarModel

    private lateinit var thirdSwitchSeekBarContainer: View
    private var talkThroughContainer: View? = null

    private lateinit var gifWind: GifView

    private var cycleControlContainer: View? = null

    private lateinit var cycleValue: TextView

    private lateinit var cycleBar: CircularContinuousDotSeekBar

    private lateinit var ivVS: ImageView

    private lateinit var tvSportSmartDetection: TextView

    private lateinit var llBottom: LinearLayout

    private lateinit var tvDetectFAQ: View

    private lateinit var ll_save_container: LinearLayout

    private lateinit var ivSaveConfig: ImageView

    private lateinit var tvSaveConfig: TextView

    private lateinit var windowView: View

    /**
     * Replaced with the device colour in onResume. uiSaveUpdate uses it to choose the save button
     * variant, and onConfigurationChanged uses it to re-apply colours.
     */
    private var color = DeviceColor.PEPPER_BLACK
    /**
     * Kept after the battery button opens it, so power and charging events can push new values
     * into the open dialog through updateBatteryLevel.
     */
    private var batteryDialog: AirDialogHelper? = null

    private val configManager = SCManager.getInstance()

    /**
     * Assigned when the wearing dialog is built. postPlay shows it again after a test ends.
     */
    internal lateinit var ivCancel: View

    private lateinit var loadingAnc: ProgressBar

    /**
     * Animates cycleBar toward a level. Its nextProgress holds at most one queued target, where -1
     * means nothing is queued, and the end listener set up in onCreateView starts that target.
     */
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper


    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it. The
     * fragment is created on the main thread, so messages run there.
     */
    @SuppressLint("HandlerLeak")
    internal val myHandler = MyHandler(this)

    private val controlDotAnimationHelper = SpeakerDetailAnimationHelper()

    /**
     * postPlay and the delayed post-play message act only while this is true, and postPlay clears
     * it. While it is true, a tap on the dialog backdrop does not close the wearing dialog.
     */
    internal var isDetecting = false

    /**
     * onPause closes the static wearing dialog unless this was cleared. The FAQ link clears it, so
     * the dialog survives WearingActivity covering this screen. onPause then sets it back to true.
     */
    private var shouldCloseWear = true

    /**
     * Duration in ms of the label fade-out. uiModeNameInCycleUpdate sets it to 0 when both earbuds
     * are out, so the next label change has no visible fade.
     */
    private var textAnimTime = 160L

    /**
     * Copied from the device in onCreate. It decides whether the sport switch, the battery icon
     * and the save button appear, which selector layout is used, and how long AncLevelUpdateEvent
     * waits.
     */
    private var devicePropertyModel = DevicePropertyModel.NONE

    private lateinit var sportSwitchLaylout: ConstraintLayout

    protected lateinit var tvSportSwitchLeft: MarqueeTextView

    protected lateinit var tvSportSwitchRight: MarqueeTextView


    protected lateinit var ivSportSwitchLeft: ImageView

    protected lateinit var ivSportSwitchRight: ImageView

    protected lateinit var ivSportQuestion: ImageView

    //动画区域
    private val gifViews: MutableList<GifView> = ArrayList()


    /**
     * The cast throws ClassCastException if the host activity is not a HeadsetDetailActivity. The
     * activity is kept for starting the voice settings screen and building the wearing dialog.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        headsetDetailActivity = context as HeadsetDetailActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // With no bound device the user is sent back to HomeActivity, and CLEAR_TOP with
        // SINGLE_TOP reuses an existing home instance. This fragment still goes on, and
        // onCreateView returns null for it.
        if (device == null) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            requireActivity().startActivity(intent)
        } else {
            this.devicePropertyModel = device.mDevicePropertyModel
            GTLog.d(TAG, devicePropertyModel.toString())
        }

    }

        /**
         * Passes the device id under the "id" argument key, so it survives fragment recreation.
         */
            // The speaker id is passed under the "id" key.
    companion object {
        private const val TAG = "[AncV3DetailFragment]"
        fun newInstance(id: String): AncV3DetailFragment {
            val fragment = AncV3DetailFragment()
            val md = Bundle()
            md.putString("id", id)
            fragment.arguments = md
            return fragment
        }

        private const val ROTATE_ANIM_TIME = 300L
        private const val FADE_ANIM_TIME = 400L
        private const val DETECT_FAQ_ANIMATION_TIME = 600L

        //myHandler consts.
        private const val HANDLER_RENOVATE_USER_CONTROL_ANIMATION_PROGRESS = 1
        private const val HANDLER_RENOVATE_RECEIVE_PROGRESS = 2
        /**
         * MSG_UPDATE_UI, START_TOUCH and MSG_POWER_CONSTRAIN declared further down reuse the
         * values 3, 4 and 6. Messages sent under those names are handled by the
         * HANDLER_DELAY_CYCLE_LEVEL, HANDLER_DELAY_SET_CYCLE_LEVEL and HANDLER_DELAY_POST_PLAY
         * branches.
         */
        private const val HANDLER_DELAY_CYCLE_LEVEL = 3
        private const val HANDLER_DELAY_SET_CYCLE_LEVEL = 4
        private const val HANDLER_DELAY_GET_CYCLE_LEVEL = 5
        private const val HANDLER_DELAY_POST_PLAY = 6


    }

    /**
     * Inflates the layout, keeps the views in lateinit fields and wires the listeners. The order
     * matters: the resource manager must exist before the spinner and the gifs are loaded, the gif
     * pager must be built before the first uiGifViewUpdate, and the save views must be found
     * before uiSaveUpdate reads them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null leaves every lateinit view unset. onResume then finishes the activity
        // because the device lookup fails, before any view is used.
        val d = device ?: return null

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

        // The sport detection switch is shown only for TrackPlus2. Every other model hides the
        // whole row here, and uiCycleAllUpdate later toggles it by mode.
        if (d.mDevicePropertyModel == DevicePropertyModel.TrackPlus2) {
            sportSwitchLaylout.visibility = View.VISIBLE
            tvSportSwitchLeft.text = getString(R.string.text_ambient_pass_through_on)
            tvSportSwitchRight.text = getString(R.string.text_ambient_pass_through_off)
            ivSportSwitchLeft.setOnClickListener {
                // 这里仅仅是控制开关，需要等到设备通知下来才可更改UI
                device.sportDetectStatus.setToDevice(true)
            }
            // As with the left button, this only sends the request. The images change when the
            // device value arrives through the observer below.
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

                // Clearing this flag stops uiCycleAllUpdate from opening this guide by itself on
                // later sport-mode renders.
                val scManager: SCManager = SCManager.getInstance()
                scManager.setFirstShowSportGuide(false);
            }

            // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
            // It re-reads the value with !!, which throws if the device ever posts null.
            d.sportDetectStatus.observe(this.viewLifecycleOwner) {
                uiSportSwitchUpdate(device.sportDetectStatus.value!!)
            }
        } else {
            sportSwitchLaylout.visibility = View.GONE
        }

        cycleValue = view.findViewById(R.id.noise_delta)

        cycleBar = view.findViewById(R.id.anc_control_seek_bar)
        // Sets the ring maximum from the model's ancBarMax before the ring is styled and before
        // the animator helper is attached to it.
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

        // When an animation ends, a queued target (not -1) starts next and the queue resets to -1.
        // For example, if the ring is animating to 8 and the handler queues 12, the ring reaches
        // 8, then animates to 12. The screen is re-rendered after every animation ends.
        progressAnimatorHelper = ProgressAnimatorHelper(cycleBar,
                object : ProgressAnimatorHelper.ProgressAnimatorListener {
                    override fun onAnimationEnd(toProgress: Int, nextProgress: Int) {
                        if (nextProgress != -1) {
                            GTLog.d("[AncV3DetailFragment]", "executeProgressAnimator next")
                            progressAnimatorHelper.executeProgressAnimator(nextProgress)
                            progressAnimatorHelper.nextProgress = -1
                        }
                        uiCycleAllUpdate()
                    }
                })

        // Must run before the uiGifViewUpdate call below, because that call reads gifViewPager.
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

        var tvcity = view.findViewById<MarqueeTextView>(R.id.tv_city)
        // updateTradeMarkStyle may return null. In that case the label keeps its layout text.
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
        // Returns at once for any model except TypeCPlus, so other models keep the save
        // container's layout visibility.
        uiSaveUpdate()

        isSport = false
        // The starting scene before any device state is rendered. onResume re-renders straight
        // after.
        uiGifViewUpdate(ANCDetailPageResManager.Companion.SceneIndex.Standing2)

        cycleControlContainer = view.findViewById(R.id.anc_control_container)
        talkThroughContainer = view.findViewById(R.id.talk_through_container)
        if (showingPlayInfoUI) {
            cycleControlContainer?.visibility = View.GONE
            talkThroughContainer?.visibility = View.GONE
        }

        // color specific modification
        when (getDeviceColor()) {
            // Each colour turns on its own mask gif over the animation and picks the sport info
            // icon whose tint contrasts with it. The white and pink variants share the white icon.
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
        // The selector gets the device colour and the background image view it should update when
        // the position changes.
        thirdSwitchSeekBar.init(d.deviceColor, ivThirdSwitchBg)
        thirdSwitchSeekBar.setSeekTouchListener(object : ThirdSwitchSeekBar2G.SeekTouchListener {
            // Positions 1 to 3 are turned into a selector code through the current model's sf_
            // fields, and anything else falls back to code 1. For example, with a model whose
            // sf_2st is 2, touching position 2 gives code 2, which selects auto ANC.
            override fun onSelected(seekBar: ThirdSwitchSeekBar2G, position: Int) {
                // map the selected position to the mode configured for it
                val mode = when (position) {
                    1 -> seekBar.thirdSwitchSeekBarModel.sf_1st
                    2 -> seekBar.thirdSwitchSeekBarModel.sf_2st
                    3 -> seekBar.thirdSwitchSeekBarModel.sf_3st
                    else -> 1
                }
                // Selector codes and device modes differ: code 1 sends mode 5, code 2 sends mode
                // 4, code 3 sends mode 1, code 5 sends mode 3 and code 7 sends mode 6. The mode is
                // sent only if the device is not already in it, but the UI switch always runs, so
                // the label and position refresh either way.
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
                            // The flag is set before the request, so the first render after this
                            // shows the Normal scene instead of sub-mode bits left over from
                            // before.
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
                        GTLog.e("[AncV3DetailFragment]", "should not be here, mode:$mode")
                        // An unknown selector code changes no mode. It asks the device for its
                        // full ANC state instead, and the reply event re-renders the screen.
                        device.fetchANCV3()
                    }
                }
            }
        })

        wearingStatus = view.findViewById(R.id.wearingStatus)
        wearingStatus.setOnClickListener(this)
        // Hides the wearing-test entry when both fit results are -1.
        updateWearing()

        thirdSwitchSeekBarContainer.visibility = View.VISIBLE
        // hide select button
        rlSelectPlus.visibility = View.GONE
        // hide talk through switcher
        ivTalkThrough.visibility = View.GONE
        ivVS = view.findViewById(R.id.ivVS)
        ivVS.setOnClickListener(this)
        cycleValue.visibility = View.VISIBLE

        // Registered here and removed in onDestroy. Until then, play info changes call back into
        // this fragment even while it is paused.
        DevicePlayInfoManager.getInstance().addPlayInfoChangeListener(this)

        return view
    }

    /**
     * 修改sportswitch的显示，在多种状态切换时修改
     */
    @Suppress("LocalVariableName")
    private fun uiSportSwitchUpdate(isSportDetectOn: Boolean) {
        GTLog.d("[AncV3DetailFragment]", "uiSportSwitchUpdate: $isSportDetectOn")
        // When detection is on, the left (pass-through on) button uses its selected image and the
        // right its unselected one; when off, the two swap. Colour index 1 is cloudy white and
        // uses the _black drawables, 2 is rose pink and uses pink text, and 0 is any other colour.
        if (isSportDetectOn) {
            val index: Int = when (getDeviceColor()) {
                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> 1
                DeviceColor.ROSE_PINK_FOR_TYPEC -> 2
                else -> 0
            }
            when (index) {
                1 -> {
                    ivSportSwitchLeft.setImageResource(R.drawable.anc_manual_select_black)
                    ivSportSwitchRight.setImageResource(R.drawable.anc_smart_unselect_black)
                    tvSportSwitchLeft.setTextColor(UI.getColor(R.color.white))
                    tvSportSwitchRight.setTextColor(UI.getColor(R.color.black))
                }
                2 -> {
                    ivSportSwitchLeft.setImageResource(R.drawable.anc_manual_select_white)
                    ivSportSwitchRight.setImageResource(R.drawable.anc_smart_unselect_white)
                    tvSportSwitchLeft.setTextColor(UI.getColor(R.color.group_bg_pink))
                    tvSportSwitchRight.setTextColor(UI.getColor(R.color.white))
                }
                else -> {
                    ivSportSwitchLeft.setImageResource(R.drawable.anc_manual_select_white)
                    ivSportSwitchRight.setImageResource(R.drawable.anc_smart_unselect_white)
                    tvSportSwitchLeft.setTextColor(UI.getColor(R.color.black))
                    tvSportSwitchRight.setTextColor(UI.getColor(R.color.white))
                }
            }
        } else {
            val _index: Int = when (getDeviceColor()) {
                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> 1
                DeviceColor.ROSE_PINK_FOR_TYPEC -> 2
                else -> 0
            }

            when (_index) {
                1 -> {
                    ivSportSwitchLeft.setImageResource(R.drawable.anc_manual_unselect_black)
                    ivSportSwitchRight.setImageResource(R.drawable.anc_smart_select_black)
                    tvSportSwitchLeft.setTextColor(UI.getColor(R.color.black))
                    tvSportSwitchRight.setTextColor(UI.getColor(R.color.white))
                }
                2 -> {
                    ivSportSwitchLeft.setImageResource(R.drawable.anc_manual_unselect_white)
                    ivSportSwitchRight.setImageResource(R.drawable.anc_smart_select_white)
                    tvSportSwitchLeft.setTextColor(UI.getColor(R.color.white))
                    tvSportSwitchRight.setTextColor(UI.getColor(R.color.group_bg_pink))
                }
                else -> {
                    ivSportSwitchLeft.setImageResource(R.drawable.anc_manual_unselect_white)
                    ivSportSwitchRight.setImageResource(R.drawable.anc_smart_select_white)
                    tvSportSwitchLeft.setTextColor(UI.getColor(R.color.white))
                    tvSportSwitchRight.setTextColor(UI.getColor(R.color.black))
                }
            }
        }
    }

    /**
     * Creates one square GifView per resource, sized from anc_bg_height_smaller and stopped, then
     * shows them in a pager whose adapter hands out these same instances. No views are created per
     * page.
     */
    private fun uiGifViewInit(view: View) {
        val resID = ancDetailPageResManager.gifs
        val heightPx = resources.getDimension(R.dimen.anc_bg_height_smaller)
        for (resIdG in resID) {
            val view = GifView(requireActivity()).apply {
                this.layoutParams = ViewGroup.LayoutParams(heightPx.toInt(), heightPx.toInt())
                setImageResourceId(resIdG)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            view.stop()
            gifViews.add(view)
        }
        gifViewPager = view.findViewById(R.id.gifViewPager)
        gifViewPager.setTouchable(false)
        gifViewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return gifViews.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            // The view is added to the container in a stopped state. Only onPageSelected starts
            // playback.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = gifViews[position]
                view.stop()
                container.addView(view)
                return view
            }
        }

        // Keeps every page attached, so the adapter, which does not override destroyItem, is never
        // asked to remove one.
        gifViewPager.setOffscreenPageLimit(gifViews.size)
        gifViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Stops the old page's gif and starts the new one. In auto mode (4) the two pages
            // cross-fade over 500 ms; in other modes the new page is just made fully opaque.
            override fun onPageSelected(position: Int) {
                gifViews[prevPagerIndex].stop()
                gifViews[position].start()
                GTLog.d("VVVV", "p=$position")
                if (device.mAncV3_Mode == 4) {
                    ObjectAnimator.ofFloat(gifViews[prevPagerIndex], "alpha", 1f, 0f).setDuration(500).start()
                    ObjectAnimator.ofFloat(gifViews[position], "alpha", 0f, 1f).setDuration(500).start()
                } else {
                    gifViews[position].alpha = 1f
                }
                prevPagerIndex = position
            }
        })
    }
    /**
     * modeNameIndex is a string id from getModeNameInCycle, or 0 to hide the label. For example,
     * going from the Normal label to the Wind label fades the text from 1 to 0.1 over
     * textAnimTime, then sets the Wind text and fades back to 1 over 200 ms. The same id again
     * changes nothing but keeps the label visible.
     */
    private fun uiModeNameInCycleUpdate(modeNameIndex: Int) {
        if (modeNameIndex <= 0) {
            ancMode.visibility = View.INVISIBLE

            prevModeNameIndex = 0
        } else {
            if (modeNameIndex != prevModeNameIndex) { // 状态不一样更新，一样就什么都不做
                currAncModeId = modeNameIndex
                ancMode.animation?.cancel()

                // With no label on screen there is nothing to fade out, so the text and full alpha
                // are set right away.
                if (prevModeNameIndex == 0) {
                    ancMode.setText(currAncModeId)
                    ancMode.alpha = 1f
                } else {

                    ObjectAnimator.ofFloat(ancMode, "alpha", 1f, 0.1f)
                        .setDuration(textAnimTime)
                        .apply {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    ancMode.setText(currAncModeId)
                                    ObjectAnimator.ofFloat(ancMode, "alpha", 0.1f, 1f)
                                        .setDuration(200)
                                        .start()
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationStart(animation: Animator) {}
                            })
                        }.start()

                }
                // Updated as soon as the fade starts, so a repeated call with the same id during
                // the fade does not start a second one.
                prevModeNameIndex = currAncModeId
            }
            ancMode.visibility = View.VISIBLE
        }

        // Runs after the animation has been chosen, so the new duration applies only to the next
        // label change.
        textAnimTime = if (isTwoOutEar()) 0L else 160L
    }

    /**
     * Resets the ring's upper bound to the model's ancBarMax. judgeDeviceAndStatus and the karaoke
     * switch call it before new progress is applied.
     */
    fun cycleBarReinit() {
        cycleBar.setMaxProgress(device.mDevicePropertyModel.ancBarMax)
    }

    /**
     * Active only for TypeCPlus. When the ANC or ear-monitor level differs from what is stored,
     * the button is clickable and uses its active image and text colours; otherwise it is greyed
     * and not clickable. STORMY_BLACK uses the opposite image pair from the other colours.
     */
    private fun uiSaveUpdate() {
        if (devicePropertyModel != DevicePropertyModel.TypeCPlus) return
        if (ll_save_container.visibility != View.VISIBLE)
            ll_save_container.visibility = View.VISIBLE
        if (device.isANCorEarMonitorLevelChanged()) {
            ivSaveConfig.setImageResource(
                if (color == DeviceColor.STORMY_BLACK_FOR_TYPEC) R.drawable.btn_coreplus_save_white else R.drawable.btn_coreplus_save_black
            )
            tvSaveConfig.setTextColor(
                UI.getColor(
                    if (color == DeviceColor.STORMY_BLACK_FOR_TYPEC) R.color.white_text_color else R.color.color_text_black
                )
            )
            ll_save_container.isClickable = true

        } else {
            ivSaveConfig.setImageResource(
                if (color == DeviceColor.STORMY_BLACK_FOR_TYPEC) R.drawable.btn_coreplus_save_black else R.drawable.btn_coreplus_save_white
            )
            tvSaveConfig.setTextColor(
                UI.getColor(
                    if (color == DeviceColor.STORMY_BLACK_FOR_TYPEC) R.color.gray_text_color else R.color.white_text_color
                )
            )
            ll_save_container.isClickable = false
        }
    }

    /**
     * The close scene hides the pager. Any other scene shows the page at that SceneIndex ordinal.
     * The jump has no scroll animation, and the pager is hidden during it so no half-drawn
     * transition appears. onPageSelected still runs and starts that page's gif.
     */
    private fun uiGifViewUpdate(sceneIndex: SceneIndex) {
        when (sceneIndex) {
            SceneIndex.close -> {
                gifViewPager.visibility = View.GONE
            }
            else -> {
                if (gifViewPager.currentItem != sceneIndex.ordinal) { // jump to the new page without a scroll animation
                    gifViewPager.visibility = View.GONE
                    gifViewPager.setCurrentItem(sceneIndex.ordinal, false)
                }
                gifViewPager.visibility = View.VISIBLE
            }
        }
    }

    private fun uiWindUpdate() {
        // Either of the two lowest sub-mode bits (mask 3) turns on the wind overlay, drawn in the
        // variant for the device colour. Otherwise the overlay is hidden.
        if (device.mAncV3_SubMode and 3 != 0) {
            when (getDeviceColor()) {
                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> gifWind.setImageResourceId(R.drawable.wind_noise_black)
                DeviceColor.ROSE_PINK_FOR_TYPEC -> gifWind.setImageResourceId(R.drawable.wind_noise_pink)
                else -> gifWind.setImageResourceId(R.drawable.wind_noise_white)
            }
            gifWind.visibility = View.VISIBLE
        } else {
            gifWind.visibility = View.GONE
        }
    }

    private fun updateWearing() {
        // A fit value of -1 on both sides hides the entry. Any other value, including results from
        // an earlier test, keeps it shown.
        val isL: Boolean = device.airWearLeftCoupleDetect == -1
        val isR: Boolean = device.airWearRightCoupleDetect == -1
        if (isL && isR) { // 当前两个都不在耳就隐藏
            wearingStatus.visibility = View.GONE
        } else {
            wearingStatus.visibility = View.VISIBLE
        }
    }

    private fun isAirP2Calling(): Boolean {
        // True only for an Air Plus 2 whose sub-mode has bit 0x80 set. Manual and talk-through
        // rendering use this to show the calling scene, and it disables the ring.
        return device.isAirplus2() && ((device.mAncV3_SubMode and 0x80) > 0)
    }

    /**
     * The single renderer for the ring area. It resets to the close scene, background index 4, and
     * hidden spinner and value. It then picks the scene, the background and the label from wear
     * state, mode and sub-mode, and applies all three at the end. Callers may call it at any time
     * after onCreateView, since it reads everything from the device.
     */
    private fun uiCycleAllUpdate() {
        ancMode.visibility = View.INVISIBLE
        var bgIndex: Int
        var modeNameIndex: Int
        var gifIndex: ANCDetailPageResManager.Companion.SceneIndex
        loadingAnc.visibility = View.GONE
        cycleValue.visibility = View.GONE
        gifIndex = ANCDetailPageResManager.Companion.SceneIndex.close
        // This default remains in the auto branches that set no background, such as the
        // walking-with-0x8 and quiet cases. For those, getBg(4) is shown.
        bgIndex = 4
        val cityMixBgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
        GTLog.d(
            "[AncV3DetailFragment]",
            "uiCycleAllUpdate(): inearstatus:${if (isTwoInEar()) "twoInEar" else if (isTwoOutEar()) "twoOutEar" else "oneInEar"}, ancMode:${device.mAncV3_Mode}, ancSubMode:${device.mAncV3_SubMode}, manualLevel:${device.mAncV3_ManualLevel}, isWaitingFromAutoAncResult:${isWaitingFromAutoAncResult}"
        )
        //Two off ear
        if (isTwoOutEar()) {
            // With both earbuds out, the ring is hidden and made transparent, and the selector is
            // half transparent and disabled. Fading in is left to the in-ear branch, which
            // restores full alpha.
            thirdSwitchBarMode.visibility = View.GONE
            cycleBar.visibility = View.GONE
            cycleBar.alpha = 0f
            thirdSwitchSeekBarContainer.alpha = 0.5f
            thirdSwitchSeekBar.isEnabled = false
            gifWind.visibility = View.GONE
            tvSingleInEar.visibility = View.GONE
            gifIndex = ANCDetailPageResManager.Companion.SceneIndex.close
            bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
            modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.close)
        } else { //Two in ear or one in ear
            // Picks the left-only text when the left earbud is in, and the right-only text
            // otherwise. The text appears only for an Air Plus 2 with exactly one earbud in.
            tvSingleInEar.text =
                context.resources.getString(if (isLeftInEar()) R.string.info_left_use_only else R.string.info_right_use_only)
            tvSingleInEar.visibility = if (device.isAirplus2() && isSingleInEar()) View.VISIBLE else View.GONE
            thirdSwitchSeekBarContainer.alpha = 1f
            thirdSwitchSeekBar.isEnabled = true
            cycleBar.alpha = 1f
            when (device.mAncV3_Mode) {
                4 -> {
                    sportSwitchLaylout.visibility = View.GONE
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    //没有收到自动anc结果之前，默认为普通模式
                    if (isWaitingFromAutoAncResult && !isAirP2Calling()) {
                        gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Standing2
                        bgIndex = 5
                        modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Normal)
                    } else {
                        uiWindUpdate()
                        // The checks run in order: wind bits, then call bit 0x80, then bit 0x40,
                        // then the rest. For example, sub-mode 0x42 has wind bit 0x2, so the Wind
                        // label shows; 0x80 is clear and 0x40 is set, so the Walking scene plays
                        // on background 1.
                        if ((device.mAncV3_SubMode and 0x3) != 0) { //wind
                            modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Wind)
                            gifIndex = if ((device.mAncV3_SubMode and 0x80) != 0) ANCDetailPageResManager.Companion.SceneIndex.Calling else if ((device.mAncV3_SubMode and 0x40) != 0) ANCDetailPageResManager.Companion.SceneIndex.Walking else ANCDetailPageResManager.Companion.SceneIndex.Standing2
                            bgIndex = 1
                        } else if ((device.mAncV3_SubMode and 0x80) != 0) { //call
                            gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Calling
                            modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                            bgIndex = 2
                        } else if ((device.mAncV3_SubMode and 0x40) != 0) { //walk
                            // Under bit 0x40: 0x48 gives Walking and Normal on the default
                            // background 4, 0x60 gives the traval scene with the Noise label on
                            // background 6, and plain 0x40 gives Walking and Normal on background
                            // 5.
                            if ((device.mAncV3_SubMode and 0x8) != 0) { //standing
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Walking
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Normal)
                            } else if ((device.mAncV3_SubMode and 0x20) != 0) { //zao zhao yin
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.traval
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Noise)
                                bgIndex = 6
                            } else {
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Walking
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Normal)
                                bgIndex = 5
                            }
                        } else { //standing
                            // With 0x40 and 0x80 clear: bit 0x08 gives Quiet on background 4, bit
                            // 0x20 gives traval and Noise on 6, and neither gives Standing2 and
                            // Normal on 5.
                            if ((device.mAncV3_SubMode and 0x8) != 0) { //quiet
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Quiet
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Quiet)
                            } else if ((device.mAncV3_SubMode and 0x20) != 0) { //zao zhao yin
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.traval
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Noise)
                                bgIndex = 6
                            } else { //normal
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Standing2
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Normal)
                                bgIndex = 5
                            }
                        }
                    }
                }
                3 -> {
                    if (device.isTrackPlus2()) {
                        sportSwitchLaylout.visibility = View.GONE
                    }
                    cycleBar.visibility = View.VISIBLE
                    if (device.isAirplus2()) { //Airplus 2 distinguish calling
                        // The ring stays disabled while an Air Plus 2 call is flagged, so no
                        // manual level can be sent during a call. Other models leave the ring's
                        // enabled state alone.
                        cycleBar.setEnable(!isAirP2Calling())
                    }
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    cycleValue.text = device.mAncV3_ManualLevel.toString()
                    gifWind.visibility = View.GONE
                    // Negative levels count as 0, and each 4 levels moves the background one step,
                    // up to 7. For example, level 13 gives 13/4 = 3, level 30 gives 7, and level
                    // -1 gives 0.
                    val findALevel = device.mAncV3_ManualLevel.coerceAtLeast(0) / 4
                    bgIndex = if (findALevel >= 7) 7 else findALevel
                    if (isAirP2Calling()) {
                        gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Calling
                        modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                        cycleValue.visibility = View.GONE
                    } else {
                        cycleValue.visibility = View.VISIBLE
                        // In manual mode the number on the ring replaces the text label, so the
                        // label id is 0 and gets hidden.
                        modeNameIndex = 0
                    }
                }
                1 -> {
                    if (device.isTrackPlus2()) {
                        sportSwitchLaylout.visibility = View.GONE
                    }
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    gifWind.visibility = View.GONE
                    if (isAirP2Calling()) {
                        gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Calling
                        modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                        // During an Air Plus 2 call, talk-through shows the calling scene on the
                        // CityMix background instead of the AncLevel1 one.
                        bgIndex = cityMixBgIndex
                    } else {
                        bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel1.ordinal
                        modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.TT)
                    }
                }
                6 -> {
                    if (device.isTrackPlus2()) {
                        sportSwitchLaylout.visibility = View.VISIBLE
                    }
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    gifWind.visibility = View.GONE
                    // Bit 0x4 picks the Running scene. Otherwise the scene stays close and the
                    // pager is hidden in sport mode.
                    if ((device.mAncV3_SubMode and 0x4) != 0) {
                        gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Running
                    }
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel1.ordinal
                    // The sport guide opens by itself on a sport render only while the question
                    // icon is visible and the first-show flag is still set. Its click handler
                    // clears the flag, so the guide opens once.
                    if (ivSportQuestion.visibility == View.VISIBLE && SCManager.getInstance().isFirstShowSportGuide) {
                        ivSportQuestion.callOnClick()
                    }
                    modeNameIndex = 0
                }
                5 -> {
                    if (device.isTrackPlus2()) {
                        sportSwitchLaylout.visibility = View.GONE
                    }
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    gifWind.visibility = View.GONE
                    ancMode.visibility = View.VISIBLE
                    gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Wind
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel1.ordinal
                    modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Wind)
                }
                else -> {
                    if (device.isTrackPlus2()) {
                        sportSwitchLaylout.visibility = View.GONE
                    }
                    cycleBar.visibility = View.GONE
                    gifIndex = ANCDetailPageResManager.Companion.SceneIndex.close
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
                    modeNameIndex = 0
                }
            }
        }
        // The background and the scene page are applied after the branches, so every branch only
        // has to set the indexes. The label goes last so its fade starts after the scene change.
        ivBgInCycle.setImageResource(ancDetailPageResManager.getBg(bgIndex))
        ivBgInCycle.visibility = View.VISIBLE
        GTLog.d("[AncV3DetailFragment]","gifIndex ${gifIndex}")
        uiGifViewUpdate(gifIndex)
        uiModeNameInCycleUpdate(modeNameIndex)
    }

    /**
     * Sets the selector label and moves the selector to code 3. Talk-through, wind, karaoke and
     * sport render directly, while manual and auto go through refreshAll, which also rebuilds the
     * selector model.
     */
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
        // The ring is placed at the device level before refreshAll renders, so the number and
        // background match right away.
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

    /**
     * Reached only from KaraokeStatusEvent on a TYPE_C_PLUS model. It uses selector code 4 and
     * loads the ear-monitor volume into the ring after resetting its maximum.
     */
    private fun uiSwitchToKaraoke(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode.text = context.getResources().getString(R.string.text_citymix_mode_karaoke)
        thirdSwitchBarMode.visibility = View.VISIBLE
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

    /**
     * Picks the selector layout for the model, falling back to the TypeCPlus layout, then puts the
     * label and position in line with the device mode. A mode with no branch here, such as 0,
     * keeps whatever position setSwitchMode left.
     */
    private fun updateThirdSeekBar() {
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
        thirdSwitchSeekBar.setSwitchMode(thirdSwitchSeekBarModel)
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

    /**
     * Looks the device up again by speakerId on every resume and finishes the host if it is
     * missing or uses the PR_BLE_AD protocol. It then copies the device state into the base-class
     * fields, rebuilds the selector, animates the ring and renders through the matching switch
     * method.
     */
    override fun onResume() {
        super.onResume()
        device = DeviceManager.getInstance().getDevice(speakerId) as LSSDPNode?
        val check = device == null || device.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD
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
        when (device.mAncV3_Mode) {
            1 -> uiSwitchToTalkThrought(thirdSwitchSeekBar)
            3 -> uiSwitchToAncManual(thirdSwitchSeekBar)
            4 -> uiSwitchToAncAuto(thirdSwitchSeekBar)
            5 -> uiSwitchToWind(thirdSwitchSeekBar)
            6 -> uiSwitchToSport(thirdSwitchSeekBar)
        }

        // For the NONE model, the current progress value is pushed to the device as the manual
        // level through the normal end-of-drag path.
        if (devicePropertyModel == DevicePropertyModel.NONE) {
            onProgressControlEnd(null, progress)
        }
    }

    override fun onPause() {
        GTLog.d("[AncV3DetailFragment]", "onPause")
        super.onPause()
        // The wearing dialog lives in a static field on HeadsetDetailActivity. It is dismissed and
        // cleared here unless the FAQ link asked to keep it.
        if (shouldCloseWear) {
            HeadsetDetailActivity.wearingDialog?.dismissNow()
            HeadsetDetailActivity.wearingDialog = null
        }
        shouldCloseWear = true
    }

    /**
     * Removes the play info listener, drops the animator listeners, closes any open wearing dialog
     * and releases the control-dot animator.
     */
    override fun onDestroy() {
        super.onDestroy()
        DevicePlayInfoManager.getInstance().removeUpdateListener(this)
        releaseAnimators()
        HeadsetDetailActivity.wearingDialog?.dismissNow()
        controlDotAnimationHelper.releaseFadeDotAnimator()
    }
    /**
     * These instance constants share values with the handler codes: MSG_UPDATE_UI is 3,
     * START_TOUCH is 4 and MSG_POWER_CONSTRAIN is 6, so they are handled by the branches with
     * those same numbers.
     */
    private val TAG = "[AncV3DetailFragment]"
    private val MSG_UPDATE_UI = 3
    private val MSG_POWER_CONSTRAIN = 6
    private val START_TOUCH = 4

    private fun adaptBottomMenu() {
        // For a grouped device, the link-product button is disabled and dimmed.
        if (device.isGrouped()) {
            this.rlSelectPlus.isEnabled = false
            this.ivSelectPlus.imageAlpha = 100
            this.tvSelectPlus.alpha = 0.5f
        }
    }

    private fun isTwoOutEar(): Boolean {
        // All of these helpers return false when the model lacks wear detection. On such models
        // uiCycleAllUpdate never takes the both-out branch, and the single-ear note stays hidden.
        return devicePropertyModel.supportWearDetect && (!device.isAirLeftInEar && !device.isAirRightInEar)
    }

    private fun isSingleInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && (device.isAirLeftInEar && !device.isAirRightInEar || !device.isAirLeftInEar && device.isAirRightInEar)
    }

    private fun isTwoInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && (device.isAirLeftInEar && device.isAirRightInEar)
    }

    private fun isLeftInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && device.isAirLeftInEar
    }

    private fun isRightInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && device.isAirRightInEar
    }

    /**
     * Order: reset the ring maximum, rebuild the selector for the current mode, then render.
     * Rendering last means the label and ring reflect the new bound and position.
     */
    private fun judgeDeviceAndStatus() {
        cycleBarReinit()
        updateThirdSeekBar()
        uiCycleAllUpdate()
    }

    /**
     * Does nothing while a drawing flag is set or when the device is not in manual mode (3).
     * Negative levels, which the device may report before it is set up, are not animated.
     */
    private fun animateToProgress() {
        GTLog.d(
            TAG,
            "animateToProgress(): mAncCircleProgressDrawing:" + this.mAncCircleProgressDrawing + "  mAncV3_ManualLevel:" + device.mAncV3_ManualLevel
        )
        if (mAncCircleProgressDrawing) {
            return
        }
        // mode 3 is the manual ANC level
        if (device.mAncV3_Mode == 3) {
            val manualLevel = device.mAncV3_ManualLevel
            if (manualLevel >= 0) {
                progressAnimatorHelper.executeProgressAnimator(manualLevel)
            }
        }
    }

    private fun scaleZone() {
        scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.narrow_zone)
        this.ivTalkThrough.startAnimation(scaleAnimation)
    }

    private fun releaseZone() {
        scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.release_narrow_zone)
        this.ivTalkThrough.startAnimation(scaleAnimation)
        NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage(
            "talkthrough",
            requireActivity().javaClass,
            speakerId
        )
    }

    private fun talkThroughSwitchClick() {
        device.setTalkThroughOnStatus(!device.talkThroughOnStatus)
    }


    /**
     * Stops the base-class playback animations. START_TOUCH has value 4, so the handler runs its
     * HANDLER_DELAY_SET_CYCLE_LEVEL branch: it writes the ring level and re-posts itself every 500
     * ms while the finger stays down.
     */
    override fun onProgressControlStart(view: View) {
        GTLog.d(TAG, "onProgressControlStart")
        animationStop()
        myHandler.sendEmptyMessage(START_TOUCH)
    }

    /**
     * Only re-renders while dragging. The device is written by the handler loop and at the end of
     * the drag.
     */
    override fun onProgressChange(view: View, progress: Int) {
        GTLog.d(TAG, "onProgressChange progress:$progress")
        uiCycleAllUpdate()
    }

    /**
     * Sends the final level, renders, and cancels the repeating write loop. onResume also calls it
     * with a null view for the NONE model.
     */
    override fun onProgressControlEnd(view: View?, progress: Int) {
        GTLog.d(TAG, "onProgressControlEnd progress:$progress")
        device.setAncV3_ManualLevel(progress)
        uiCycleAllUpdate()
        myHandler.removeMessages(START_TOUCH)
    }

    private fun talkThroughSwitch() {
        if (this.progress == 0 && device.talkThroughOnStatus) {
            device.setTalkThroughOnStatus(false)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FWUpdateNotifyEvent) {
        // A status of 0x4b, or a zero result, re-checks the upgrade icon through showFMUpdateIcon.
        // Any other result hides the icon.
        if (event.key == device.key) {
            val mInfo = event.mInfo
            if (mInfo != null) {
                if (mInfo.updateStatus == 0x4b) {
                    showFMUpdateIcon()
                } else {
                    if (mInfo.result == 0) {
                        showFMUpdateIcon()
                    } else {
                        ivUpgrade.visibility = View.GONE
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChargingStatusGetEvent) {
        // Charging state affects both the upgrade icon and the upgrade button, so both are
        // refreshed on every get or notify for this device.
        if (event.key == device!!.key) {
            chargingStatus = event.info
            showFMUpdateIcon()
            setUpgradeNextButtonStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChargingStatusNotifyEvent) {
        if (event.key == device!!.key) {
            chargingStatus = event.info
            showFMUpdateIcon()
            setUpgradeNextButtonStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: PowerLevelGetEvent) {
        super.onEventMainThread(event)
        // Events for other devices are ignored. A matching level updates the base field, the
        // upgrade icon and button, and the open battery dialog.
        if (device == null || event.key != device!!.key) {
            return
        }
        batteryLevel = event.info
        showFMUpdateIcon()
        setUpgradeNextButtonStatus()
        updateBatteryLevel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PowerLevelNotifyEvent) {
        if (device == null || event.key != device!!.key) {
            return
        }
        batteryLevel = event.info
        showFMUpdateIcon()
        setUpgradeNextButtonStatus()
        updateBatteryLevel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: AirUpdateEvent) {
        super.onEventMainThread(event)
        // A general update for this device refreshes the fit entry, the battery dialog and the
        // full ANC render.
        if (event.key == device.key) {
            updateWearing()
            updateBatteryLevel()
            judgeDeviceAndStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirWearEvent) {
        if (event.key == device.key) {
            // open == 1 carries fit results. Any pending message 6 (the delayed post-play) is
            // removed so results are not shown twice, then the left and right values are stored
            // and shown. Any other value sends the host to the soundspace screen, and the host
            // must be a ToolBarActivity for that cast.
            if (event.open == 1) {
                myHandler.removeMessages(MSG_POWER_CONSTRAIN)
                device.airWearLeftCoupleDetect = event.left
                device.airWearRightCoupleDetect = event.right
                postPlay()
            } else {
                (activity as ToolBarActivity).gotoSoundspace()
            }
        }
    }
    /**
     * Only the first event for this device in a window queues a refresh. For example, three level
     * events within 800 ms queue one message, and the flag clears when the handler runs it.
     */
    private fun delayCycle(key: String, time: Long) {
        if (key == device.key && !waitingUpdateAncLevel) {
            waitingUpdateAncLevel = true
            myHandler.sendEmptyMessageDelayed(MSG_UPDATE_UI, time)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AncLevelUpdateEvent) {
        GTLog.d("[AncV3DetailFragment]", "event AncLevelUpdateEvent" + event.key)
        // TypeCPlus refreshes after 10 ms. Other models wait 800 ms, so a burst of level events
        // collapses into one refresh.
        if (devicePropertyModel == DevicePropertyModel.TypeCPlus) {
            delayCycle(event.key, 10)
        } else {
            delayCycle(event.key, 800)
        }
    }

    /**
     * Marks the wear state as normal and runs the full reset-and-render sequence.
     */
    private fun refreshAll() {
        ancWearStatus = true
        judgeDeviceAndStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AutoAncStatusEvent) {
        // Renders the auto result at once for this device. The delayed refresh is also queued, and
        // delayCycle ignores it for other devices.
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
        // The removal key is compared with both earbud addresses, so losing either earbud closes
        // the battery, wearing and debug dialogs.
        if (event.key == device.airLeftAddr || event.key == device.airRightAddr) {
            batteryDialog?.dismiss()
            HeadsetDetailActivity.wearingDialog?.dismiss()
            debugDialog?.dismiss()
        }
    }

    override fun onClick(v: View?) {
        val intent = Intent()
        when (v?.id) {
            R.id.speaker_detail_firmware_update -> {
                checkNetwork()
            }

            R.id.speaker_detail_settings -> {
                intent.setClass(requireActivity(), SpeakerSettingsActivity::class.java)
                intent.putExtra("SOUNDSPACE_ITEM", this.device.key)
                startActivity(intent)
                NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting", speakerId)
            }

            R.id.rl_select_plus -> {
                // Select Link Product
                if (configManager.isShowPlus1Tips()) {
                    val intent2 = Intent(context, BTSelectSlaveGuideActivity::class.java)
                    intent2.putExtra("SOUNDSPACE_ITEM", device.key)
                    startActivity(intent2)
                } else {
                    startActivity(Intent(context, BTSelectSlaveActivity::class.java))
                }
                NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", speakerId)
            }

            R.id.ivVS -> {
                intent.putExtra("SOUNDSPACE_ITEM", speakerId)
                intent.setClass(headsetDetailActivity, VSSettingActivity::class.java)
                headsetDetailActivity.startActivity(intent)
            }

            R.id.ivCheckBattery -> {
                // Air devices get the per-earbud battery dialog, and other devices the single-icon
                // one. The dialog is kept so later events can update it.
                if (device.isAir) {
                    batteryDialog = AirDialogHelper.deviceAirBatteryBuilders(context, device)
                } else {
                    batteryDialog = AirDialogHelper.deviceIconBatteryBuilders(context, device)
                }
            }

            R.id.ll_save_container -> {
                AlertDialogHelper.askBuilder(
                    context,
                    getString(R.string.dialog_title_notice),
                    getString(R.string.coreplus_detail_dialog),
                    getString(R.string.coreplus_detail_btn_save),
                    getString(R.string.alert_no)
                )
                    .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                        // After a confirmed save, the button is re-rendered. If the device now
                        // reports no unsaved change, it turns inactive.
                        override fun onClickYes() {
                            device.setUsbSaveAncAndEarMonitor()
                            uiSaveUpdate()
                        }
                    })
            }

            R.id.wearingStatus -> {
                // The fit test opens only with both earbuds in. Otherwise a notice explains the
                // requirement.
                if (device.isAirLeftInEar && device.isAirRightInEar) {
                    onWearingStatus()
                } else {
                    AlertDialogHelper.nextBuilderNoback(
                        activity,
                        getString(R.string.dialog_title_notice),
                        getString(R.string.anc_test_tips),
                        getString(R.string.virtual_device_need_help_ok)
                    )
                }
            }

            R.id.cityMixMax -> {
                AirDialogHelper.deviceAirMaxBuilders(context, device)
            }

            else -> {
                super.onClick(v)
            }
        }
    }

    // Shows the dialog that checks how both earbuds are worn
    private fun onWearingStatus() {
        // The static dialog field guards against a second dialog. Every close path sets it back to
        // null so a later test can open.
        if (HeadsetDetailActivity.wearingDialog != null) {
            return
        }
        // Builds the fit-test dialog, requests transient audio focus, and sends
        // setWearCoupleDetect(1). Pressing the confirm button rechecks both earbuds, switches to
        // the detecting layout, starts a 4200 ms progress, and plays the test sound with
        // WearDetectPlayCallback. Results come back through AirWearEvent or the delayed post-play
        // message and are drawn by postPlay.
        val builder = SmartDialog.newDialog(headsetDetailActivity)
        builder.setCancelable(false)
        windowView =
            LayoutInflater.from(headsetDetailActivity).inflate(R.layout.dialog_wearing_status, null)
        // Every dismissal stops the test sound, releases the audio source, clears the static field
        // and posts false on SmartWearDetectionPlayingEvent, which pairs with the true posted when
        // the dialog is shown.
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
                smartDialog.dismiss()
                HeadsetDetailActivity.wearingDialog = null
            }
        })

        tvDesOk = windowView.findViewById(R.id.tv_detecting_des2)
        tvDesOk.visibility = View.GONE

        tvDetectFAQ = windowView.findViewById(R.id.tv_detecting_des)
        tvDetectFAQ.visibility = View.GONE


        ivCancel = windowView.findViewById(R.id.ivCancel)
        llBottom = windowView.findViewById(R.id.llBottom)
        wearDetect1 = windowView.findViewById(R.id.wearDetect1)
        wearDetect2 = windowView.findViewById(R.id.wearDetect2)

        wearDetect2.visibility = View.GONE

        tvSure = windowView.findViewById(R.id.tvSure)

        MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
        // Blocks the calling (main) thread for 200 ms after the focus request, before the detect
        // command is sent.
        SystemClock.sleep(200)


        device?.setWearCoupleDetect(1)
        tvSure.setOnClickListener {

            // The confirm button doubles as a retry after a poor result, so both earbuds are
            // checked again on every press.
            if (!device.isAirLeftInEar || !device.isAirRightInEar) {
                AlertDialogHelper.nextBuilderNoback(
                    activity,
                    getString(R.string.dialog_title_notice),
                    getString(R.string.anc_test_tips),
                    getString(R.string.virtual_device_need_help_ok)
                )
                return@setOnClickListener
            }

            wearDetect2.visibility = View.GONE
            tvSure.setText(R.string.anc_test_btn02)
            MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
            windowView.findViewById<TextView>(R.id.tvDescription).visibility = View.INVISIBLE
            llBottom.visibility = View.GONE
            wearDetect1.visibility = View.VISIBLE
            val loadingImage = windowView.findViewById<GifView>(R.id.wearDetectLoading)
            loadingImage.setImageResourceId(R.drawable.wearing_status)

            // The same 4200 ms is used for the progress animator and passed as the play length, so
            // the two end together.
            val animationTime = 4200
            val animation : ValueAnimator = ValueAnimator.ofInt(0, 100)
            animation.setDuration(animationTime.toLong())
            animation.start()
            device?.setWearCoupleDetect(1)

            // Blocks the main thread for 650 ms between sending the detect command and starting
            // the test sound.
            SystemClock.sleep(650)
            WearDetectMediaPlayer.play(
                speakerId,
                animationTime.toLong(),
                WearDetectPlayCallback(this)
            )

        }
        ivCancel.setOnClickListener {
            WearDetectMediaPlayer.stop(speakerId)
            MediaPlayerManager.getInstance().releaseSystemAudioSource()
            HeadsetDetailActivity.wearingDialog?.dismiss()
            HeadsetDetailActivity.wearingDialog = null
        }

        // Backdrop taps close the dialog only when no test is running. Taps on the card itself are
        // consumed by an empty listener, so they do not reach the backdrop.
        windowView.findViewById<View>(R.id.bgView).setOnClickListener {
            if (!isDetecting) {
                WearDetectMediaPlayer.stop(speakerId)
                HeadsetDetailActivity.wearingDialog?.dismiss()
                HeadsetDetailActivity.wearingDialog = null
            }
        }
        windowView.findViewById<View>(R.id.cardView)
            .setOnClickListener {
            }

        HeadsetDetailActivity.wearingDialog?.let {
            it.show()
            EventBus.getDefault()
                .post(SmartWearDetectionPlayingEvent(true))
        }

    }

    /**
     * Runs at most once per test, because it returns unless isDetecting is set and then clears it.
     * It fills each side's text and ring image from the stored fit values. If either side needs
     * attention it shows the FAQ link and the retry button; otherwise it shows the confirmation
     * text.
     */
    private fun postPlay() {
        if (!isDetecting) {
            return
        }

        isDetecting = false
        ivCancel.visibility = View.VISIBLE

        val ringLeft = windowView.findViewById<ImageView>(R.id.ringLeft)
        val tvLeftWearStatus = windowView.findViewById<TextView>(R.id.tvLeftWearStatus)
        val resultLeft = getWearDetectResults(device?.airWearLeftCoupleDetect, true)

        tvLeftWearStatus.text = resultLeft.first
        ringLeft.setImageResource(resultLeft.second)

        val ringRight = windowView.findViewById<ImageView>(R.id.ringRight)
        val tvRightWearStatus = windowView.findViewById<TextView>(R.id.tvRightWearStatus)
        val resultRight = getWearDetectResults(device?.airWearRightCoupleDetect, false)

        tvRightWearStatus.text = resultRight.first
        ringRight.setImageResource(resultRight.second)

        llBottom.visibility = View.VISIBLE
        wearDetect1.visibility = View.INVISIBLE
        wearDetect2.visibility = View.VISIBLE

        if (resultLeft.third || resultRight.third) {
            tvDetectFAQ.visibility = View.VISIBLE
            tvSure.visibility = View.VISIBLE
            tvDesOk.visibility = View.GONE

        } else {
            tvDetectFAQ.visibility = View.GONE
            tvSure.visibility = View.GONE
            tvDesOk.visibility = View.VISIBLE
        }



        // Clearing shouldCloseWear stops onPause from closing the dialog while WearingActivity is
        // on top.
        tvDetectFAQ.setOnClickListener {
            shouldCloseWear = false
            startActivity(Intent(activity, WearingActivity::class.java))
        }

    }

    /**
     * Re-applies colours and reloads the loading bitmap, so resources for the new configuration
     * are used.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateColor(color)
        progressAnimatorHelper.bitmap = UI.getBitmap(com.zalrivik.R.drawable.air_battery_loading)
    }

    /**
     * Maps a fit value to text, ring image and a needs-attention flag: 0 poor (true), 1 good
     * (false), 2 fail (true), 3 perfect (false), 4 not placed (true). null and any other value use
     * the fail entry. The same mapping serves both sides, and isLeft does not change the result.
     */
    private fun getWearDetectResults(
        airWearLeftCoupleDetect: Int?,
        isLeft: Boolean
    ): Triple<String, Int, Boolean> {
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
        // A full ANC report for this device ends the wait for the auto result, syncs the ring to
        // the reported manual level, and re-renders with the real sub-mode bits.
        if (event.key == this.device.key) {
            isWaitingFromAutoAncResult = false
            updateWearing()
            cycleBar.progress = this.device.mAncV3_ManualLevel
            judgeDeviceAndStatus()
        }
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep it alive, and
     * drops a message if it is gone. Any exception in a branch, such as reading a lateinit view
     * that was never set, is printed and not thrown.
     */
    internal class MyHandler(context: AncV3DetailFragment) : Handler() {
        private val mContext: WeakReference<AncV3DetailFragment> = WeakReference(context)

        override fun handleMessage(msg: Message) {
            val fragment = mContext.get() ?: return
            try {
                when (msg.what) {
                    // Runs the refresh queued by delayCycle. It releases the debounce flag, queues
                    // the device level on the ring animator, and renders.
                    HANDLER_DELAY_CYCLE_LEVEL -> {
                        fragment.waitingUpdateAncLevel = false
                        val progress = fragment.device.mAncV3_ManualLevel
                        fragment.progressAnimatorHelper.nextProgress = progress
                        fragment.ancWearStatus = true
                        fragment.animateToProgress()
                        fragment.judgeDeviceAndStatus()
                    }
                    // Re-posts itself before writing, so the ring level goes to the device every
                    // 500 ms until removeMessages in onProgressControlEnd or unbindDevice stops
                    // it.
                    HANDLER_DELAY_SET_CYCLE_LEVEL -> {
                        sendEmptyMessageDelayed(HANDLER_DELAY_SET_CYCLE_LEVEL, 500)
                        val progress = fragment.cycleBar.getProgress()
                        fragment.device.setAncV3_ManualLevel(progress)
                    }
                    HANDLER_DELAY_GET_CYCLE_LEVEL -> {
                        GTLog.d(TAG, "HANDLER_DELAY_GET_CYCLE_LEVEL " + fragment.device.mAncV3_Mode)
                        fragment.device.fetchANCV3()
                    }
                    // If a test is still running, asks the device for fit results, waits 200 ms on
                    // the main thread, then draws whatever values are stored.
                    HANDLER_DELAY_POST_PLAY -> {
                        if (fragment.isDetecting) {
                            fragment.device?.fetchWearCoupleDetect()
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

    private val handler = myHandler

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: KaraokeStatusEvent) {
        GTLog.d(TAG, "KaraokeStatusEvent, " + event.on + "   " + (event.key == device.key))
        if (event.key == this.device.key) {
            val speakerModel = this.device.model
            // Only a TYPE_C_PLUS device turning karaoke on moves the selector to code 4. A
            // karaoke-off event changes nothing here.
            if (speakerModel == SpeakerModel.TYPE_C_PLUS && event.on) {
                uiSwitchToKaraoke(thirdSwitchSeekBar)
            }
        }
    }

    /**
     * Applies the device colour's text colour to the ring, its value and every label. The voice,
     * battery and sport info icons use dark variants for cloudy white and light variants for other
     * colours, which matches the white mask chosen in onCreateView.
     */
    override fun updateColor(deviceColor: DeviceColor) {
        super.updateColor(deviceColor)
        seekBarContainer?.updateColor(
            when (getDeviceColor()) {
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> UI.getColor(com.zalrivik.R.color.white)
            else -> UI.getColor(com.zalrivik.R.color.circle_volume_seek_bar_default_color)
        })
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
            if (ancProgressType == 1 || ancProgressType == 2) {
                onControlContinuouslyTouchCallback()
            }
        }

        override fun onProgressChange(progress: Float) {
            if (progress == -1f) {
                // -1 means the device is not initialized yet
            } else {
                val cycleLevelText = "" + progress.toInt()
                cycleValue.text = cycleLevelText
            }

            if (ancProgressType == 0) {
                ancProgressType = 1
                device.setAncV3_ManualLevel(cycleBar.progress)
                handler.sendEmptyMessageDelayed(HANDLER_DELAY_SET_CYCLE_LEVEL, 500)
            }
        }

        override fun onStop(progress: Float) {
            if (ancProgressType == 1) {
                ancProgressType = 0

                device.setAncV3_ManualLevel(cycleBar.progress)
                handler.removeMessages(HANDLER_DELAY_SET_CYCLE_LEVEL)
            } else if (ancProgressType == 2) {
                ancProgressType = 0
            } else {
                device.setAncV3_ManualLevel(cycleBar.progress)
                handler.removeMessages(HANDLER_DELAY_SET_CYCLE_LEVEL)
            }
        }
    }

    private fun releaseAnimators() {
        animRotateIn?.removeAllUpdateListeners()
        animRotateIn = null
        animRotateOut?.removeAllUpdateListeners()
        animRotateOut = null
        animFadeIn?.removeAllUpdateListeners()
        animFadeIn = null
        animFadeOut?.removeAllUpdateListeners()
        animFadeOut = null

        // progressAnimatorHelper exists only if onCreateView ran with a device, so the same device
        // check keeps this from touching an unset lateinit field.
        if (device != null) {
            progressAnimatorHelper.release()
        }
    }

    /**
     * Zero durations make the base class's playback button animations finish at once, so they do
     * not run on while the ring is being dragged.
     */
    private fun animationStop() {
        animationPlay?.duration = 0
        animationPause?.duration = 0
        animationPrev?.duration = 0
        animationNext?.duration = 0
    }

    /**
     * Removes every queued message, including the repeating level write and any delayed refresh or
     * post-play, before the animators are released.
     */
    override fun unbindDevice() {
        super.unbindDevice()
        handler.removeCallbacksAndMessages(null)
        releaseAnimators()
        animationStop()
    }

    /**
     * Returns null without a device, so every colour switch falls through to its default branch.
     */
    fun getDeviceColor(): DeviceColor? {
        return device?.deviceColor
    }

    private fun updateBatteryLevel() {
        this.device?.let {
            // Earbuds count as charging only while the case reports power above 0. For example,
            // with airCasePower 0, both flags are false even when both earbuds sit in the case.
            // Non-Air devices report one level and treat any chargingStatus above 0 as charging.
            if (it.isAir) {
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
                batteryDialog?.setBattery(
                    it as AbstractSpeakerDevice,
                    it.batteryLevelInt, it.chargingStatus > 0
                )
            }
        }
    }
}
