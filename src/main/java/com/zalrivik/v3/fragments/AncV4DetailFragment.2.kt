package com.zalrivik.v3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.zalrivik.R
import com.zalrivik.v3.activities.SwitchDeviceListManager4AirActivity
import com.zalrivik.v3.activities.SwitchDeviceManagerMainActivity
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.DevicePlayInfoManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.MaxAncDialog
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

class AncV4DetailFragment : BaseDetailFragment() {
    private lateinit var ivSaveConfig: ImageView
    private lateinit var tvSaveConfig: TextView
    private lateinit var cycleValue: TextView
    private lateinit var trialTime: TextView
    private lateinit var ll_save_container: LinearLayout
    private lateinit var smartSwitchLaylout: ConstraintLayout
    private lateinit var ivSmartQuestion: ImageView
    private lateinit var imgDeviceSwitch: ImageView
    private lateinit var lyDeviceSwitch: LinearLayout

    private lateinit var ivTalkThrough: ImageView

    private lateinit var gifWind: GifView
    // cycle
    private var cycleControlContainer: View? = null
    private lateinit var ivBgInCycle: ImageView
    private lateinit var ancLevel: TextView
    private lateinit var thirdSwitchBarMode: TextView
    private lateinit var ancMode: TextView
    private lateinit var loadingAnc: ProgressBar
    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private var isSport = false
    private var btSelectMaxAncLevel: ImageView? = null
    private lateinit var ancDetailPageResManager: ANCDetailPageResManager
    private var maxAncDialog: BasePopupView? = null
    // talk through
    private var talkThroughContainer: View? = null

    private lateinit var thirdSwitchSeekBarContainer: View
    private var showingPlayInfoUI = false
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    private var containerCitiMixStatus: LinearLayoutCompat? = null
    private lateinit var soundEffectLayout: LinearLayout
    private lateinit var ivThirdSwitchBg: ImageView
    private lateinit var tvSelectPlus: TextView
    private lateinit var tvWearStatus: MarqueeTextView
    private lateinit var tvDeviceSwitch: MarqueeTextView
    private lateinit var wearingStatus: LinearLayout
    private lateinit var imgWear: ImageView
    private lateinit var rlSelectPlus: LinearLayout
    private lateinit var ivSelectPlus: ImageView
    private lateinit var tvSingleInEar: TextView
    private var isWaitingFromAutoAncResult = false
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper
    private lateinit var ivSmartSwitchLeft: ImageView
    private lateinit var ivSmartSwitchRight: ImageView
    private lateinit var tvSmartSwitchLeft: MarqueeTextView
    private lateinit var tvSmartSwitchRight: MarqueeTextView
    private var devicePropertyModel = DevicePropertyModel.NONE

    private lateinit var ivVS: ImageView
    private lateinit var ivCheckBattery: ImageView

