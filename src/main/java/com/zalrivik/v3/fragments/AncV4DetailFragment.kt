/*
 * Shows and controls the noise-cancelling state of a connected earbud device. The screen has a
 * segmented mode switch, a circular level bar for manual mode, a pager of scene animations, and
 * buttons that open battery, wear-test, trial, settings and device-switch screens. Device changes
 * arrive through EventBus handlers and LiveData observers, and most of them end in
 * judgeDeviceAndStatus or uiCycleAllUpdate, which rebuild the cycle area from the current mode,
 * sub-mode bits and in-ear flags. User input goes the other way: the switch writes ancV3_Mode, and
 * dragging the bar sends the level every 200 ms through MyHandler.
 */
package com.zalrivik.v3.fragments

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.lxj.xpopup.XPopup
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.activities.HomeActivity
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.AlertDialogHelper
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
import com.zalrivik.v3.widget.dialog.SmartWearDetectionDialog
import com.lxj.xpopup.core.BasePopupView
import com.zalrivik.R
import com.zalrivik.v3.activities.DeviceDebugActivity
import com.zalrivik.v3.activities.SoundEffectSettingActivity
import com.zalrivik.v3.activities.SwitchDeviceListManager4AirActivity
import com.zalrivik.v3.activities.SwitchDeviceManagerMainActivity
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.DevicePlayInfoManager
import com.zalrivik.v3.util.MaxAncDialog
import com.zalrivik.v3.util.UI
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Message
import android.view.animation.AnimationUtils
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalrivik.v3.ANCV3FromDeviceEvent
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.AirWearDetectReady
import com.zalrivik.v3.AirWearEvent
import com.zalrivik.v3.AncLevelUpdateEvent
import com.zalrivik.v3.AutoAncStatusEvent
import com.zalrivik.v3.BTPlayControlEvent
import com.zalrivik.v3.BTStateEvent
import com.zalrivik.v3.ChargingStatusGetEvent
import com.zalrivik.v3.ChargingStatusNotifyEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.FWUpdateNotifyEvent
import com.zalrivik.v3.MovementStepStatusEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.PowerLevelNotifyEvent
import com.zalrivik.v3.SmartWearDetectionPlayingEvent
import com.zalrivik.v3.activities.BTSelectSlaveActivity
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity
import com.zalrivik.v3.activities.SpeakerSettingsActivity
import com.zalrivik.v3.activities.VSSettingActivity
import com.zalrivik.v3.firmware.UpdateInfo
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.DeviceSwitchListAndDeviceState
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer
import com.zalrivik.v3.widget.dialog.SmartDialog
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新版Anc
 *
 */
class AncV4DetailFragment : BaseDetailFragment() {

    /**
     * Passed to SmartWearDetectionDialog when the wear test opens. createObserve sets it to false
     * whenever the two-connection switcher reports anything but true.
     */
    internal var mUserAudioState = false
    /**
     * Level bar used for manual mode (3). Its maximum comes from the property model's ancBarMax.
     * Its progress is sent to the device while the user drags it, and ANCV3FromDeviceEvent writes
     * the device level back into it.
     */
    private lateinit var cycleBar: CircularContinuousDotSeekBar
    // cycle
    private var cycleControlContainer: View? = null
    // talk through
    private var talkThroughContainer: View? = null
    /**
     * Wrapper around the mode switch. Alpha 0.5 with a disabled switch is the dimmed look used
     * both during a call and when both earbuds are out of the ear.
     */
    private lateinit var thirdSwitchSeekBarContainer: View
    private lateinit var cycleValue: TextView
    private lateinit var trialTime: TextView
    private lateinit var imgWear: ImageView
    //UI
    private lateinit var ancMode: TextView
    private lateinit var ancLevel: TextView
    private lateinit var imgDeviceSwitch: ImageView
    private lateinit var lyDeviceSwitch: LinearLayout
    private lateinit var tvDeviceSwitch: MarqueeTextView
    /**
     * Opens a MaxAncDialog when clicked. It is hidden every time the user picks a mode segment.
     */
    private var btSelectMaxAncLevel: ImageView? = null
    private lateinit var gifWind: GifView
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    /**
     * Made visible in auto mode (4) and invisible in transparency mode (1). The other modes leave
     * its visibility as it was.
     */
    private var containerCitiMixStatus: LinearLayoutCompat? = null
    private lateinit var thirdSwitchBarMode: TextView
    /**
     * Picked from the property model in updateThirdSeekBar. It supplies the segment values sf_1st
     * to sf_3st that setListener maps to device modes.
     */
    private lateinit var thirdSwitchSeekBarModel: ThirdSwitchSeekBarModel
    /**
     * Pager that cannot be swiped. Its page positions match SceneIndex ordinals, so
     * uiGifViewUpdate selects a scene by passing index.ordinal as the page.
     */
    private lateinit var gifViewPager: NoTouchViewPager
    private lateinit var loadingAnc: ProgressBar
    private lateinit var rlSelectPlus: LinearLayout
    private lateinit var ivSelectPlus: ImageView
    private lateinit var tvSelectPlus: TextView
    /**
     * The latest popup is kept here so DeviceRemovedEvent can dismiss it when an earbud's address
     * is removed.
     */
    private var maxAncDialog: BasePopupView? = null
    private var debugDialog: BasePopupView? = null

    /**
     * Built in onCreateView from the device colour. It supplies the scene gifs, cycle backgrounds,
     * loading drawable and mode-name strings for that colour.
     */
    private lateinit var ancDetailPageResManager: ANCDetailPageResManager

    private lateinit var ivSaveConfig: ImageView
    private lateinit var ivVS: ImageView
    private lateinit var tvSaveConfig: TextView
    private lateinit var tvSingleInEar: TextView
    private lateinit var ivCheckBattery: ImageView
    private lateinit var ivSmartQuestion: ImageView
    private lateinit var ll_save_container: LinearLayout
    private lateinit var ivBgInCycle: ImageView

    private lateinit var wearingStatus: LinearLayout
    private lateinit var tvWearStatus: MarqueeTextView


    //智能穿戴
    private lateinit var smartSwitchLaylout: ConstraintLayout
    private lateinit var ivSmartSwitchLeft: ImageView
    private lateinit var ivSmartSwitchRight: ImageView
    private lateinit var tvSmartSwitchLeft: MarqueeTextView
    private lateinit var tvSmartSwitchRight: MarqueeTextView
    private lateinit var ivThirdSwitchBg: ImageView

    private lateinit var soundEffectLayout: LinearLayout
    private lateinit var speakerDetailDeviceDebug: LinearLayout
    /**
     * The wear-test dialog opened most recently; each open replaces it. The call state, onPause,
     * AirUpdateEvent, BTPlayControlEvent and AirWearDetectReady forward to it only while it is
     * non-null.
     */
    private var mShowDetectionDialog: SmartWearDetectionDialog? = null
    /**
     * Animates cycleBar towards a level. Its nextProgress slot holds one queued target, and -1
     * means nothing is queued.
     */
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper

    internal var tvTestWearStatus:TextView? = null
    internal var tvTestAutoEqStatus:TextView? = null

    /**
     * Set to true when the user asks for auto mode (4), for mode 7 with CitiMix enabled, or taps
     * the left smart switch. It is set back to false when ANCV3FromDeviceEvent arrives for this
     * device.
     */
    private var isWaitingFromAutoAncResult: Boolean = false
    /**
     * Both dialog references are kept so the methods that show them can return early while a copy
     * is already on screen.
     */
    private var trialDialog: AlertDialogHelper? = null
    private var metalMeshDialog: AlertDialogHelper? = null

    private var switchingControlContainer = false

    private lateinit var ivTalkThrough: ImageView

    /**
     * One GifView per entry of ancDetailPageResManager.gifs, in the same order. The pager adapter
     * returns these exact instances, so index i here is page i.
     */
    private val gifViews: MutableList<GifView> = mutableListOf<GifView>()

    /**
     * animateToProgress starts an animation only while this flag is false.
     */
    private var mAncCircleProgressDrawing = false
    private var scaleAnimation: Animation? = null

    private var animFadeIn: ValueAnimator? = null
    private var animFadeOut: ValueAnimator? = null
    private var animRotateIn: ValueAnimator? = null
    private var animRotateOut: ValueAnimator? = null
    /**
     * uiModeNameInCycleUpdate sets this to 0 when both earbuds are out of the ear and to 160
     * otherwise.
     */
    private var textAnimTime: Long = 160L

    private var isSport = false

        /**
         * Companion vars are shared by every instance of this fragment, not per screen.
         */
            // The speaker id is passed under the "id" key.
            // The id is stored under the "id" key.
    /**
     * These live in the companion object, so every instance of this fragment shares them.
     *
         * AncV4 onPause state
     *
         * When true, onPause keeps the wear detection test running
     *
         * Companion properties are shared by every instance of this fragment, not kept per screen.
     */
    companion object{
        
        private const val DETECT_FAQ_ANIMATION_TIME = 600L
        private const val ROTATE_ANIM_TIME = 300L
        private const val FADE_ANIM_TIME = 400L

        /**
         * Stores the id in the fragment's arguments Bundle. Arguments set this way are restored by
         * the framework when the fragment is re-created.
         */
        fun newInstance(id: String): AncV4DetailFragment {
            val args = Bundle()
            val fragment = AncV4DetailFragment()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }

        private const val TAG = "AncV4DetailFragment"
        private const val HANDLER_RENOVATE_USER_CONTROL_ANIMATION_PROGRESS = 1
        private const val HANDLER_RENOVATE_RECEIVE_PROGRESS = 2
        private const val HANDLER_DELAY_CYCLE_LEVEL = 3
        private const val HANDLER_DELAY_SET_CYCLE_LEVEL = 4
        private const val HANDLER_DELAY_GET_CYCLE_LEVEL = 5
        /**
         * onPause reads this flag. While it is true, a running wear test is left going instead of
         * being stopped.
         */
        var showWearingPage = false

        private const val HANDLER_DELAY_POST_PLAY = 6

        /**
         * True from onPause until the next onResume. AirWearDetectReady passes its result to the
         * dialog only while this is false. stopMediaPlayerAndDismissDialog also clears it, which
         * is why onPause sets it after calling that method.
         */
        var mOnPauseState = false

    }

