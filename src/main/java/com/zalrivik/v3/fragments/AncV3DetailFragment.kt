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
import java.util.ArrayList

class AncV3DetailFragment : BaseDetailFragment() {

    /**
     * Like the other lateinit fields, this must be assigned before its first read, or the read
     * throws.
     */
    private lateinit var ancDetailPageResManager: ANCDetailPageResManager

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

    private var prevModeNameIndex = 0

    private var prevPagerIndex = 0

    private var waitingUpdateAncLevel = false

    private var showingPlayInfoUI = false

    private var switchingControlContainer = false

    private var mAncCircleProgressDrawing = false

    private var ancWearStatus = true

    private var isSport = false

    private var isWaitingFromAutoAncResult = false

    private var currAncModeId = 0

    private lateinit var animFadeIn: ValueAnimator

    private lateinit var animFadeOut: ValueAnimator

    private lateinit var animRotateIn: ValueAnimator

    private lateinit var animRotateOut: ValueAnimator

    private lateinit var scaleAnimation: Animation

    private lateinit var debugDialog: BasePopupView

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

    private lateinit var talkThroughContainer: View

    private lateinit var gifWind: GifView

    private lateinit var cycleControlContainer: View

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

    private var color = DeviceColor.PEPPER_BLACK

    private lateinit var batteryDialog: AirDialogHelper

    private val configManager = SCManager.getInstance()

    internal lateinit var ivCancel: View

    private lateinit var loadingAnc: ProgressBar

    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper

    /**
     * The handler is built when the fragment is constructed, before any lateinit view below is
     * assigned. Reading a lateinit field before assignment throws
     * UninitializedPropertyAccessException.
     */
    internal val myHandler = MyHandler(this)

    private val controlDotAnimationHelper = SpeakerDetailAnimationHelper()

    internal var isDetecting = false

    private var shouldCloseWear = true

    private var textAnimTime = 160L

    /**
     * Stays NONE unless onCreate finds a device.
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


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosting this fragment in any activity other than HeadsetDetailActivity throws
        // ClassCastException here, at attach time rather than on first use.
        headsetDetailActivity = context as HeadsetDetailActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // With no device there is nothing to show, so the user is sent back to HomeActivity.
        // CLEAR_TOP together with SINGLE_TOP reuses an existing HomeActivity and drops the
        // activities above it instead of stacking a new one. This fragment does not finish itself
        // here.
        if (device == null) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            requireActivity().startActivity(intent)
        } else {
            // When device is null, devicePropertyModel keeps its NONE default.
            this.devicePropertyModel = device.mDevicePropertyModel
            GTLog.d(TAG, devicePropertyModel.toString())
        }

    }

    companion object {
        private const val TAG = "[AncV3DetailFragment]"
        fun newInstance(id: String): AncV3DetailFragment {
            val fragment = AncV3DetailFragment()
            val md = Bundle()
            // The id travels in the arguments Bundle, so it survives the system recreating the
            // fragment. Anything reading it must use the same "id" key.
            md.putString("id", id)
            fragment.arguments = md
            return fragment
        }

        private const val ROTATE_ANIM_TIME = 300L
        private const val FADE_ANIM_TIME = 400L
        private const val DETECT_FAQ_ANIMATION_TIME = 600L

        //myHandler consts.
        private const val HANDLER_RENOVATE_USER_CONTROL_ANIMATION_PROGRESS = 1
        /**
         * Keep these message codes distinct so that messages of different kinds are never confused
         * with each other.
         */
        private const val HANDLER_RENOVATE_RECEIVE_PROGRESS = 2
        private const val HANDLER_DELAY_CYCLE_LEVEL = 3
        private const val HANDLER_DELAY_SET_CYCLE_LEVEL = 4
        private const val HANDLER_DELAY_GET_CYCLE_LEVEL = 5
        private const val HANDLER_DELAY_POST_PLAY = 6


    }
}