    companion object {
        /**
         * Companion vars are shared by every instance of this fragment, not per screen.
         */
        var showWearingPage = false
        var mOnPauseState = false
        fun newInstance(id: String): AncV4DetailFragment {
            val args = Bundle()
            // The speaker id is passed under the "id" key.
            args.putString("id", id)
            val fragment = AncV4DetailFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no device there is no view and none of the lateinit views below get assigned, so
        // nothing may touch them while this fragment has no view.
        if (device == null) {
            return null
        }
        // The resource manager is keyed by device color and must exist before the loading drawable
        // is picked below.
        ancDetailPageResManager = ANCDetailPageResManager(device.getDeviceColor())
        val view = inflater.inflate(R.layout.fragment_anc_v4_detail, container, false)
        val bt = view.findViewById<ImageView>(R.id.bt_select_max_anc_level)
        btSelectMaxAncLevel = bt
        bt?.setOnClickListener {
            // A new dialog is built on every tap and replaces the previous reference.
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
        // The smart switch row, its click handlers and the citimix observer exist only for the
        // AirPlus35141 model in ANC mode 7; every other device just gets the row hidden.
        if (device.mDevicePropertyModel == DevicePropertyModel.AirPlus35141 && device.mAncV3_Mode == 7) {
            smartSwitchLaylout.visibility = View.VISIBLE
            ivSmartSwitchLeft.setOnClickListener {
                // Only the left button sets this flag before turning citimix off; the right button
                // turns it on without touching the flag.
                isWaitingFromAutoAncResult = true
                device.setAncV3_Citimix_Status(false)
            }
            ivSmartSwitchRight.setOnClickListener { device.setAncV3_Citimix_Status(true) }
            val disabledLiveData: MutableLiveData<Boolean> = device.mAncV3_CITIMIX_Disabled
            // The observer uses the activity as lifecycle owner, so it keeps firing for as long as
            // that activity is active. A disabled value of true shows the smart switch as off.
            disabledLiveData.observe(requireActivity()) { disabled ->
                GTLog.d("AncV4DetailFragment", "mAncV3_CITIMIX_Disabled:$disabled")
                uiSmartSwitchUpdate(!disabled)
                uiCycleAllUpdate()
            }
        } else {
            smartSwitchLaylout.visibility = View.GONE
        }
        cycleValue = view.findViewById(R.id.noise_delta)
        cycleBar = view.findViewById<CircularContinuousDotSeekBar>(R.id.anc_control_seek_bar).apply {
            // The ring's range comes from the device model, so progress values are model specific.
            setMaxProgress(device.mDevicePropertyModel.ancBarMax)
            setProgressChangeListener(this@AncV4DetailFragment)
            setDeltaAngle(22)
            setProgressPaintSquare()
            setDrawSecondProgress(false)
            setDrawBackGroundCycle(true)
            invalidate()
            setThumbInside(false)
        }

        progressAnimatorHelper = ProgressAnimatorHelper(cycleBar, object : ProgressAnimatorHelper.ProgressAnimatorListener {
            override fun onAnimationEnd(toProgress: Int, nextProgress: Int) {
                // -1 means nothing is queued. A queued target runs once and the queue is then
                // cleared, so a burst of updates collapses into at most one follow-up animation.
                if (nextProgress != -1) {
                    GTLog.d("AncV4DetailFragment", "executeProgressAnimator next")
                    progressAnimatorHelper.executeProgressAnimator(nextProgress)
                    progressAnimatorHelper.setNextProgress(-1)
                }
                // Runs after every animation end, queued or not, so the cycle UI matches the
                // device once motion stops.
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
        loadingAnc.indeterminateDrawable = UI.getDrawable(ancDetailPageResManager.getLoadingAncRes())
        val mCity = view.findViewById<MarqueeTextView>(R.id.tv_city)
        val builder = Common.updateTradeMarkStyle(mCity.text.toString(), mCity.textSize.toInt())
        // A null result leaves the layout's original text in place.
        if (builder != null) {
            mCity.text = builder
        }
        ivVS = view.findViewById(R.id.ivVS)
        ivCheckBattery = view.findViewById(R.id.ivCheckBattery)
        ivCheckBattery.setOnClickListener(this)
        // This checks the fragment's own devicePropertyModel field, which starts as NONE, not
        // device.mDevicePropertyModel.
        if (!devicePropertyModel.hasBattery) {
            ivCheckBattery.visibility = View.GONE
        }
        ll_save_container = view.findViewById(R.id.ll_save_container)
        ivSaveConfig = view.findViewById(R.id.ivSaveConfig)
        tvSaveConfig = view.findViewById(R.id.tvSaveConfig)
        ll_save_container.setOnClickListener(this)
        uiSaveUpdate()
        // Reset before the first animation update so the standing scene, not a sport scene, is
        // shown initially.
        isSport = false
        uiGifViewUpdate(ANCDetailPageResManager.Companion.SceneIndex.Standing2)
        cycleControlContainer = view.findViewById(R.id.anc_control_container)
        talkThroughContainer = view.findViewById(R.id.talk_through_container)
        // Starts false, so both containers stay visible unless play info is already showing.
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
        // Hidden only when both earbuds are below 259; one side at 259 or above is enough to show
        // it (left 258, right 260 shows it).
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
        // These settings run after the layout setup above and decide the final visibility of these
        // views.
        thirdSwitchSeekBarContainer.visibility = View.VISIBLE
        rlSelectPlus.visibility = View.GONE
        ivTalkThrough.visibility = View.GONE
        ivVS.setOnClickListener(this)
        cycleValue.visibility = View.VISIBLE

        trialTime = view.findViewById(R.id.trialTime)
        getDataAgain()
        imgDeviceSwitch = view.findViewById(R.id.imgDeviceSwitch)
        imgWear = view.findViewById(R.id.imgWear)
        lyDeviceSwitch = view.findViewById(R.id.lyDeviceSwitch)
        lyDeviceSwitch.visibility = View.VISIBLE
        lyDeviceSwitch.setOnClickListener {

            // AirPlus3 series devices open the switch manager screen; all others open the list
            // screen. Both take the speaker id.
            if(device?.isAirPlus3Series==true){
                SwitchDeviceManagerMainActivity.start(requireActivity(), speakerId)
            }else{
                SwitchDeviceListManager4AirActivity.start(requireActivity(), speakerId)
            }
        }
        shouldShowWearTipDialog()
        DevicePlayInfoManager.getInstance()
            .addPlayInfoChangeListener(this)
        showClearDialog()
        trialActivateDialog()
        setListener()
        return view
    }
}