    private val configManager = SCManager.getInstance()
    /**
     * Built during construction, so the no-argument Handler constructor ties it to the looper of
     * the thread that creates the fragment. It reaches the fragment only through a WeakReference.
     */
    private val myHandler = MyHandler(this)
    private val controlDotAnimationHelper = SpeakerDetailAnimationHelper()
    private var batteryDialog: AirDialogHelper? = null
    /**
     * onResume replaces this with the device colour. Until then, including the uiSaveUpdate call
     * made from onCreateView, it holds PEPPER_BLACK.
     */
    private var color: DeviceColor = DeviceColor.PEPPER_BLACK

    private var currAncModeId:Int = 0
    /**
     * Read from getANCStatus in onResume. showTalkThrough and the delayed level refresh set it to
     * true.
     */
    private var ancWearStatus = true
    private var prevModeNameIndex:Int = 0
    /**
     * Page the pager selected last. onPageSelected stops this page, and in auto mode fades it out,
     * before recording the new position.
     */
    private var prevPagerIndex = 0

    private lateinit var headsetDetailActivity: HeadsetDetailActivity

    /**
     * onResume passes this value to onProgressControlEnd when the property model is NONE.
     */
    private var progress = 0
    /**
     * Starts at -1, so the first value onProgressChange receives always differs from it and
     * triggers a redraw.
     */
    private var lastProgress = -1

    private var showingPlayInfoUI = false
    /**
     * True while a HANDLER_DELAY_CYCLE_LEVEL message is queued. delayCycle checks it so that a
     * burst of level events leads to a single refresh.
     */
    private var waitingUpdateAncLevel = false

    /**
     * Copied from the device once in onCreate. The ear helpers, the save button and the choice of
     * switch model all branch on this copy, not on the live device.
     */
    private var devicePropertyModel: DevicePropertyModel = DevicePropertyModel.NONE

