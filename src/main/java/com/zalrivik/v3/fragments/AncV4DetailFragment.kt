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
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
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

class AncV4DetailFragment : BaseDetailFragment() {

    internal var mUserAudioState = false
    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private lateinit var cycleControlContainer: View
    private lateinit var talkThroughContainer: View
    private lateinit var thirdSwitchSeekBarContainer: View
    private lateinit var cycleValue: TextView
    private lateinit var trialTime: TextView
    private lateinit var imgWear: ImageView
    private lateinit var ancMode: TextView
    private lateinit var ancLevel: TextView
    private lateinit var imgDeviceSwitch: ImageView
    private lateinit var lyDeviceSwitch: LinearLayout
    private lateinit var tvDeviceSwitch: MarqueeTextView
    private lateinit var btSelectMaxAncLevel: ImageView
    private lateinit var gifWind: GifView
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    private lateinit var containerCitiMixStatus: LinearLayoutCompat
    private lateinit var thirdSwitchBarMode: TextView
    private lateinit var thirdSwitchSeekBarModel: ThirdSwitchSeekBarModel
    private lateinit var gifViewPager: NoTouchViewPager
    private lateinit var loadingAnc: ProgressBar
    private lateinit var rlSelectPlus: LinearLayout
    private lateinit var ivSelectPlus: ImageView
    private lateinit var tvSelectPlus: TextView
    private lateinit var maxAncDialog: BasePopupView
    private lateinit var debugDialog: BasePopupView

    private lateinit var ancDetailPageResManager: ANCDetailPageResManager

    private lateinit var ivSaveConfig: ImageView
    private lateinit var ivVS: ImageView
    private lateinit var tvSaveConfig: TextView
    private lateinit var tvSingleInEar: TextView
    private lateinit var ivCheckBattery: ImageView
    private lateinit var ivSmartQuestion: ImageView
    private lateinit var ll_save_container:LinearLayout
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

    private lateinit var mShowDetectionDialog: SmartWearDetectionDialog

    private lateinit var progressAnimatorHelper:ProgressAnimatorHelper

    internal var tvTestWearStatus:TextView? = null
    internal var tvTestAutoEqStatus:TextView? = null

    private var isWaitingFromAutoAncResult: Boolean = false

    private lateinit var trialDialog: AlertDialogHelper
    private lateinit var metalMeshDialog: AlertDialogHelper

    private var switchingControlContainer = false

    private var ivTalkThrough:ImageView? = null

    private val gifViews: MutableList<GifView> = mutableListOf<GifView>()

    private var mAncCircleProgressDrawing = false

    private lateinit var scaleAnimation: Animation

    private var animFadeIn: ValueAnimator? = null
    private var animFadeOut: ValueAnimator? = null
    private var animRotateIn: ValueAnimator? = null
    private var animRotateOut: ValueAnimator? = null
    private var textAnimTime: Long = 160L

    private var isSport = false

    companion object{
        
        private const val DETECT_FAQ_ANIMATION_TIME = 600L
        private const val ROTATE_ANIM_TIME = 300L
        private const val FADE_ANIM_TIME = 400L

        fun newInstance(id: String): AncV4DetailFragment {
            val args = Bundle()
            val fragment = AncV4DetailFragment()
            // The id goes into the arguments bundle under "id", which the framework restores when
            // it recreates the fragment.
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }

        private const val TAG = "AncV4DetailFragment"
        /**
         * Message codes for myHandler must stay distinct, because the handler tells the messages
         * apart only by this value.
         */
        private const val HANDLER_RENOVATE_USER_CONTROL_ANIMATION_PROGRESS = 1
        private const val HANDLER_RENOVATE_RECEIVE_PROGRESS = 2
        private const val HANDLER_DELAY_CYCLE_LEVEL = 3
        private const val HANDLER_DELAY_SET_CYCLE_LEVEL = 4
        private const val HANDLER_DELAY_GET_CYCLE_LEVEL = 5
        /**
         * Mutable companion state is shared by every instance of this fragment, not kept per
         * screen.
         */
        var showWearingPage = false

        private const val HANDLER_DELAY_POST_PLAY = 6

        /**
         * Also shared across instances, so one fragment's pause state is visible to the others.
         */
        var mOnPauseState = false

    }

    private val configManager = SCManager.getInstance()
    /**
     * Built while the fragment is constructed, so it exists before onAttach and onCreate run.
     */
    private val myHandler = MyHandler(this)
    private val controlDotAnimationHelper = SpeakerDetailAnimationHelper()

    private lateinit var batteryDialog:AirDialogHelper
    private var color:DeviceColor = DeviceColor.PEPPER_BLACK

    private var currAncModeId:Int = 0
    private var ancWearStatus = true
    private var prevModeNameIndex:Int = 0
    private var prevPagerIndex = 0

    /**
     * Nullable here but assigned in onAttach, before onCreate runs.
     */
    private var headsetDetailActivity: HeadsetDetailActivity? =null

    private var progress = 0
    /**
     * Starts at -1 so it differs from the initial progress of 0.
     */
    private var lastProgress = -1

    private var showingPlayInfoUI = false
    private var waitingUpdateAncLevel = false

    /**
     * Stays NONE until onCreate finds a device.
     */
    private var devicePropertyModel: DevicePropertyModel = DevicePropertyModel.NONE

    /**
     * Starts false, so anything observing it first sees the CitiMix status as not shown.
     */
    private val isShowingANCCitiMix = MutableLiveData<Boolean>(false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if this fragment is attached to any other host, so it may only
        // be added to a HeadsetDetailActivity.
        headsetDetailActivity = context as HeadsetDetailActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no device the fragment still finishes creating: devicePropertyModel stays NONE and
        // the user is sent back to HomeActivity.
        if (device == null) {
            val intent = Intent(
                activity,
                HomeActivity::class.java
            )
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task and drops the
            // activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            requireActivity().startActivity(intent)
        } else {
            // The property model is read once here, so later changes to the device's model are not
            // picked up by this fragment.
            devicePropertyModel = device.mDevicePropertyModel
            GTLog.d(TAG, devicePropertyModel.toString())
        }
    }

}
