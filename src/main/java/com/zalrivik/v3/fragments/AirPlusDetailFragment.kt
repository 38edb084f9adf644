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
import java.util.ArrayList

class AirPlusDetailFragment : BaseDetailFragment() {
    private var mAncCircleProgressDrawing = false
    private var progress = 0
    private var ancRes = intArrayOf()
    private var LEVEL_GAP = 25
    private var airAncCity = intArrayOf()
    private var gifViewPager: NoTouchViewPager? = null
    protected lateinit var tvLeft: MarqueeTextView
    protected lateinit var tvRight: MarqueeTextView
    private lateinit var ivVS: ImageView
    protected lateinit var ivLeft: ImageView
    protected lateinit var ivRight: ImageView
    protected lateinit var autoSwitchLayout: ConstraintLayout
    private lateinit var batteryDialog: AirDialogHelper
    private val gifViews: MutableList<GifView> = ArrayList()
    private lateinit var tvSelectPlus: TextView
    private lateinit var rlSelectPlus: LinearLayout
    private lateinit var ivSelectPlus: ImageView
    private lateinit var ivThirdSwitchBg: ImageView
    private lateinit var ancControlContainer: View
    private lateinit var tvSure: TextView
    private lateinit var tvDetectFAQ: View
    private lateinit var tvDesOk: View
    private lateinit var ivCancel: View
    private lateinit var ancSportStatus: GifView
    private lateinit var wearingStatus: LinearLayout
    private lateinit var wearDetect1: Group
    private lateinit var wearDetect2: ConstraintLayout
    private lateinit var gifWind: GifView
    private lateinit var windowView: View
    private lateinit var ancCityBg: ImageView
    private lateinit var volumeControlContainer: View
    private lateinit var talkThroughContainer: View
    private lateinit var playbackControlContainer: View
    private lateinit var playInfoForeground: View
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper
    private var shouldCloseWear = true
    private lateinit var ivTalkThrough: ImageView
    private lateinit var llBottom: LinearLayout
    private lateinit var addFavorite: LinearLayout
    private lateinit var imageAncMusicSwitch: ImageView
    private lateinit var ivCheckBattery: ImageView
    private lateinit var thirdSwitchSeekBarContainer: View
    private var textAnimTime: Long = 160
    private lateinit var ancLevel: TextView
    private lateinit var ancMode: TextView
    private lateinit var scaleAnimation: Animation
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar1G
    private lateinit var ancBar: CircularContinuousDotSeekBar
    private lateinit var loadingAnc: ProgressBar
    private lateinit var noiseDelta: TextView
    private lateinit var ancTitle: TextView
    private lateinit var animFadeOut: ValueAnimator
    private lateinit var animFadeIn: ValueAnimator
    private lateinit var animRotateOut: ValueAnimator
    private lateinit var animRotateIn: ValueAnimator

    private var currAncModeId = 0
    private var prevAncModeId = 0

    /**
     * A nullable Boolean has three states, so null is distinct from both true and false.
     */
    private var selectLeft: Boolean? = null
    private var isDetecting  = false
    private var isSport = false
    private var isAirWithAnc = false
    /**
     * Holds PEPPER_BLACK until it is assigned, and may be set to null.
     */
    private var color: DeviceColor? = DeviceColor.PEPPER_BLACK
    private var supportWind = false
    private var ancLevelValue: Int = 1
    private var ancEightLevel: Int = 1
    private var ancWearStatus = true
    private var trackAmbient = false
    private var userChangeVolume = false
    private val configManager = SCManager.getInstance()
    private var headsetDetailActivity: HeadsetDetailActivity? = null
    private val myHandler = MyHandler(this)
    private val controlDotAnimationHelper = SpeakerDetailAnimationHelper()
    private var prevPagerIndex = 0

    private var showingPlayInfoUI = false
    private var waitingUpdateAncLevel = false
    private var switchingControlContainer = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than HeadsetDetailActivity, so it may only be hosted there.
        headsetDetailActivity = context as HeadsetDetailActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (device == null) {
            // No device to show: go back to the home screen
            val intent = Intent(activity, HomeActivity::class.java)
            // CLEAR_TOP removes activities stacked above an existing HomeActivity, and SINGLE_TOP
            // hands that instance the intent instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // This fragment is not finished here and onCreate carries on, so isAirWithAnc stays
            // false when there is no device.
            activity!!.startActivity(intent)
        } else {
            // Comparing with true turns a null device into false.
            isAirWithAnc = device?.isAirWithAnc() == true
        }
    }

    companion object {

        private const val FADE_ANIM_TIME: Long = 400
        private const val ROTATE_ANIM_TIME: Long = 300
        private const val DETECT_FAQ_ANIMATION_TIME: Long = 600

        /**
         * These are message codes for myHandler. Each must stay distinct so messages are told
         * apart and can be removed one kind at a time.
         */
        private const val HANDLER_RENOVATE_USER_CONTROL_ANIMATION_PROGRESS = 1
        private const val HANDLER_RENOVATE_RECEIVE_PROGRESS = 2
        private const val HANDLER_DELAY_ANC_LEVEL = 3
        private const val HANDLER_DELAY_SET_ANC_LEVEL = 4
        private const val HANDLER_DELAY_GET_ANC_LEVEL = 5
        private const val HANDLER_DELAY_POST_PLAY = 6

        private const val TAG = "[AirPlusDetailFragment]"
        /**
         * The id is stored under the "id" argument key. Arguments set before attach are kept when
         * the system recreates the fragment, so build it through this method rather than the bare
         * constructor.
         */
        fun newInstance(id: String): AirPlusDetailFragment {
            val fragment = AirPlusDetailFragment()
            val args = Bundle()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }
}