    private val isShowingANCCitiMix = MutableLiveData<Boolean>(false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is any other activity. Clicks on ivVS
        // start their activity through this reference.
        headsetDetailActivity = context as HeadsetDetailActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no device there is nothing to show. The home screen is started with CLEAR_TOP and
        // SINGLE_TOP, which reuses an existing HomeActivity and removes the screens above it.
        if (device == null) {
            val intent = Intent(
                activity,
                HomeActivity::class.java
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            requireActivity().startActivity(intent)
        } else {
            devicePropertyModel = device.mDevicePropertyModel
            GTLog.d(TAG, devicePropertyModel.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When this returns early, none of the lateinit views or helpers below get assigned.
        if (device == null) {
            return null
        }
        ancDetailPageResManager = ANCDetailPageResManager(device.getDeviceColor())
        val view = inflater.inflate(R.layout.fragment_anc_v4_detail, container, false)
        val bt = view.findViewById<ImageView>(R.id.bt_select_max_anc_level)
        btSelectMaxAncLevel = bt
        // Every click builds a new MaxAncDialog popup and keeps only the latest one in
        // maxAncDialog.
        bt?.setOnClickListener {
            maxAncDialog = XPopup.Builder(requireContext())
                .asCustom( MaxAncDialog(requireContext(), device))
            maxAncDialog?.show()
        }
        val ivSourceSwitch =
            view.findViewById<LinearLayout>(R.id.speaker_detail_source_switch)
        ivSourceSwitch.visibility = View.GONE
        rlSelectPlus = view.findViewById(R.id.rl_select_plus)
        rlSelectPlus.setOnClickListener(this)
        ivSelectPlus = view.findViewById(R.id.iv_select_plus)
        tvSelectPlus = view.findViewById(R.id.tv_select_plus)
        tvSingleInEar = view.findViewById(R.id.tv_single_in_ear)
        val rlFavoriteMusic = view.findViewById<LinearLayout>(R.id.rl_add_favorite)
        val ivMusicSwitch = view.findViewById<ImageView>(R.id.anc_music_switch)
        rlFavoriteMusic.visibility = View.GONE
        ivMusicSwitch.visibility = View.GONE
        containerCitiMixStatus = view.findViewById(R.id.container_citimix_status)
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
        view.findViewById<LinearLayout>(R.id.speaker_detail_settings).setOnClickListener(this)
        smartSwitchLaylout = view.findViewById(R.id.smartSwitchLaylout)
        ivSmartSwitchLeft = view.findViewById(R.id.ivSmartSwitchLeft)
        ivSmartSwitchRight = view.findViewById(R.id.ivSmartSwitchRight)
        tvSmartSwitchLeft = view.findViewById(R.id.tvSmartSwitchLeft)
        tvSmartSwitchRight = view.findViewById(R.id.tvSmartSwitchRight)
        ivSmartQuestion = view.findViewById(R.id.ivSmartQuestion)
        ivSmartQuestion.visibility = View.INVISIBLE
        // The smart switch row and its observer are set up only when the model is AirPlus35141 and
        // the device is in mode 7 at the moment the view is created.
        if (device.mDevicePropertyModel == DevicePropertyModel.AirPlus35141 && device.mAncV3_Mode == 7) {
            smartSwitchLaylout.visibility = View.VISIBLE
            // The left side asks for CitiMix off and raises the waiting flag. The right side asks
            // for it on without raising the flag.
            ivSmartSwitchLeft.setOnClickListener {
                isWaitingFromAutoAncResult = true
                device.setAncV3_Citimix_Status(false)
            }
            ivSmartSwitchRight.setOnClickListener { device.setAncV3_Citimix_Status(true) }
            val disabledLiveData: MutableLiveData<Boolean> = device.mAncV3_CITIMIX_Disabled
            // The activity is the lifecycle owner here, so this observer lasts as long as the
            // activity, not this view. Each emission repaints the switch with the opposite of
            // disabled and then rebuilds the cycle area.
            disabledLiveData.observe(requireActivity()) { disabled ->
                GTLog.d("AncV4DetailFragment", "mAncV3_CITIMIX_Disabled:$disabled")
                uiSmartSwitchUpdate(!disabled)
                uiCycleAllUpdate()
            }
        } else {
            smartSwitchLaylout.visibility = View.GONE
        }
        cycleValue = view.findViewById(R.id.noise_delta)
        // The range is 0 to ancBarMax of the property model. The fragment receives the start,
        // change and end callbacks of a drag.
        cycleBar = view.findViewById<CircularContinuousDotSeekBar>(R.id.anc_control_seek_bar).apply {
            setMaxProgress(device.mDevicePropertyModel.ancBarMax)
            setProgressChangeListener(this@AncV4DetailFragment)
            setDeltaAngle(22)
            setProgressPaintSquare()
            setDrawSecondProgress(false)
            setDrawBackGroundCycle(true)
            invalidate()
            setThumbInside(false)
        }

        // When an animation ends and a target is queued (anything but -1), one more animation
        // starts and the slot is reset to -1. A level that arrives mid-animation is therefore
        // played after the current one. The cycle area is refreshed after every animation.
        progressAnimatorHelper = ProgressAnimatorHelper(cycleBar, object : ProgressAnimatorHelper.ProgressAnimatorListener {
            override fun onAnimationEnd(toProgress: Int, nextProgress: Int) {
                if (nextProgress != -1) {
                    GTLog.d("AncV4DetailFragment", "executeProgressAnimator next")
                    progressAnimatorHelper.executeProgressAnimator(nextProgress)
                    progressAnimatorHelper.nextProgress = -1
                }
                uiCycleAllUpdate()
            }
        })
        uiGifViewInit(view)
        ivTalkThrough = view.findViewById(R.id.talk_through)

        ivUpgrade = view.findViewById<ImageView?>(R.id.speaker_detail_firmware_update).apply {
            setOnClickListener(this@AncV4DetailFragment)
        }
        ivBgInCycle = view.findViewById(R.id.anc_city)
        ancLevel = view.findViewById(R.id.anc_level)
        thirdSwitchBarMode = view.findViewById(R.id.anc_title)
        ancMode = view.findViewById(R.id.ancMode)
        ivThirdSwitchBg = view.findViewById(R.id.ivThirdSwitchBg)
        loadingAnc = view.findViewById(R.id.loadingAnc)
        loadingAnc.indeterminateDrawable = UI.getDrawable(ancDetailPageResManager.loadingAncRes)
        val mCity = view.findViewById<MarqueeTextView>(R.id.tv_city)
        val builder = Common.updateTradeMarkStyle(mCity.text.toString(), mCity.textSize.toInt())
        if (builder != null) {
            mCity.text = builder
        }
        ivVS = view.findViewById(R.id.ivVS)
        ivCheckBattery = view.findViewById(R.id.ivCheckBattery)
        ivCheckBattery.setOnClickListener(this)
        // Models without a battery never show the battery button.
        if (!devicePropertyModel.hasBattery) {
            ivCheckBattery.visibility = View.GONE
        }
        ll_save_container = view.findViewById(R.id.ll_save_container)
        ivSaveConfig = view.findViewById(R.id.ivSaveConfig)
        tvSaveConfig = view.findViewById(R.id.tvSaveConfig)
        ll_save_container.setOnClickListener(this)
        uiSaveUpdate()
        isSport = false
        // Standing2 is only the starting scene. The first uiCycleAllUpdate replaces it with the
        // scene for the current mode.
        uiGifViewUpdate(ANCDetailPageResManager.Companion.SceneIndex.Standing2)
        cycleControlContainer = view.findViewById(R.id.anc_control_container)
        talkThroughContainer = view.findViewById(R.id.talk_through_container)
        if (showingPlayInfoUI) {
            cycleControlContainer?.visibility = View.GONE
            talkThroughContainer?.visibility = View.GONE
        }
        view.findViewById<RelativeLayoutSeekBarContainer>(R.id.seek_bar_container).visibility =
            View.GONE
        thirdSwitchSeekBarContainer = view.findViewById(R.id.thirdSwitchSeekBarContainer)
        thirdSwitchSeekBar = view.findViewById(R.id.thirdSwitchSeekBar)
        val color = device.getDeviceColor()
        thirdSwitchSeekBar.init(color, ivThirdSwitchBg)
        soundEffectLayout = view.findViewById(R.id.soundEffectLayout)
        // The sound-effect entry is hidden only when both earbuds report a version below 259. For
        // example, left 258 and right 259 keeps it visible.
        if (device.getAirLeftVersion() < 259 && device.getAirRightVersion() < 259) {
            soundEffectLayout.visibility = View.GONE
        } else {
            soundEffectLayout.visibility = View.VISIBLE
        }
        wearingStatus = view.findViewById(R.id.wearingStatus)
        wearingStatus.setOnClickListener(this)
        tvWearStatus = view.findViewById(R.id.tvWearStatus)
        tvDeviceSwitch = view.findViewById(R.id.tvDeviceSwitch)
        tvWearStatus.text = getString(R.string.tabbar_smart_wear)
        updateWearing()
        thirdSwitchSeekBarContainer.visibility = View.VISIBLE
        rlSelectPlus.visibility = View.GONE
        ivTalkThrough.visibility = View.GONE
        ivVS.setOnClickListener(this)
        cycleValue.visibility = View.VISIBLE

        trialTime = view.findViewById(R.id.trialTime)
        // The requests are sent before the trial observer is attached further down. LiveData gives
        // a new observer its latest value, so an answer that arrives early still reaches that
        // observer.
        getDataAgain()
        imgDeviceSwitch = view.findViewById(R.id.imgDeviceSwitch)
        imgWear = view.findViewById(R.id.imgWear)
        lyDeviceSwitch = view.findViewById(R.id.lyDeviceSwitch)
        lyDeviceSwitch.visibility = View.VISIBLE
        // AirPlus3 series devices open the switch manager screen. All other devices open the Air
        // device list. Both receive speakerId.
        lyDeviceSwitch.setOnClickListener {

            if(device?.isAirPlus3Series==true){
                SwitchDeviceManagerMainActivity.start(requireActivity(), speakerId)
            }else{
                SwitchDeviceListManager4AirActivity.start(requireActivity(), speakerId)
            }
        }
        shouldShowWearTipDialog()
        DevicePlayInfoManager.getInstance()
            .addPlayInfoChangeListener(this)
        // showClearDialog reads the metal-mesh value only once, at this point.
        // trialActivateDialog, in contrast, keeps observing the trial status.
        showClearDialog()
        trialActivateDialog()
        setListener()
        return view
    }


    /**
     * In manual mode (3) the manual level is set to 100 before the debug screen opens. In other
     * modes the level is left unchanged.
     */
    private fun handleDebugClick(fragment: AncV4DetailFragment, view: View) {
        if (fragment.device.mAncV3_Mode == 3) {
            fragment.device.ancV3_ManualLevel = 100
        }
        DeviceDebugActivity.start(fragment.requireActivity(), fragment.device.key)
    }

    /**
     * 从设备获取最新的状态
     */
    private fun getDataAgain() {
        device.fetchConnectedDeviceListWithMac()
        device.air3TrialStatus?.fetchFromDevice()
        device?.air3CleanMetalMesh?.fetchFromDevice()

        // Voicings are fetched only when the list has zero or one entry. Two or more entries are
        // treated as already loaded.
        if (device.allVoicings.isEmpty() || device.allVoicings.size == 1) {
            device.fetchAllVoicing()
        }
    }

    /**
     * 通知用户戴上耳机
     */
    private fun shouldShowWearTipDialog() {
        // Only AirPlus3S devices ask about the wear-detection difference. The prompt opens when
        // either flag of the pair is true and the stored setting still asks for it.
        if (device.isAirPlus3S) {
            val needShow = Ref.BooleanRef().apply { element = true }
            device.air3WearDetectDiff.fetchFromDevice()
            device.air3WearDetectDiff.observe(
                requireActivity()
            ) {
                GTLog.d("AncV4DetailFragment", "ShowWearTip: $it")
                if (it.first || it.second) {
                    if (SCManager.getInstance().needShowAir3WearStateDialog) {

                        // 判断用户是否戴耳机
                        // 用户戴了耳机，弹窗
                        device.air3WearDetectDiff._setFromDevice(Pair(false, false))

                        // The stored pair is reset to (false, false) just before this dialog is
                        // built. The observer's next call, and any replay to an observer
                        // registered later, therefore does not open a second prompt. needShow is
                        // shared with WearTipDialogListener.
                        AlertDialogHelper.askBuilder(
                            requireActivity(),
                            null,
                            resources.getString(R.string.dialog_fit_notice),
                            resources.getString(R.string.dialog_fit_notice_des),
                            resources.getString(R.string.dialog_fit_notice_btn_test),
                            resources.getString(R.string.alert_no),
                            resources.getString(R.string.popup_do_not_remind),
                            false
                        ).setOnButtonClickListener(WearTipDialogListener(needShow, this))
                    }
                }
            }
        }
    }

    /**
     * 是否两个耳机在线
     */
    private fun isBothAirOk(): Boolean = (device.airLeftPower != 0 && device.airRightPower != 0
            && device.isAirLeftConnected && device.isAirRightConnected)

    /**
     * 弹窗提示
     */
    private fun airClickAlert() {
        AlertDialogHelper.nextBuilderNoback(
            activity, 0, getString(
                R.string.dialog_title_notice
            ), getString(R.string.dialog_please_make_sure_active_02), resources.getString(R.string.virtual_device_need_help_ok)
        )
    }

    /**
     * ANC 模式切换和音效设置入口的监听
     */
    private fun setListener () {
        // A picked position is turned into a segment value and then into a device mode. The device
        // mode is written only when it differs from the current one, so picking the active segment
        // sends nothing to the device but still redraws.
        thirdSwitchSeekBar.setSeekTouchListener(object : ThirdSwitchSeekBar2G.SeekTouchListener {
            override fun onSelected(seekBar: ThirdSwitchSeekBar2G, position: Int) {
                // Positions 1 to 3 read the model's segment values, and any other position counts
                // as 1. For example, if sf_2st were 5, position 2 would select manual mode 3.
                val mode = when (position) {
                    1 -> seekBar.thirdSwitchSeekBarModel.sf_1st
                    2 -> seekBar.thirdSwitchSeekBarModel.sf_2st
                    3 -> seekBar.thirdSwitchSeekBarModel.sf_3st
                    else -> 1
                }
                btSelectMaxAncLevel?.visibility = View.GONE
                when (mode) {
                    3 -> {
                        GTLog.d("AncV4DetailFragment", "3rd switch tt")
                        if (device.mAncV3_Mode != 1) {
                            device.ancV3_Mode = 1
                        }
                        uiSwitchToTalkThrought(seekBar)
                    }

                    2 -> {
                        GTLog.d("AncV4DetailFragment", "3rd switch auto")
                        if (device.mAncV3_Mode != 4) {
                            isWaitingFromAutoAncResult = true
                            // For auto (4) and mode 7, _setAncV3_FromApp runs before the mode
                            // setter, so the device object records the app's request before the
                            // mode is changed.
                            device._setAncV3_FromApp(4)
                            device.ancV3_Mode = 4
                        }
                        uiSwitchToAncAuto(seekBar)
                    }

                    5 -> {
                        GTLog.d("AncV4DetailFragment", "3rd switch manual")
                        device.model
                        val model = SpeakerModel.AIRPLUS35141
                        if (device.mAncV3_Mode != 3) {
                            device.ancV3_Mode = 3
                        }
                        uiSwitchToManual(seekBar)
                    }

                    9 -> {
                        GTLog.d("AncV4DetailFragment", "3rd switch auto")
                        if (device.mAncV3_Mode != 7) {
                            // The waiting flag is raised only when CitiMix is reported enabled,
                            // that is, the value is false. A null value does not equal false, so
                            // it leaves the flag down.
                            if (device.mAncV3_CITIMIX_Disabled.value == false) {
                                isWaitingFromAutoAncResult = true
                            }
                            device._setAncV3_FromApp(7)
                            device.ancV3_Mode = 7
                        }
                        uiSwitchToAncAll(seekBar)
                    }

                    7 -> {
                        if (device.mAncV3_Mode != 6) {
                            device.ancV3_Mode = 6
                        }
                        uiSwitchToAncSport(seekBar)
                    }

                    1 -> {
                        if (device.mAncV3_Mode != 5) {
                            device.ancV3_Mode = 5
                        }
                        uiSwitchToWind(seekBar)
                    }

                    else -> {
                        // A segment value outside the mapped set changes nothing locally. The
                        // current ANC state is requested from the device again instead.
                        GTLog.e("AncV4DetailFragment", "should not be here, mode:$mode")
                        device.fetchANCV3()
                    }
                }
            }

        })

        // Opens the sound-effect screen with the device key.
        soundEffectLayout.setOnClickListener {
            SoundEffectSettingActivity.start(context, device.key)
        }
    }

    /**
     * 通话时置灰并禁用相关控件，否则恢复
     */
    private fun callStateObserve() {

        // These alphas are reset to full first, so the call branch below dims from a known state.
        // The non-call branch does not touch them again.
        imgDeviceSwitch.alpha = 1.0f
        imgWear.alpha = 1.0f
        tvWearStatus.alpha = 1.0f
        tvDeviceSwitch.alpha = 1.0f

        if (isAirP3Calling()) {
            // 通话中关闭播放器
            stopMediaPlayerAndDismissDialog()

            thirdSwitchSeekBarContainer.alpha = 0.5f // 50%透明度 置灰

            thirdSwitchSeekBar.isEnabled = false

            lyDeviceSwitch.isEnabled = false // 置灰设备名切换
            wearingStatus.isEnabled = false  // 置灰佩戴状态

            wearingStatus.alpha = 0.5f
            imgDeviceSwitch.alpha = 0.5f
            imgWear.alpha = 0.5f
            tvWearStatus.alpha = 0.5f
            tvDeviceSwitch.alpha = 0.5f
        } else {
            thirdSwitchSeekBarContainer.alpha = 1.0f

            thirdSwitchSeekBar.isEnabled = true

            lyDeviceSwitch.isEnabled = true
            wearingStatus.isEnabled = true

            wearingStatus.alpha = 1.0f
        }

        // Runs last so that an out-of-ear state dims and disables the mode switch again, even if
        // the non-call branch above has just re-enabled it.
        checkCurrentPlayAndCalling()
    }

    //----------------------------------------UI初始化 与 Update---------------------------------------------//
    private fun uiSmartSwitchUpdate(isSmartOn: Boolean) {
        // true puts the "select" drawable on the left icon and "unselect" on the right; false
        // swaps them. Coral red and pepper black have their own drawables and text colours, and
        // every other colour uses the white set.
        GTLog.d("AncV4DetailFragment", "uiSmartSwitchUpdate: $isSmartOn")
        if (isSmartOn) {
            //true
            when (getDeviceColor()) {
                DeviceColor.CORAL_RED -> {
                    ivSmartSwitchLeft.setImageResource(R.drawable.anc_manual_select_white)
                    ivSmartSwitchRight.setImageResource(R.drawable.anc_smart_unselect_white)
                    tvSmartSwitchLeft.setTextColor(UI.getColor(R.color.group_bg_pink))
                    tvSmartSwitchRight.setTextColor(UI.getColor(R.color.white))
                }
                DeviceColor.PEPPER_BLACK -> {
                    ivSmartSwitchLeft.setImageResource(R.drawable.anc_manual_select_black)
                    ivSmartSwitchRight.setImageResource(R.drawable.anc_smart_unselect_black)
                    tvSmartSwitchLeft.setTextColor(UI.getColor(R.color.white))
                    tvSmartSwitchRight.setTextColor(UI.getColor(R.color.black))

                }
                else -> {
                    ivSmartSwitchLeft.setImageResource(R.drawable.anc_manual_select_white)
                    ivSmartSwitchRight.setImageResource(R.drawable.anc_smart_unselect_white)
                    tvSmartSwitchLeft.setTextColor(UI.getColor(R.color.black))
                    tvSmartSwitchRight.setTextColor(UI.getColor(R.color.white))
                }
            }
        } else {
            //false
            when (getDeviceColor()) {
                DeviceColor.CORAL_RED -> {
                    ivSmartSwitchLeft.setImageResource(R.drawable.anc_manual_unselect_white)
                    ivSmartSwitchRight.setImageResource(R.drawable.anc_smart_select_white)
                    tvSmartSwitchLeft.setTextColor(UI.getColor(R.color.white))
                    tvSmartSwitchRight.setTextColor(UI.getColor(R.color.group_bg_pink))
                }
                DeviceColor.PEPPER_BLACK -> {
                    ivSmartSwitchLeft.setImageResource(R.drawable.anc_manual_unselect_black)
                    ivSmartSwitchRight.setImageResource(R.drawable.anc_smart_select_black)
                    tvSmartSwitchLeft.setTextColor(UI.getColor(R.color.black))
                    tvSmartSwitchRight.setTextColor(UI.getColor(R.color.white))

                }
                else -> {
                    ivSmartSwitchLeft.setImageResource(R.drawable.anc_manual_unselect_white)
                    ivSmartSwitchRight.setImageResource(R.drawable.anc_smart_select_white)
                    tvSmartSwitchLeft.setTextColor(UI.getColor(R.color.white))
                    tvSmartSwitchRight.setTextColor(UI.getColor(R.color.black))
                }

            }
        }
    }

    private fun uiGifViewInit(view: View) {
        // Each gif gets a square view sized from anc_bg_height_smaller, starts stopped, and is
        // added to gifViews in array order. That order is what makes page positions line up with
        // SceneIndex ordinals.
        val gifs: IntArray = ancDetailPageResManager.gifs
        val height = getResources().getDimension(R.dimen.anc_bg_height_smaller)
        //region init gif views
        for (gif in gifs) {
            val gifView = GifView(requireActivity())
            gifView.layoutParams = ViewGroup.LayoutParams(height.toInt(), height.toInt())
            gifView.setImageResourceId(gif)
            gifView.scaleType = ImageView.ScaleType.FIT_CENTER
            gifView.stop()
            gifViews.add(gifView)
        }
        //endregion

        gifViewPager = view.findViewById(R.id.gifViewPager);
        gifViewPager.isTouchable = false
        // Pages are the stored GifViews themselves, so isViewFromObject is an identity check. Each
        // page is stopped as it is added and only starts when onPageSelected selects it.
        val pagerAdapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, o: Any): Boolean {
                return view === o
            }

            override fun getCount(): Int {
                return gifViews.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val gifView = gifViews[position]
                gifView.stop()
                container.addView(gifView)
                return gifView
            }
        }
        gifViewPager.adapter = pagerAdapter
        // The limit equals the page count, so every page stays attached. PagerAdapter's default
        // destroyItem throws, and with this limit the pager never needs to destroy a page.
        gifViewPager.offscreenPageLimit = gifViews.size

        gifViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Only the selected page plays. In auto mode (4) the old page fades out and the new
            // one fades in over 500 ms. In other modes the new page is simply set to full alpha.
            override fun onPageSelected(position: Int) {
                gifViews[prevPagerIndex].stop()
                gifViews[position].start()
                GTLog.d("VVVV", "p=" + position)
                if (device.mAncV3_Mode == 4) {
                    ObjectAnimator.ofFloat(gifViews[prevPagerIndex], "alpha", 1.0f, 0.0f).setDuration(
                        500
                    ).start()
                    ObjectAnimator.ofFloat(gifViews[position], "alpha", 0.0f, 1.0f).setDuration(
                        500
                    ).start()
                } else {
                    gifViews[position].alpha = 1f
                }
                prevPagerIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    private fun uiSaveUpdate() {
        // Only TypeCPlus shows the save button. Unsaved changes make it look active and clickable,
        // and no changes make it dim and not clickable. STORMY_BLACK_FOR_TYPEC swaps the black and
        // white drawables.
        if (devicePropertyModel != DevicePropertyModel.TypeCPlus) return

        if (ll_save_container.visibility != View.VISIBLE) {
            ll_save_container.visibility = View.VISIBLE
        }
        if (device.isANCorEarMonitorLevelChanged) {
            ivSaveConfig.setImageResource(
                if (color == DeviceColor.STORMY_BLACK_FOR_TYPEC)
                    R.drawable.btn_coreplus_save_white
                else
                    R.drawable.btn_coreplus_save_black
            )
            tvSaveConfig.setTextColor(
                UI.getColor(
                    if (color == DeviceColor.STORMY_BLACK_FOR_TYPEC)
                        R.color.white_text_color
                    else
                        R.color.color_text_black
                )
            )
            ll_save_container.isClickable = true
        } else {
            ivSaveConfig.setImageResource(
                if (color == DeviceColor.STORMY_BLACK_FOR_TYPEC)
                    R.drawable.btn_coreplus_save_black
                else
                    R.drawable.btn_coreplus_save_white
            )
            tvSaveConfig.setTextColor(
                UI.getColor(if (color == DeviceColor.STORMY_BLACK_FOR_TYPEC)
                    R.color.gray_text_color
                else
                    R.color.white_text_color
                )
            )
            ll_save_container.isClickable = false
        }
    }

    /**
     * close hides the pager. Any other scene jumps straight to its page, because smoothScroll is
     * false. The pager is hidden during the jump and shown again afterwards.
     */
    private fun uiGifViewUpdate(index: ANCDetailPageResManager.Companion.SceneIndex) {
        when (index) {
            ANCDetailPageResManager.Companion.SceneIndex.close -> gifViewPager.visibility = View.GONE
            else -> {
                if (gifViewPager.currentItem != index.ordinal) {
                    gifViewPager.visibility = View.GONE
                    gifViewPager.setCurrentItem(index.ordinal, false)
                }
                gifViewPager.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A nameResId of 0 or less hides the label but keeps its space (INVISIBLE), unlike the GONE
     * used elsewhere.
     */
    private fun uiModeNameInCycleUpdate(nameResId: Int) {
        //update the anc mode name
        if (nameResId > 0) {
            ancMode.visibility = View.VISIBLE
            ancMode.setText(nameResId)
        } else {
            ancMode.visibility = View.INVISIBLE
        }
        textAnimTime = if (isTwoOutEar()) 0 else 160
    }

    /**
     * Either of the two lowest sub-mode bits shows the wind gif. For example, sub-mode 0x12 has
     * bit 0x02 set. Pink, pearl black, green and lilac black have their own drawables (lilac uses
     * the black one), and every other colour gets the white one.
     */
    private fun uiWindUpdate() {
        //show or hide the wind
        if (device.mAncV3_SubMode and 0x03 != 0) {
            when (getDeviceColor()) {
                DeviceColor.PINK -> gifWind.setImageResourceId(R.drawable.wind_noise_pink)
                DeviceColor.PEARL_BLACK -> gifWind.setImageResourceId(R.drawable.wind_noise_black)
                DeviceColor.GREEN -> gifWind.setImageResourceId(R.drawable.wind_noise_green)
                DeviceColor.LILAC_BLACK -> gifWind.setImageResourceId(R.drawable.wind_noise_black)
                else -> gifWind.setImageResourceId(R.drawable.wind_noise_white)
            }

            gifWind.visibility = View.VISIBLE
        } else gifWind.visibility = View.GONE
    }


    private fun updateWearing() {
        // The wearing-status entry is shown only for the AIRPLUS35141 model.
        if (device.model == SpeakerModel.AIRPLUS35141) {
            wearingStatus.visibility = View.VISIBLE
        } else {
            wearingStatus.visibility = View.GONE
        }
    }
    /**
     * Always false for devices outside the AirPlus3 series, so the call-state branches elsewhere
     * apply only to that series.
     */
    private fun isAirP3Calling(): Boolean {
            if (device.isAirPlus3Series) {
                val subMode: Int = device.mAncV3_SubMode
                // bit 0x80 of the sub mode marks a call in progress
                val call = (subMode and 0x80) > 0
                return call
            }
            return false
        }

    // Updates the cycle area (background, scene gif and mode name) for the ear state and ANC mode.
    private fun uiCycleAllUpdate() {
        // The loading spinner, level text, scene and background are reset to defaults first. Each
        // branch then overrides only what it needs, and the chosen background, scene and name are
        // applied at the end.
        loadingAnc.visibility = View.INVISIBLE
        cycleValue.visibility = View.GONE
        var gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.close
        var bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
        var modeNameIndess: Int
        gifViewPager.visibility = View.VISIBLE
        if (!isTwoInEar()) {
            isTwoOutEar()
        }
        // Both earbuds out of the ear takes priority over the mode. Everything is hidden or
        // dimmed, the switch is disabled, and the scene is close.
        if (isTwoOutEar()) {
            smartSwitchLaylout.visibility = View.GONE
            thirdSwitchBarMode.visibility = View.GONE
            cycleBar.visibility = View.INVISIBLE
            cycleBar.alpha = 0f
            thirdSwitchSeekBarContainer.alpha = 0.5f
            thirdSwitchSeekBar.isEnabled = false
            gifWind.visibility = View.GONE
            ancMode.visibility = View.GONE
            tvSingleInEar.visibility = View.INVISIBLE
            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.close
            bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
            modeNameIndess = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.close)
        } else {
            // The single-ear hint says "left" whenever the left earbud is in the ear, otherwise
            // "right". It is shown only for AirPlus3 series or BladesA devices with exactly one
            // earbud in the ear.
            tvSingleInEar.text =
                if (isLeftInEar()) context.getString(R.string.info_left_use_only) else context.getString(R.string.info_right_use_only)
            if ((device.isAirPlus3Series() || device.isBladesA()) && isSingleInEar()) {
                tvSingleInEar.visibility = View.VISIBLE
            } else {
                tvSingleInEar.visibility = View.INVISIBLE
            }
            thirdSwitchSeekBarContainer.alpha = 1.0f
            thirdSwitchSeekBar.isEnabled = true
            cycleBar.visibility = View.INVISIBLE
            cycleBar.alpha = 1.0f

            // Mode 7 is not listed here, so it falls to the else branch with the close scene and
            // no mode name, just like an unknown mode.
            when (device.mAncV3_Mode) {
                // Transparency mode shows no bar. A call switches both the scene and the name to
                // their calling variants.
                1 -> {
                    smartSwitchLaylout.visibility = View.GONE
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    containerCitiMixStatus?.visibility = View.INVISIBLE
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel1.ordinal
                    modeNameIndess = if (isAirP3Calling()) {
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.CallingAir3
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                    } else {
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.TT)
                    }
                }
                // In manual mode the bar is shown but disabled during a call. The level text is
                // shown only when there is no call, and the mode name is 0 (hidden) unless a call
                // is in progress.
                3 -> {
                    smartSwitchLaylout.visibility = View.GONE
                    cycleBar.visibility = View.VISIBLE
                    modeNameIndess = if (isAirP3Calling()) {
                        cycleValue.visibility = View.GONE
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.CallingAir3
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                    } else {
                        cycleValue.visibility = View.VISIBLE
                        0
                    }
                    cycleBar.setEnable(!isAirP3Calling())
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    cycleValue.text = setValueToString(device.mAncV3_ManualLevel)
                    gifWind.visibility = View.GONE
                    // The background index is level / 14, with negative levels treated as 0 and
                    // the result capped at 7. For example, 50 gives 3, and 100 gives 7 (100 / 14 =
                    // 7). This raw 0 to 7 value is passed to getBg like the enum ordinals used in
                    // the other branches.
                    bgIndex = if (device.mAncV3_ManualLevel < 0) 0 else device.mAncV3_ManualLevel
                    bgIndex /= 14
                    if (bgIndex >= 7) {
                        bgIndex = 7
                    }
                }
                // Auto mode uses the AncLevel5 background, leaves the smart switch row as it is,
                // and picks the scene from the sub-mode bits.
                4 -> {
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    containerCitiMixStatus?.visibility = View.VISIBLE
                    cycleValue.visibility = View.GONE
                    val sub = device.mAncV3_SubMode
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel5.ordinal
                    // The first matching sub mode bit decides the scene and mode name.
                    modeNameIndess = when {
                        // The checks run in this fixed order. For example, 0x212 matches 0x200
                        // before 0x03 and shows Running with Walking, while 0x18 matches 0x10
                        // before 0x08 and shows office with Normal. If no bit matches, the scene
                        // stays close and the name is hidden.
                        sub and 0x80 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.CallingAir3
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                        }
                        sub and 0x200 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Running
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Walking)
                        }
                        sub and 3 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Wind
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Wind)
                        }
                        sub and 0x10 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.office
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Normal)
                        }
                        sub and 8 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Quiet
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Quiet)
                        }
                        sub and 0x20 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.traval
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.NoiseAir3)
                        }
                        else -> 0
                    }
                }
                // Wind reduction hides the bar but keeps its space. Without a call it also
                // switches to the AncLevel1 background; during a call it keeps CityMix and shows
                // the Calling scene, not CallingAir3.
                5 -> {
                    smartSwitchLaylout.visibility = View.GONE
                    if (device.isTrackPlus2()) {
                        smartSwitchLaylout.visibility = View.GONE
                    }
                    cycleBar.visibility = View.INVISIBLE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    ancMode.visibility = View.VISIBLE
                    modeNameIndess = if (isAirP3Calling()) {
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Calling
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                    } else {
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Wind
                        bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel1.ordinal
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Wind)
                    }
                }
                // Sport mode shows the Running scene with the Walking name, or the calling
                // variants during a call.
                6 -> {
                    smartSwitchLaylout.visibility = View.GONE
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel5.ordinal
                    modeNameIndess = if (isAirP3Calling()) {
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.CallingAir3
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                    } else {
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Running
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Walking)
                    }
                }
                else -> {
                    if (device.isTrackPlus2()) {
                        smartSwitchLaylout.visibility = View.GONE
                    }
                    smartSwitchLaylout.visibility = View.GONE
                    cycleBar.visibility = View.INVISIBLE
                    gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.close
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
                    modeNameIndess = 0
                }
            }
        }

        // Background, scene and mode name are applied once, here, whichever branch set them.
        ivBgInCycle.setImageResource(ancDetailPageResManager.getBg(bgIndex))
        ivBgInCycle.visibility = View.VISIBLE


        uiGifViewUpdate(gifIndexura)
        uiModeNameInCycleUpdate(modeNameIndess)

    }

    /**
     * These values match the device mode numbers that setListener, onResume and uiCycleAllUpdate
     * write as plain literals, so all of those places must be changed together.
     */
    private val ANCV3_MODE_TRANSPARENCY = 1
    private val ANCV3_MODE_ANTINOISE = 3
    private val ANCV3_MODE_AUTO = 4
    private val ANCV3_MODE_WINDREDUCTION = 5
    private val ANCV3_MODE_SPORT = 6
    private val ANCV3_MODE_OFF = 7

    /**
     * Each uiSwitchTo method sets the caption, moves the thumb to the segment value used by
     * setListener, and rebuilds the cycle area. They only change the screen and never write to the
     * device.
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

        // The bar jumps to the device's manual level without animation before the rebuild.
        cycleBar.progress = device.mAncV3_ManualLevel

        thirdSwitchSeekBar.switchTo(5)
        uiCycleAllUpdate()
    }

    /**
     * showTalkThrough rebuilds everything through judgeDeviceAndStatus, so in this mode the cycle
     * area is rebuilt twice.
     */
    private fun uiSwitchToAncAll(thirdSwitchSeekBar: ThirdSwitchSeekBar2G) {
        thirdSwitchBarMode.text = resources.getString(R.string.text_citymix_mode_manual_coreplus)
        thirdSwitchBarMode.visibility = View.VISIBLE

        thirdSwitchSeekBar.switchTo(9)
        showTalkThrough()
        uiCycleAllUpdate()
    }

    private fun uiSwitchToAncAuto(
        thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    ) {
        thirdSwitchBarMode.text = resources.getString(R.string.text_citymix_smart_mode)
        thirdSwitchBarMode.visibility = View.VISIBLE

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

    /**
     * Property models not listed fall back to the TypeCPlus switch model. setSwitchMode runs
     * before switchTo so the thumb moves inside the right segment layout. A device mode outside
     * the six constants leaves both the caption and the thumb unchanged.
     */
    private fun updateThirdSeekBar() {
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
        thirdSwitchSeekBar.setSwitchMode(thirdSwitchSeekBarModel)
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

    override fun onResume() {
        super.onResume()
        // The device is looked up again by speakerId on every resume. If it is gone, or its
        // protocol is PR_BLE_AD, the host activity is finished before any view is touched.
        device = DeviceManager.getInstance().getDevice(speakerId) as LSSDPNode?
        if (device == null || device!!.protocol == AbstractSpeakerDevice.PR_BLE_AD) {
            activity?.finish()
            return
        }
        color = device!!.deviceColor
        sourceInfo = device!!.sourceInfo

        //根据设备更新按钮、电量
        batteryLevel = device!!.batteryLevelInt
        chargingStatus = device!!.chargingStatus
        ancWearStatus = device!!.getANCStatus()
        showFMUpdateIcon()
        adaptBottomMenu()
        // Dot animations, the switch model and the bar animation are set up before the
        // mode-specific uiSwitchTo call, so that call draws on top of an up-to-date switch.
        controlDotAnimationHelper.controlDotAnimations(
            device as AbstractSpeakerDevice,
            this@AncV4DetailFragment,
            view,
            cycleBar
        )
        updateThirdSeekBar()
        animateToProgress()
        // Device mode numbers are mapped to the same screens as in setListener. Any other mode
        // leaves the current screen in place.
        when (device!!.mAncV3_Mode) {
            1 -> uiSwitchToTalkThrought(thirdSwitchSeekBar)
            5 -> uiSwitchToWind(thirdSwitchSeekBar)
            3 -> {
                val deviceModel = (device as AbstractSpeakerDevice).model
                val airPlusModel = SpeakerModel.AIRPLUS35141
                uiSwitchToManual(thirdSwitchSeekBar)
            }
            6 -> uiSwitchToAncSport(thirdSwitchSeekBar)
            4 -> uiSwitchToAncAuto(thirdSwitchSeekBar)
            7 -> uiSwitchToAncAll(thirdSwitchSeekBar)
            else -> {}
        }
        // Only for the NONE property model, the progress field is sent once as the manual level.
        if (devicePropertyModel === DevicePropertyModel.NONE) {
            onProgressControlEnd(null, progress)
        }

        // The call state is applied before the observers are registered, so the first frame
        // already reflects a call or out-of-ear state.
        callStateObserve()

        //Observer创建
        createObserve()
        // Cleared at the end, so wear-detect results from the device reach the dialog again.
        mOnPauseState = false
    }

    override fun onPause() {
        super.onPause()
        // The wear test is stopped unless showWearingPage asks to keep it. The pause flag is
        // raised after the stop, because the stop clears it.
        GTLog.d(TAG, "onPause" + "shouldCloseWear: " + true + " showWearingPage: " + showWearingPage)
        if (!showWearingPage) {
            stopMediaPlayerAndDismissDialog()
        }
        mOnPauseState = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving the view during an OTA clears the device's pre-OTA flag.
        if (device != null && device!!.mCurrentProOta) {
            device!!.setPreOta(false)
        }
    }

    /**
     * Only the wear test of the last opened dialog is stopped; the dialog itself is not dismissed
     * here.
     */
    private fun stopMediaPlayerAndDismissDialog() {
        if (mShowDetectionDialog != null) {
            mShowDetectionDialog!!.stopAllSmartWearTest()
        }
        mOnPauseState = false
    }

    /**
     * The play-info listener registered in onCreateView is removed, the animators are released,
     * and the activity's shared wearing dialog is dismissed at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        DevicePlayInfoManager.getInstance().removeUpdateListener(this)
        releaseAnimators()
        val wearingDialog: SmartDialog? = HeadsetDetailActivity.wearingDialog
        if (wearingDialog != null) {
            wearingDialog.dismissNow()
        }
        controlDotAnimationHelper.releaseFadeDotAnimator()
    }

    /**
     * Adapt bottom menu
     */
    private fun adaptBottomMenu() {
        // A grouped device greys out the add-device entry, and its click handler is disabled. A
        // device that is not grouped is left untouched here.
        if (device!!.isGrouped) {
            rlSelectPlus.isEnabled = false
            ivSelectPlus.imageAlpha = 100
            tvSelectPlus.alpha = 0.5f
        }
    }

    /**
     * Each ear helper returns false when the property model lacks wear detection, so such devices
     * never show the out-of-ear look. For example, left in and right out gives isSingleInEar true
     * and isTwoOutEar false.
     */
    private fun isTwoOutEar(): Boolean {
        return devicePropertyModel.supportWearDetect && !device!!.isAirLeftInEar() && !device!!.isAirRightInEar()
    }

    private fun isSingleInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && (device!!.isAirLeftInEar() && !device!!.isAirRightInEar()
                || !device!!.isAirLeftInEar() && device!!.isAirRightInEar())
    }

    private fun isAllEarConnected(): Boolean {
        return device!!.isAirLeftConnected && device!!.isAirRightConnected
    }

    private fun isTwoInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && device!!.isAirLeftInEar() && device!!.isAirRightInEar()
    }

    private fun isLeftInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && device!!.isAirLeftInEar()
    }

    private fun isRightInEar(): Boolean {
        return devicePropertyModel.supportWearDetect && device!!.isAirRightInEar()
    }

    /**
     * Full refresh used by most device events. It rebuilds the switch model and thumb, resets the
     * bar range, and redraws the cycle area.
     */
    private fun judgeDeviceAndStatus() {
        updateThirdSeekBar()
        cycleBar.setMaxProgress(device!!.mDevicePropertyModel.ancBarMax)
        uiCycleAllUpdate()
    }

    /**
     * Animates only in manual mode (3) with a non-negative level.
     */
    private fun animateToProgress() {
        if (!mAncCircleProgressDrawing && device!!.mAncV3_Mode == 3 && device!!.mAncV3_ManualLevel >= 0) {
            progressAnimatorHelper.executeProgressAnimator(device!!.mAncV3_ManualLevel)
        }
    }

    private fun scaleZone() {
        scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.narrow_zone)
        ivTalkThrough.startAnimation(scaleAnimation)
    }

    /**
     * Plays the release animation on the talk-through icon and records a navigation log entry for
     * it.
     */
    private fun releaseZone() {
        scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.release_narrow_zone)
        ivTalkThrough.startAnimation(scaleAnimation)
        NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage(
            "talkthrough", requireActivity().javaClass, speakerId
        )
    }

    /**
     * Flips the device's talk-through flag; the device object decides what is sent.
     */
    private fun talkThroughSwitchClick() {
        device!!.talkThroughOnStatus = !device!!.talkThroughOnStatus
    }

    /**
     * The media-button animations are cut short, and the level loop starts right away.
     * HANDLER_DELAY_SET_CYCLE_LEVEL re-posts itself every 200 ms until onProgressControlEnd
     * removes it.
     */
    override fun onProgressControlStart(view: View) {
        GTLog.d(TAG, "onProgressControlStart")
        animationStop()
        myHandler.sendEmptyMessage(HANDLER_DELAY_SET_CYCLE_LEVEL)
    }

    /**
     * Redraws only when the value differs from the previous one, so repeated callbacks with the
     * same value cost nothing.
     */
    override fun onProgressChange(view: View, progress: Int) {
        GTLog.d(TAG, "onProgressChange progress:$progress")
        if (lastProgress != progress) {
            lastProgress = progress
            uiCycleAllUpdate()
        }
    }

    /**
     * The final level is sent directly before the repeating send loop is removed, so the last
     * value is always delivered even if no loop message ran after the last move.
     */
    override fun onProgressControlEnd(view: View?, progress: Int) {
        GTLog.d(TAG, "onProgressControlEnd progress:$progress")
        device!!.setAncV3_ManualLevel(progress)
        uiCycleAllUpdate()
        myHandler.removeMessages(HANDLER_DELAY_SET_CYCLE_LEVEL)
    }

    /**
     * Zero and ancBarMax are checked before the ranges, so with a maximum of 100 the top value
     * gets des05. For example, 50 falls in 43 until 58 and gets des03. Any value above 99 other
     * than ancBarMax returns the starting empty text.
     */
    private fun setValueToString(ancLevel: Int): String {
        val ancBarMax = device!!.mDevicePropertyModel.ancBarMax
        var string = ""
        if (ancLevel == 0) {
            string = getString(R.string.text_citymix_manual_des01)
        } else if (ancLevel == ancBarMax) {
            string = getString(R.string.text_citymix_manual_des05)
        } else if (ancLevel in 1 until 15) {
            string = getString(R.string.text_citymix_manual_des06)
        } else if (ancLevel in 15 until 29) {
            string = getString(R.string.text_citymix_manual_des02)
        } else if (ancLevel in 29 until 43) {
            string = getString(R.string.text_citymix_manual_des07)
        } else if (ancLevel in 43 until 58) {
            string = getString(R.string.text_citymix_manual_des03)
        } else if (ancLevel in 58 until 72) {
            string = getString(R.string.text_citymix_manual_des08)
        } else if (ancLevel in 72 until 86) {
            string = getString(R.string.text_citymix_manual_des04)
        } else if (ancLevel in 86 until 100) {
            string = getString(R.string.text_citymix_manual_des09)
        }
        return string
    }

    /**
     * Turns talk-through off only when progress is 0 and talk-through is on; every other case
     * changes nothing.
     */
    private fun talkThroughSwitch() {
        if (progress == 0 && device!!.talkThroughOnStatus) {
            device!!.talkThroughOnStatus = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FWUpdateNotifyEvent) {
        // An update status of 75, or any other status with result 0, keeps the update icon logic
        // running. Every other result hides the icon.
        if (event.key == device!!.key) {
            val mInfo: UpdateInfo? = event.mInfo
            if (mInfo != null) {
                if (mInfo.updateStatus == 75) {
                    showFMUpdateIcon()
                } else {
                    if (mInfo.result == 0) {
                        showFMUpdateIcon()
                    } else {
                        ivUpgrade.setVisibility(View.GONE)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChargingStatusGetEvent) {
        // Both charging handlers store the new status and refresh the update icon and upgrade
        // button, but only for this device's key.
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
        // Unlike the charging handlers, the power handlers check device for null before comparing
        // keys. They also refresh the battery dialog if one is open.
        if (device != null && event.key == device!!.key) {
            //根据设备电量状态更新电池电量UI
            batteryLevel = event.info
            showFMUpdateIcon()
            // 更新电池信息和升级图标
            setUpgradeNextButtonStatus()
            updateBatteryLevel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PowerLevelNotifyEvent) {
        if (device != null && event.key == device!!.key) {
            //设备电量状态更新通知电池电量UI
            batteryLevel = event.info
            showFMUpdateIcon()
            // 更新电池信息和升级图标
            setUpgradeNextButtonStatus()
            updateBatteryLevel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: AirUpdateEvent) {
        super.onEventMainThread(event)
        // A status update from the earbuds refreshes the wearing entry, the battery dialog, the
        // whole cycle area and the call and out-of-ear state, then updates the ear state in an
        // open wear-test dialog.
        if (event.key == device!!.key) {
            updateWearing()
            updateBatteryLevel()
            judgeDeviceAndStatus()
            checkCurrentPlayAndCalling()
            // 更新智能耳机状态
            if (mShowDetectionDialog != null) {
                mShowDetectionDialog!!.updateEarOk()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirWearEvent) {
        if (event.key == device!!.key) {
            GTLog.d(TAG, "KaiTest AirWearEvent: $event")
            // The couple-detect flags are copied to the device only when open is 1; other values
            // leave them unchanged.
            if (event.open == 1) {
                device!!.airWearLeftCoupleDetect = event.left
                device!!.airWearRightCoupleDetect = event.right
            }
        }
    }

    /**
     * Collapses bursts of events. For example, three level events within 800 ms queue one message:
     * the first sets the flag, and the others are dropped until the handler clears it.
     */
    private fun delayCycle(key: String, time: Long) {
        if (key == device!!.key && !waitingUpdateAncLevel) {
            waitingUpdateAncLevel = true
            myHandler.sendEmptyMessageDelayed(HANDLER_DELAY_CYCLE_LEVEL, time)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AncLevelUpdateEvent) {
        GTLog.d(
            "AncV4DetailFragment",
            "event AncLevelUpdateEvent${event.key}"
        )
        // TypeCPlus refreshes after 10 ms; every other model waits 800 ms.
        if (devicePropertyModel == DevicePropertyModel.TypeCPlus) {
            delayCycle(event.key, 10)
        } else {
            delayCycle(event.key, 800)
        }
    }

    /**
     * Marks the wear status as true and runs a full refresh.
     */
    private fun showTalkThrough() {
        ancWearStatus = true
        judgeDeviceAndStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AutoAncStatusEvent) {
        // A matching key refreshes at once. delayCycle then checks the key again and queues the
        // animated level refresh.
        if (event.key == device.key) {
            judgeDeviceAndStatus()
        }
        delayCycle(event.key, 800)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MovementStepStatusEvent) {
        // delayCycle does the key check for this event.
        delayCycle(event.key, 800)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceRemovedEvent) {
        super.onEventMainThread(event)
        // Matches either earbud's address, not device.key, and only dismisses the battery,
        // wearing, debug and max-ANC dialogs.
        if (event.key == device.airLeftAddr || event.key == device.airRightAddr) {
            run {
                batteryDialog?.dismiss()
                HeadsetDetailActivity.wearingDialog?.dismiss()
                debugDialog?.dismiss()
                maxAncDialog?.dismiss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: BTPlayControlEvent) {
        GTLog.d("AncV4DetailFragment", "event: " + event.currPlay)
        // Only refreshes the ear state of an open wear-test dialog.
        mShowDetectionDialog?.updateEarOk()
    }

    override fun onClick(v: View?) {
        // One Intent is created per click and used only by the ivVS and settings branches.
        val intent = Intent()
        when (v?.id) {
            R.id.cityMixMax -> {
                AirDialogHelper.deviceAirMaxBuilders(
                    context,
                    device
                )
            }
            R.id.wearingStatus -> {
                onWearingState4Smart()
            }
            R.id.ll_save_container -> {
                // After confirmation, the ANC and ear-monitor settings are saved and the button is
                // redrawn, which turns it inactive once the device reports no pending change.
                AlertDialogHelper.askBuilder(
                    context,
                    getString(R.string.dialog_title_notice),
                    getString(R.string.coreplus_detail_dialog),
                    getString(R.string.coreplus_detail_btn_save),
                    getString(R.string.alert_no)
                )
                    .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                        override fun onClickYes() {
                            device.setUsbSaveAncAndEarMonitor()
                            uiSaveUpdate()
                        }
                    })
            }
            // The dialog is kept so updateBatteryLevel and DeviceRemovedEvent can reach it.
            R.id.ivCheckBattery -> {
                batteryDialog =
                    AirDialogHelper.deviceNoMarginAirBatteryBuilders(
                        context,
                        device
                    )
            }
            R.id.ivVS -> {
                intent.putExtra("SOUNDSPACE_ITEM", speakerId)
                intent.setClass(headsetDetailActivity, VSSettingActivity::class.java)
                headsetDetailActivity.startActivity(intent)
            }
            R.id.speaker_detail_firmware_update -> {
                checkNetwork()
            }
            R.id.speaker_detail_settings -> {
                intent.setClass(requireActivity(), SpeakerSettingsActivity::class.java)
                intent.putExtra("SOUNDSPACE_ITEM", device.key)
                startActivity(intent)
                NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting", speakerId)

            }
            R.id.rl_select_plus -> {
                // While the config flag asks for tips, the guide screen opens with the device key;
                // otherwise the selection screen opens directly, without extras.
                if (configManager.isShowPlus1Tips) {
                    val intentPlus =
                        Intent(context, BTSelectSlaveGuideActivity::class.java)
                    intentPlus.putExtra("SOUNDSPACE_ITEM", device.key)
                    startActivity(intentPlus)
                } else {
                    startActivity(Intent(context, BTSelectSlaveActivity::class.java))
                }
                NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", speakerId)
            }
            else -> super.onClick(v)
        }
    }

    internal fun onWearingState4Smart() {
        // A new dialog replaces any earlier reference each time. After opening it, a
        // SmartWearDetectionPlayingEvent(true) is posted on the default bus.
        mShowDetectionDialog = SmartWearDetectionDialog()
        mShowDetectionDialog!!.showDetectionDialog(
            requireActivity(),
            device.key,
            mUserAudioState
        )
        EventBus.getDefault().post(SmartWearDetectionPlayingEvent(true))
    }

    private fun earBothOk(): Boolean {
        return device.isAirLeftInEar && device.isAirRightInEar
    }

    /**
     * Sticky, so an ANC state posted before this subscriber registered is still delivered once
     * registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(event: ANCV3FromDeviceEvent) {
        if (event.key == device.key) {
            // The device object is replaced by the manager's current instance. The cast throws if
            // the manager no longer has one.
            device = DeviceManager.getInstance().getDevice(device.key) as LSSDPNode
            isWaitingFromAutoAncResult = false
            // The bar is set directly, without animation, before the full refresh.
            cycleBar.progress = device.mAncV3_ManualLevel
            updateWearing()
            judgeDeviceAndStatus()
            callStateObserve()
        }
        // The sticky event is removed whatever its key, so it is handled once, even if it belonged
        // to another device.
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun updateColor(deviceColor: DeviceColor) {
        super.updateColor(deviceColor)
        if (seekBarContainer != null) {
            // Cloudy white TypeC devices get a white seek-bar container; every other colour uses
            // the default volume colour.
            seekBarContainer.updateColor(
                when (getDeviceColor()) {
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                        UI.getColor(R.color.white)
                    }
                    else -> {
                        UI.getColor(R.color.circle_volume_seek_bar_default_color)
                    }
                }
            )
        }
        cycleBar.setColor(deviceColor.textColor, deviceColor.textColor)
        cycleValue.setTextColor(deviceColor.textColor)
        thirdSwitchBarMode.setTextColor(deviceColor.textColor)
        ancLevel.setTextColor(deviceColor.textColor)
        ancMode.setTextColor(deviceColor.textColor)
        tvSingleInEar.setTextColor(deviceColor.textColor)
        trialTime.setTextColor(deviceColor.textColor)
        // The three dream-black colours use the dark icon set for the VS, battery and info
        // buttons; every other colour uses the white set.
        ivVS.setImageResource(
            when (getDeviceColor()) {
                DeviceColor.DREAM_BLACK_VACUUM_TUBE, DeviceColor.DREAM_BLACK_FOR_TYPEC,
                DeviceColor.DREAM_BLACK_FOR_USB_EARBUDS -> {
                    R.drawable.voice_assistant_icon
                }
                else -> {
                    R.drawable.musicview_btn_ai_white
                }
            }
        )
        ivCheckBattery.setImageResource(
            when (getDeviceColor()) {
                DeviceColor.DREAM_BLACK_VACUUM_TUBE, DeviceColor.DREAM_BLACK_FOR_TYPEC,
                DeviceColor.DREAM_BLACK_FOR_USB_EARBUDS -> {
                    R.drawable.btn_check_battery
                }
                else -> {
                    R.drawable.btn_check_battery_white
                }
            }
        )
        ivSmartQuestion.setImageResource(
             when (getDeviceColor()) {
                 DeviceColor.DREAM_BLACK_VACUUM_TUBE, DeviceColor.DREAM_BLACK_FOR_TYPEC,
                 DeviceColor.DREAM_BLACK_FOR_USB_EARBUDS -> {
                     R.drawable.trackplus2_sportmode_info_black
                 }
                 else -> {
                     R.drawable.trackplus2_sportmode_info_white
                 }
             }
        )
    }

    private fun releaseAnimators() {
        // Update listeners are removed and each reference is cleared, so the animators no longer
        // hold the fragment.
        if (null != animRotateIn) {
            animRotateIn!!.removeAllUpdateListeners()
            animRotateIn = null
        }
        if (null != animRotateOut) {
            animRotateOut!!.removeAllUpdateListeners()
            animRotateOut = null
        }
        if (null != animFadeIn) {
            animFadeIn!!.removeAllUpdateListeners()
            animFadeIn = null
        }
        if (null != animFadeOut) {
            animFadeOut!!.removeAllUpdateListeners()
            animFadeOut = null
        }
        // When device was null at view creation, onCreateView returned before
        // progressAnimatorHelper was assigned, and reading an unassigned lateinit throws.
        if (device != null) {
            progressAnimatorHelper.release()
        }
    }

    private fun animationStop() {
        // Setting each existing play-control animation's duration to 0 cuts it short, so it does
        // not run during a drag.
        if (animationPlay != null) {
            animationPlay?.setDuration(0.toLong())
        }
        if (animationPause != null) {
            animationPause?.setDuration(0.toLong())
        }
        if (animationPrev != null) {
            animationPrev?.setDuration(0.toLong())
        }
        if (animationNext != null) {
            animationNext?.setDuration(0.toLong())
        }
    }

    internal fun getDeviceColor(): DeviceColor? {
        // Null without a device; the color switches that call this then fall to their else branch.
        return if (device != null) device.getDeviceColor() else null
    }

    private fun updateBatteryLevel() {
        if (device != null) {
            if (device.isAir()) {
                val leftAirInBox = device.leftAirInCase
                val rightAirInBox = device.rightAirInCase
                // Case power counts for an earbud only above 5 and only while that earbud sits in
                // the case. For example, power 5 with the left earbud in the case gives false.
                val leftAirCasePower = device.airCasePower > 5 && leftAirInBox
                val rightAirCasePower = device.airCasePower > 5 && rightAirInBox
                batteryDialog?.updateNoMargin(
                    device,
                    leftAirCasePower,
                    rightAirCasePower,
                    device.isAirLeftConnected,
                    device.isAirRightConnected,
                    false
                )
            } else {
                // Devices other than Air report one battery level; any charging status above 0
                // counts as charging.
                batteryDialog?.setBattery(
                    device,
                    device.batteryLevelInt,
                    device.chargingStatus > 0
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BTStateEvent) {
        GTLog.d(TAG, "BTStateEvent: " + event.address + " key: " + device.key)
        // state 4: the bluetooth link to this device is gone
        if (event.address == device.key && event.state == 4) {
            // The trial-by-network flag is cleared before the host activity finishes.
            device?.getTrialInfoByNet = false
            requireActivity().finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirWearDetectReady) {
        GTLog.d(TAG, "AirWearDetectReady:  ready: " + event.ready)
        // A ready value of 0, another device's key, or a paused fragment means nothing is
        // forwarded.
        if (event.key == device.key && event.ready != 0) {
            GTLog.d(TAG, "AirWearDetectReady:  mOnPauseState: $mOnPauseState")
            if (!mOnPauseState) {
                mShowDetectionDialog?.getPlayReadyState(event.ready)
            }
        }
    }

    private fun showClearDialog() {
        // Returns early while a previous copy is showing, so repeated calls do not stack dialogs.
        if (null != metalMeshDialog && metalMeshDialog?.isShowing == true) {
            return
        }
        device?.let {
            val metaMeshTime = it.air3CleanMetalMesh?.value
            GTLog.d(TAG, "air3CleanMetalMesh metaMeshTime:  $metaMeshTime")
            if (metaMeshTime != null && metaMeshTime > 0) {
                // the device counts in units of 10 minutes
                val hour: Long = TimeUnit.MINUTES.toHours(metaMeshTime * 10L)
                // For example, a stored 1440 gives 14400 minutes, which is 240 hours, so the
                // notice shows. A stored 1439 gives 239 hours after toHours truncates, so nothing
                // shows.
                if (hour >= 240) {
                    if (null == metalMeshDialog || null != metalMeshDialog && metalMeshDialog?.isShowing == false) {
                        metalMeshDialog = AlertDialogHelper.nextBuilderNoBackAndCustomeIcon(
                            requireActivity(),
                            it.mDeviceAirResModel.airPopupClearResId,
                            getString(R.string.quick_guide_air_important_notice_title),
                            getString(R.string.quick_guide_airplus3_clean_mesh_des),
                            getString(R.string.virtual_device_need_help_ok)
                        )
                        metalMeshDialog?.setOnButtonClickListener(object :
                            AlertDialogHelper.OnButtonClickListener() {

                            // Confirming resets the device's filter time; dismissing leaves it as
                            // it is.
                            override fun onClickYes() {
                                it.clearAirFilterTime()
                            }

                            override fun onClickNo() {

                            }
                        })
                    }
                }
            }
        }
    }

    private fun trialActivateDialogShowDialog(fragment: AncV4DetailFragment) {
        if (null != fragment.trialDialog && fragment.trialDialog?.isShowing == true) {
            return
        }
        // Yes activates the trial on the device, and No finishes the host through finish().
        fragment.trialDialog = AlertDialogHelper.askBuilder(
            fragment.requireActivity(),
            fragment.context.resources.getString(R.string.active_product_title),
            fragment.context.resources.getString(R.string.trial_activate_popup_des),
            fragment.context.resources.getString(R.string.active_button),
            fragment.context.resources.getString(R.string.alert_no)
        )
        fragment.trialDialog?.setOnButtonClickListener(object :
            AlertDialogHelper.OnButtonClickListener() {

            override fun onClickYes() {
                fragment.device.activateTrial()
            }

            override fun onClickNo() {
                fragment.context.finish()
            }
        })
    }

    /**
     * 体验模式激活功能
     */
    private fun trialActivateDialog() {
        // The observer runs for every trial-status value while the activity lives. Non-trial
        // devices hide the remaining-time label.
        device?.air3TrialStatus?.observe(requireActivity(),
            { trialActivateResBean ->
                run {
                    trialActivateResBean?.let {
                        if (it.isTrail) {
                            if (it.isActivated) {
                                // An activated trial that has timed out closes the host. An
                                // activated trial with time left shows that time, but only once
                                // trialTime has been bound.
                                if (it.getTimeOutState()) {
                                    context.finish()
                                } else {
                                    if (::trialTime.isInitialized) {
                                        trialTime.visibility = View.VISIBLE
                                        val timeLeft = String.format(
                                            getString(R.string.aircolor_trial_version_time_left),
                                            it.getTrialTimeLeft()
                                        )
                                        trialTime.text = timeLeft
                                    }
                                }
                            } else {
                                // A trial that is not activated opens the activation dialog, which
                                // will not open a second copy while one is showing.
                                trialActivateDialogShowDialog(this)
                            }
                            // Runs for every trial value, whether activated or not.
                            device.putTrialIndo()
                        } else {
                            trialTime.visibility = View.GONE
                        }
                    }
                }
            })
    }

    private fun checkCurrentPlayAndCalling() {
        if (isTwoOutEar()) {
            thirdSwitchSeekBarContainer.alpha = 0.5F
            thirdSwitchSeekBar.isEnabled = false
            // While both earbuds are out, tapping the dimmed switch area shows a notice asking the
            // user to wear the earbuds.
            thirdSwitchSeekBarContainer.setOnClickListener {
                AlertDialogHelper.nextWrapHeightBuilder(
                    requireActivity(),
                    getString(R.string.dialog_fit_notice),
                    getString(R.string.dialog_notice_wearing_earphones),
                    getString(R.string.speaker_detail_download_alert_tv)
                )
            }
        } else {
            thirdSwitchSeekBarContainer.alpha = 1F
            thirdSwitchSeekBar.isEnabled = true
        }
    }

    private fun createObserve() {
        device?.dmlTwoConnectionSwitcher?.fetchFromDevice()
        // onResume calls this on every resume, so old observers are removed before a new one is
        // added; without this they would stack up and each update would run once per registration.
        device?.dmlTwoConnectionSwitcher?.removeObservers(viewLifecycleOwner)
        device?.dmlTwoConnectionSwitcher?.observe(viewLifecycleOwner, {
            if (it == true) {
                // The inner observer is also replaced on every true emission. Each switch-state
                // update writes the two-connection and error flags to the device and then
                // refreshes everything.
                device.mSwitchDeviceAndState.removeObservers(viewLifecycleOwner)
                device.mSwitchDeviceAndState.observe(viewLifecycleOwner,
                    { t: DeviceSwitchListAndDeviceState? ->
                        t?.let {
                            device.mUseUserAudioState = (t.twoConnectionIsUserSpeakerConnected)
                            device.mSwitchResponseError = (t.switchResponseError)
                            judgeDeviceAndStatus()
                        }
                    })
            } else {
                mUserAudioState = false
            }
        })
    }

    private fun observeTestDebugCommand() {
    }

    /**
     * Handles delayed work on the fragment's looper. When the fragment has been garbage collected,
     * queued messages are dropped.
     */
    class MyHandler(context: AncV4DetailFragment) : Handler() {
        private val mContext: WeakReference<AncV4DetailFragment> = WeakReference(context)
        override fun handleMessage(msg: Message) {
            val fragment = mContext.get()
            if (fragment == null) {
                return
            }
            // Exceptions thrown while handling a message, such as reading an unassigned lateinit,
            // are printed and swallowed, so the handler keeps running.
            try {
                when (msg.what) {
                    // Clears the debounce flag, queues the latest device level as the next
                    // animation target so a running animation continues to it, and then refreshes.
                    HANDLER_DELAY_CYCLE_LEVEL -> {
                        fragment.waitingUpdateAncLevel = false
                        fragment.progressAnimatorHelper.nextProgress = fragment.device.mAncV3_ManualLevel
                        fragment.ancWearStatus = true
                        fragment.animateToProgress()
                        fragment.judgeDeviceAndStatus()
                    }
                    HANDLER_DELAY_SET_CYCLE_LEVEL -> {
                        // Re-posts itself before sending, so the 200 ms loop keeps running even if
                        // the send throws; only removeMessages in onProgressControlEnd stops it.
                        sendEmptyMessageDelayed(HANDLER_DELAY_SET_CYCLE_LEVEL, 200L)
                        fragment.device.setAncV3_ManualLevel(fragment.cycleBar.progress)
                    }
                    HANDLER_DELAY_GET_CYCLE_LEVEL -> {
                        GTLog.d(
                            TAG,
                            "HANDLER_DELAY_GET_CYCLE_LEVEL " + fragment.device.mAncV3_Mode
                        )
                        // Requests the current ANC state from the device.
                        fragment.device.fetchANCV3()
                    }
                    HANDLER_DELAY_POST_PLAY -> {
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

}
