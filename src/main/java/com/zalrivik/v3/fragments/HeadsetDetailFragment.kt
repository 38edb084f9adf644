/*
 * Drives a headset's detail screen: a circular seek bar for the anc level, a talk-through button,
 * a smart or ambient switch, a volume wheel with playback buttons, and a firmware-upgrade icon. On
 * each resume the device is looked up again by speakerId, and renovateData copies its state into
 * local fields. renovateView and judgeDeviceAndStatus then redraw every control from those fields.
 * EventBus handlers on the main thread refresh the fields from the device and call the same redraw
 * path. Drags on the anc bar write device.currAncLevel through onProgressChangeToSetAncLevel, and
 * on release they snap to a multiple of LEVEL_GAP (progress = level × 25) through
 * ProgressAnimatorHelper. MyHandler applies level changes 500 ms after movement events.
 */
package com.zalrivik.v3.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kyleduo.switchbutton.SwitchButton
import com.zalrivik.R
import com.zalrivik.v3.ANCStatusEvent
import com.zalrivik.v3.AncDeltaEvent
import com.zalrivik.v3.AncLevelUpdateEvent
import com.zalrivik.v3.AutoAncStatusEvent
import com.zalrivik.v3.ChargingStatusGetEvent
import com.zalrivik.v3.ChargingStatusNotifyEvent
import com.zalrivik.v3.FWUpdateNotifyEvent
import com.zalrivik.v3.HushStatusEvent
import com.zalrivik.v3.MovementStepStatusEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.PowerLevelNotifyEvent
import com.zalrivik.v3.VolumeControlGetEvent
import com.zalrivik.v3.VolumeControlNotifyEvent
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity
import com.zalrivik.v3.activities.SpeakerSettingsActivity
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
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
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer

import java.lang.ref.WeakReference
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fields such as device, speakerId, volumeBar, ivPlay and sourceInfo are assigned here but not
 * declared, so they come from BaseDetailFragment. This fragment is passed as the click, touch and
 * progress listener for its views.
 */
class HeadsetDetailFragment : BaseDetailFragment() {
    private lateinit var menuAddFavorite: LinearLayout
    private lateinit var rlSelectPlus: LinearLayout
    private lateinit var ivSelectPlus: ImageView
    private lateinit var tvSelectPlus: TextView
    private lateinit var ancSwitch: SwitchButton

    private lateinit var ancBar: CircularContinuousDotSeekBar

    private lateinit var ivTalkThrough: ImageView
    private lateinit var talkThroughTv: TextView
    private lateinit var noiseDelta: TextView
    private lateinit var ancSwitchRelative: RelativeLayout
    private var alphaAnimation: Animation? = null
    private var scaleAnimation: Animation? = null
    private lateinit var ancCityBg: ImageView
    private lateinit var ancLevel: TextView
    private lateinit var ancTitle: TextView
    private lateinit var ancSmart: TextView
    private lateinit var ancSportStatus: ImageView

    /**
     * True between onProgressControlStart and onProgressControlEnd on the anc bar. While it is
     * set, animateToProgress and renovateAncBar leave the bar alone, so incoming device updates
     * cannot move the dot under the user's finger.
     */
    private var mAncCircleProgressDrawing: Boolean = false

    private var volumeControlContainer: View? = null
    private var ancControlContainer: View? = null
    private var playbackControlContainer: View? = null
    private var talkThroughContainer: View? = null
    private var animRotateIn: ValueAnimator? = null
    private var animRotateOut: ValueAnimator? = null
    private var animFadeIn: ValueAnimator? = null
    private var animFadeOut: ValueAnimator? = null
    /**
     * True when the volume and playback containers are showing instead of the anc and talk-through
     * ones. switchControlContainer sets it when its animation ends, and onCreateView reads it to
     * restore that layout when the view is recreated.
     */
    var showingPlayInfoUI = false
    /**
     * Guard that makes switchControlContainer ignore calls while its flip animation is running. It
     * is cleared in the rotate-in end callback.
     */
    var switchingControlContainer = false
    /**
     * Last volume value accepted from a drag or from the device, on the 0..100 wheel scale.
     * tempVolume holds the live drag value, and realVolume is the tens bucket (volume / 10) last
     * sent to the device.
     */
    private var volume: Int = 0
    private var tempVolume: Int = 0
    private var realVolume: Int = 0
    /**
     * Set while the user drags the volume wheel. VolumeControlNotifyEvent uses it to drop device
     * echoes for one source type.
     */
    private var userChangeVolume: Boolean = false
    private var imageAncMusicSwitch: ImageView? = null

    private var playInfoForeground: View? = null

    private var progress: Int = 0
    private var color: DeviceColor = DeviceColor.PEPPER_BLACK

    /**
     * Current anc level, 1..4. Multiplied by LEVEL_GAP it gives the bar progress, so level 3 sits
     * at 75.
     */
    private var ancLevelValue = 1
    /**
     * Finer 1..8 level. It is used only to pick an image from ancResBlackLevelEight (index
     * ancEightLevel - 1) while auto mode is on.
     */
    private var ancEightLevel = 1   //for trackplus smart
    /**
     * Worn state from ANCStatusEvent. When it is false on non-TRACK models in manual mode, the
     * title reads "off" and no level is shown. Level and hush events reset it to true.
     */
    private var ancWearStatus = true
    private var talkThroughStatus: Boolean = false
    /**
     * For the TRACK model only: true when the level is 1. It drives that model's switch, title and
     * background image.
     */
    private var trackAmbient: Boolean = false
    val configManager = SCManager.getInstance()
    /**
     * Debounce flag for MovementStepStatusEvent. It is true while a HANDLER_DELAY_ANC_LEVEL
     * message is pending, so a burst of events schedules only one refresh.
     */
    private var waitingUpdateAncLevel: Boolean = false
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper

    companion object{
        /**
         * Progress distance between adjacent anc levels. Levels 1..4 map to progress 25, 50, 75
         * and 100.
         */
        private const val LEVEL_GAP = 25
        /**
         * Message codes handled by MyHandler. HANDLER_DELAY_ANC_LEVEL is posted with a 500 ms
         * delay from the movement event handler.
         */
        private const val HANDLER_RENOVATE_USER_CONTROL_ANIMATION_PROGRESS = 1
        private const val HANDLER_RENOVATE_RECEIVE_PROGRESS = 2
        private const val ROTATE_ANIM_TIME: Long = 300
        private const val FADE_ANIM_TIME: Long = 400
        private const val TAG = "[HeadsetDetailFragment]"

        private const val HANDLER_DELAY_ANC_LEVEL = 3
        /**
         * The speaker id is stored under the "id" argument key.
         */
        fun newInstance(id: String): HeadsetDetailFragment {
            val fragment = HeadsetDetailFragment()
            val args = Bundle()
            args.putString("id",id)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the fragment.
     */
    private val myHandler = MyHandler(this)
    private val controlDotAnimationHelper = SpeakerDetailAnimationHelper()
    /**
     * Indexed directly by ancLevelValue (1..4) in manual mode. TRACK uses entries 1 and 3. Entry 0
     * is the plain image and matches the black talk-through image.
     */
    private val ancResBlack = intArrayOf(
        R.drawable.anc_city_black_level_0,
        R.drawable.anc_city_black_level_1,
        R.drawable.anc_city_black_level_2,
        R.drawable.anc_city_black_level_3,
        R.drawable.anc_city_black_level_4)

    /**
     * Indexed by ancLevelValue - 2, so levels 2, 3 and 4 pick entries 0, 1 and 2. Level 1 shows a
     * title only and never reads this array.
     */
    private val ancLevelStr = intArrayOf(
        R.string.text_citymix_level2_name,
        R.string.text_citymix_level3_name,
        R.string.text_citymix_level4_name
    )
    /**
     * Eight images, indexed by ancEightLevel - 1. For example, level 5 picks index 4, which is
     * anc_city_black_level_2.
     */
    private val ancResBlackLevelEight = intArrayOf(R.drawable.anc_city_black_level_0,
        R.drawable.anc_city_black_level_02,
        R.drawable.anc_city_black_level_1,
        R.drawable.anc_city_black_level_04,
        R.drawable.anc_city_black_level_2,
        R.drawable.anc_city_black_level_06,
        R.drawable.anc_city_black_level_3,
        R.drawable.anc_city_black_level_4)

    /**
     * Inflates the shared header layout, hides the source switch and the seek bar container, wires
     * every control to this fragment, and reuses a channel icon view kept from an earlier view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.track_speaker_detail_main_header, container, false)

        v.findViewById<LinearLayout>(R.id.speaker_detail_source_switch).visibility = View.GONE

        // The favourite entry is hidden, but its click listener is still set, so onClick handles
        // it if another path makes it visible.
        menuAddFavorite = v.findViewById(R.id.rl_add_favorite)
        menuAddFavorite.visibility = View.GONE
        ivAddFavorite = v.findViewById(R.id.add_favorite)
        menuAddFavorite.setOnClickListener(this)

        rlSelectPlus = v.findViewById(R.id.rl_select_plus)
        rlSelectPlus.visibility = View.VISIBLE
        rlSelectPlus.setOnClickListener(this)
        ivSelectPlus = v.findViewById(R.id.iv_select_plus)
        tvSelectPlus = v.findViewById(R.id.tv_select_plus)

        var menuSetting = v.findViewById<LinearLayout>(R.id.speaker_detail_settings)
        menuSetting.setOnClickListener(this)
        ancBar = v.findViewById(R.id.anc_control_seek_bar)
        ancBar.setProgressChangeListener(this)

        // The foreground bar draws square progress ends and no second progress. It reports drags
        // through onProgressControlStart, onProgressChange and onProgressControlEnd.
        ancBar.setProgressPaintSquare()
        ancBar.setDrawSecondProgress(false)
        ancBar.invalidate()
        progressAnimatorHelper = ProgressAnimatorHelper(ancBar, object : ProgressAnimatorHelper.ProgressAnimatorListener{
            // Runs when a snap animation reaches toProgress. If a target was queued by the delayed
            // level message, that animation is chained and the queue is cleared, and only the
            // decibel text is refreshed. Otherwise, in manual mode, the reached position is
            // committed as a level and the whole anc area is redrawn. For example, ending at 75
            // with nothing queued commits level 3 unless it is already 3.
            override fun onAnimationEnd(toProgress: Int, nextProgress: Int) {
                progress = toProgress
                if(nextProgress != -1){
                    progressAnimatorHelper.executeProgressAnimator(nextProgress)
                    progressAnimatorHelper.nextProgress = -1
                    renovateAncDecibel()
                }else{
                    if(!device.autoAncStatus){
                        onProgressChangeToSetAncLevel(toProgress)
                    }
                    judgeDeviceAndStatus()
                }
            }
        })

        //后面那层背景圈
        var ancBgCircleBar = v.findViewById<CircularContinuousDotSeekBar>(R.id.anc_control_seek_bar_bg)
        // Background ring behind the anc bar: white, not draggable, no thumb, progress 0, drawing
        // only its second progress.
        ancBgCircleBar.setColor(UI.getColor(R.color.white), UI.getColor(R.color.white))
        ancBgCircleBar.setDrawSecondProgress(true)
        ancBgCircleBar.setProgressPaintSquare()
        ancBgCircleBar.progress = 0
        ancBgCircleBar.setControllable(false)
        ancBgCircleBar.setDrawThumb(false)
        ancBgCircleBar.invalidate()

        //talk_through
        ivTalkThrough = v.findViewById(R.id.talk_through)
        // Returning true consumes every touch. ACTION_DOWN shrinks the button, ACTION_UP toggles
        // talk-through and plays the release animation, and other actions do nothing.
        ivTalkThrough.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                //缩放动画
                scaleZone()
            } else if (event.action == MotionEvent.ACTION_UP) {
                // Only asks the device to flip talk-through. The local flag and the UI change when
                // HushStatusEvent comes back.
                talkThroughSwitchClick()
                //缩放释放动画
                releaseZone()
            }
            true
        }
        talkThroughTv = v.findViewById(R.id.talk_through_tv)

        ivUpgrade = v.findViewById(R.id.speaker_detail_firmware_update)
        ivUpgrade.setOnClickListener(this)

        imageAncMusicSwitch = v.findViewById(R.id.anc_music_switch)
        imageAncMusicSwitch?.visibility = View.GONE

        ancCityBg = v.findViewById(R.id.anc_city)
        ancLevel = v.findViewById(R.id.anc_level)
        ancTitle = v.findViewById(R.id.anc_title)
        ancSmart = v.findViewById(R.id.anc_smart)

        ancSwitch = v.findViewById(R.id.anc_switch)
        // For TRACK, moving the switch away from the current ambient state writes level 1 (on) or
        // 2 (off): trackAmbient true and unchecked gives level 2. For other models, a numeric
        // firmware version above 50 lets the switch set autoAncStatus, fetching the manual level
        // when turned off. Otherwise auto mode is forced off and the switch is reset to off.
        ancSwitch.setOnCheckedChangeListener { button, isChecked ->
            if(device != null && device.model != SpeakerModel.UNKNOWN){
                if(device.model == SpeakerModel.TRACK){
                    if(trackAmbient != isChecked){
                        if(trackAmbient){
                            device.currAncLevel = 2
                        }else{
                            device.currAncLevel = 1
                        }
                    }
                }else{
                    var isGtV50 = false
                    try {
                        // A non-numeric version leaves isGtV50 false, so it takes the forced-off
                        // branch.
                        isGtV50 = Integer.parseInt(device.version) > 50
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (isGtV50) {
                        // When auto is off and the smart reminder setting is on, this listener
                        // does not turn auto on. That case is left to the dialog in the touch
                        // listener below.
                        if(device.autoAncStatus || !configManager.isShowSmartCityMixRemind){
                            if(device.autoAncStatus != isChecked){
                                device.autoAncStatus = isChecked
                                if (!isChecked) {
                                    device.fetchCurrAncLevel()
                                }
                            }
                        }
                    }else{
                        if(device.autoAncStatus){
                            device.autoAncStatus = false
                        }
                        updateSwitchBtnUI(false)
                    }
                }
            }
        }

        val tvCity = v.findViewById<MarqueeTextView>(R.id.tv_city)
        // If the trademark styling returns null, the layout's original text stays.
        val tradeMarkStr = Common.updateTradeMarkStyle(tvCity.text.toString(), tvCity.textSize.toInt())
        tradeMarkStr?.apply {
            tvCity.text = this
        }

        // Returns false so the switch still handles the touch itself. Because a touch listener
        // runs before the view's own handling, isChecked here is still the state before the
        // toggle. For TRACKPLUS with the reminder setting on and the switch off, a confirm dialog
        // asks before auto mode is turned on. checkVersionToUpgrade runs first and may show its
        // own dialog or toast instead.
        ancSwitch.setOnTouchListener { view, event ->
            if(event.action == MotionEvent.ACTION_UP){
                if(device.model == SpeakerModel.TRACKPLUS
                    && !checkVersionToUpgrade()
                    && configManager.isShowSmartCityMixRemind
                    && !ancSwitch.isChecked){
                    AlertDialogHelper.askBuilder(activity, getString(R.string.alert_profile_register_title), getString(
                        R.string.track1_auto_hint_des)
                    ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                        override fun onClickYes() {
                            device.setAutoAncStatus(true);
                        }

                        override fun onClickNo() {
                        }

                        override fun onAnimationOver() {
                        }
                    })
                }
            }
            false
        }


        noiseDelta = v.findViewById(R.id.noise_delta)
        ancSportStatus = v.findViewById(R.id.anc_sport_status)
        ancSwitchRelative = v.findViewById(R.id.anc_switch_rl)

        volumeControlContainer = v.findViewById(R.id.rl_control_head)
        ancControlContainer = v.findViewById(R.id.anc_control_container)
        playbackControlContainer = v.findViewById(R.id.rl_control_container)
        talkThroughContainer = v.findViewById(R.id.talk_through_container)

        // Restores the playback layout when the flag was left set by an earlier switch before this
        // view was created.
        if (showingPlayInfoUI) {
            volumeControlContainer?.visibility = View.VISIBLE
            ancControlContainer?.visibility = View.GONE
            playbackControlContainer?.visibility = View.VISIBLE
            talkThroughContainer?.visibility = View.GONE
        }

        volumeBar = v.findViewById(R.id.volume_control_seek_bar)
        // The fragment is both touch and progress listener for the volume wheel. Its colour
        // follows the device colour when a device is already known.
        volumeBar?.setThumbInside(false)
        if (device != null) {
            updateVolumeBarColor(device.deviceColor)
        }
        volumeBar?.setOnTouchListener(this)
        volumeBar?.setProgressChangeListener(this)

        ivPlay = v.findViewById(R.id.playback_detail_center)
        ivPlay?.setOnClickListener(this)
        // The tag records whether the centre button means play or pause. onClick sends playCommand
        // only while it is "PLAY".
        ivPlay?.tag = "PLAY"
        ivPrev = v.findViewById(R.id.playback_detail_prev)
        ivPrev?.setOnClickListener(this)
        ivNext = v.findViewById(R.id.playback_detail_next)
        ivNext?.setOnClickListener(this)
        ivBackward = v.findViewById(R.id.playback_backward)
        ivBackward?.setOnClickListener(this)
        ivForward = v.findViewById(R.id.playback_forward)
        ivForward?.setOnClickListener(this)

        tvPlayTitle = v.findViewById(R.id.playback_detail_title)
        tvPlaySubtitle = v.findViewById(R.id.playback_detail_artist)
        tvSourceType = v.findViewById(R.id.tv_source_type)
        tvSourceTypeMiddle = v.findViewById(R.id.tv_source_type_middle)
        tvVolumeView = v.findViewById(R.id.volume_control_volume)

        playInfoForeground = v.findViewById(R.id.play_info_foreground)
        v.findViewById<RelativeLayoutSeekBarContainer>(R.id.seek_bar_container).visibility = View.GONE

        val iconContainer = v.findViewById<FrameLayout>(R.id.channel_icon_container)
        channelIconContainer = iconContainer
        // On first creation the icon comes from the layout. On later creations the kept icon is
        // detached from its old parent and added to the new container, because a view can have
        // only one parent.
        if (channelIcon == null) {
            channelIcon = v.findViewById(R.id.channel_icon)
        } else {
            channelIconContainer?.removeAllViews()
            val parent = channelIcon?.parent as ViewGroup?
            parent?.removeAllViews()

            iconContainer.addView(channelIcon as View)
        }
        // The mask is shown only after an image loads. ivChannelIconMask is looked up a few lines
        // below, which is early enough because this callback fires only after a load finishes.
        channelIcon.onImageLoadListener = object : OnImageLoadListener {
            override fun onSuccess() {
                ivChannelIconMask.visibility = View.VISIBLE
            }

            override fun onFailure() {
                ivChannelIconMask.visibility = View.INVISIBLE
            }
        }
        ivChannelIconBg = v.findViewById(R.id.channel_icon_bg)
        ivChannelIconMask = v.findViewById(R.id.iv_channel_icon_mask)

        // Paired with removeUpdateListener in onDestroy, so callbacks can keep arriving while only
        // the view is destroyed.
        DevicePlayInfoManager.getInstance().addPlayInfoChangeListener(this)

        return v

    }

    /**
     * @param isChecked  状态标志
     */
    internal fun updateSwitchBtnUI(isChecked: Boolean) {
        // Sets the state without the slide animation and swaps the background drawable to match.
        ancSwitch.setCheckedImmediately(isChecked)
        ancSwitch.backDrawable = if (isChecked) UI.getDrawable(R.drawable.switch_on) else UI.getDrawable(R.drawable.switch_off)
    }

    /**
     * Holds the fragment through a WeakReference so delayed messages do not keep it alive. A
     * message that arrives after collection is dropped.
     */
    private class MyHandler(context: HeadsetDetailFragment) : Handler() {
        private val mContext: WeakReference<HeadsetDetailFragment> = WeakReference(context)

        override fun handleMessage(msg: Message) {
            val ui = mContext.get() ?: return
            when (msg.what) {
                HANDLER_RENOVATE_USER_CONTROL_ANIMATION_PROGRESS -> {
                    // Moves the bar, stores the progress, turns talk-through off if the progress
                    // is 0, and commits the level for that progress.
                    ui.ancBar.progress = msg.arg1
                    ui.progress = msg.arg1
                    ui.talkThroughSwitch()
                    ui.onProgressChangeToSetAncLevel(msg.arg1)
                }
                HANDLER_RENOVATE_RECEIVE_PROGRESS -> {
                    ui.ancBar.progress = msg.arg1
                    ui.progress = msg.arg1
                }
                // Fires 500 ms after the first of a burst of movement events. It re-reads both
                // levels from the device, queues level × 25 as the next snap target (level 2
                // queues 50), assumes the headset is worn, animates and redraws.
                HANDLER_DELAY_ANC_LEVEL -> {
                    ui.waitingUpdateAncLevel = false
                    ui.progressAnimatorHelper.nextProgress = ui.device.currAncLevel * LEVEL_GAP
                    ui.ancLevelValue = ui.device.currAncLevel
                    ui.ancEightLevel = ui.device.currAncEightLevel
                    ui.ancWearStatus = true
                    ui.animateToProgress()
                    ui.judgeDeviceAndStatus()
                }
                else -> GTLog.e(TAG, "handler msg.what : " + msg.what)
            }
        }
    }

    /**
     * The device is fetched again on every resume. If it is no longer known, the host activity is
     * closed. Otherwise the full data and view refresh runs.
     */
    override fun onResume() {
        super.onResume()
        device = DeviceManager.getInstance().getDevice(speakerId) as LSSDPNode?
        if (device == null) {
            activity?.finish()
            return
        }
        renovateUI()
    }

    /**
     * Stops animators, the dot fade and the progress helper, and unregisters the play info
     * listener added in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseAnimators()
        DevicePlayInfoManager.getInstance().removeUpdateListener(this)
        controlDotAnimationHelper.releaseFadeDotAnimator()
        progressAnimatorHelper.release()
    }

    /**
     * 检查固件版本，检测是否需要升级
     */
    private fun checkVersionToUpgrade():Boolean{
        if(device != null){
            val isLeV50 = try {
                Integer.parseInt(device.version) <= 50
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            if(isLeV50){
                upgradeInfo = device.otaUpgradeInfo
                if(device.updateInfo != null){
                    if(device.updateInfo.updateStatus == 75
                        || device.updateInfo.updateStatus == 4
                        || device.updateInfo.updateStatus == 22){
                        UpdateDialogHelper(
                            R.string.speaker_detail_update_speaker, R.string.select_product_need_ota_des,
                            R.string.bt_download_yes_agree, R.string.alert_no)
                            .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                                override fun onClickYes() {
                                    checkNetworkWithoutReleaseNote()
                                }

                                override fun onClickNo(){}
                                override fun onAnimationOver(){}
                            })
                    }else{
                        ToastHelper.showToast(activity, resources.getString(R.string.error_connect_failed), null)
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     *Render UI w.r.t. different speakers
     */
    private fun renovateUI() {
        //Update data first, then update view.
        renovateData()
        renovateView()
    }

    /**
     * 检测dot 何时到指定点
     */
    private fun animateToProgress(){
        if(!mAncCircleProgressDrawing && !talkThroughStatus){
            //避免滑动时候跟着飞
            var progess = ancLevelValue * 25
            progressAnimatorHelper.executeProgressAnimator(progess)
        }
    }

    /**
     * Copies device state into local fields. Progress is derived as level × LEVEL_GAP, so level 2
     * gives 50. For TRACK, ambient means level 1.
     */
    private fun renovateData() {
        color = device.deviceColor
        sourceInfo = device.sourceInfo
        batteryLevel = device.batteryLevelInt
        chargingStatus = device.chargingStatus
        ancLevelValue = device.currAncLevel
        ancEightLevel = device.currAncEightLevel
        talkThroughStatus = device.talkThroughOnStatus
        ancWearStatus = device.getANCStatus()
        progress = ancLevelValue * LEVEL_GAP
        if(device.model == SpeakerModel.TRACK){
            trackAmbient = ancLevelValue == 1
        }
        GTLog.d(TAG, "" +
            "color:$color" +
            "\nsourceInfo:$sourceInfo" +
            "\nbatteryLevel:$batteryLevel" +
            "\nchargingStatus:$chargingStatus" +
            "\nancLevelValue:$ancLevelValue" +
            "\nancEightLevel:$ancEightLevel" +
            "\ntalkThroughStatus:$talkThroughStatus" +
            "\nancWearStatus:$ancWearStatus" +
            "\nprogress:$progress" +
            "\ntrackAmbient:$trackAmbient")
    }

    /**
     * Order matters only in that judgeDeviceAndStatus runs after the bottom menu has chosen which
     * anc views are visible.
     */
    private fun renovateView() {
        showFMUpdateIcon()

        adaptBottomMenu()
        shakeFavouriteIcon()
        controlDotAnimationHelper.controlDotAnimations(device as AbstractSpeakerDevice, this as Fragment, this@HeadsetDetailFragment.view, ancBar)

        judgeDeviceAndStatus()


        updatePlayInfo(device)
        updateVolume(device.volume)
        updatePlayStatus()
    }

    /**
     * A grouped device dims the select-plus entry (image alpha 100 of 255, text alpha 0.5) and
     * disables it. Visibility of the anc switch row, the decibel text and the sport icon follows
     * the model: TRACKPLUS shows all three, TRACK only the switch row, and others none.
     */
    private fun adaptBottomMenu(){
        if (device.isGrouped) {
            rlSelectPlus.isEnabled = false
            ivSelectPlus.imageAlpha = 100
            tvSelectPlus.alpha = 0.5f
        }
        when(device.model){
            SpeakerModel.TRACKPLUS -> {
                ancSwitchRelative.visibility = View.VISIBLE
                noiseDelta.visibility = View.VISIBLE
                ancSportStatus.visibility = View.VISIBLE
            }
            SpeakerModel.TRACK -> {
                ancSwitchRelative.visibility = View.VISIBLE
                noiseDelta.visibility = View.GONE
                ancSportStatus.visibility = View.GONE
            }
            else -> {
                ancSwitchRelative.visibility = View.GONE
                noiseDelta.visibility = View.GONE
                ancSportStatus.visibility = View.GONE
            }
        }
        // TYPE_C hides select-plus completely, after the grouped check above.
        if(device.model == SpeakerModel.TYPE_C){
            rlSelectPlus.visibility = View.GONE
        }
    }

    /**
     * Redraws the whole anc area from local fields in a fixed order. The talk-through, auto and
     * wear states shape each step.
     */
    private fun judgeDeviceAndStatus(){
        renovateAncDecibel()
        //运动状态
        renovateSportStatus()
        //anc开关
        renovateSwitchView()
        //圆圈区域
        renovateAncBar()
        //anc level
        renovateAncLevel()
        //背景图
        renovateAncBackgroundImg()
        //talk_through
        renovateTalkThrough()

    }

    /**
     * TRACKPLUS only. The delta is hidden during talk-through. Otherwise a positive value gets a
     * plus sign: 3 shows "+3dB", -5 shows "-5dB" and 0 shows "0dB".
     */
    private fun renovateAncDecibel(){
        when(device.model){
            SpeakerModel.TRACKPLUS -> {
                if(talkThroughStatus){
                    noiseDelta.visibility = View.GONE
                }else{
                    noiseDelta.visibility = View.VISIBLE
                    if(device.ancDelta > 0){
                        noiseDelta.text = "+" + device.ancDelta + "dB"
                    }else{
                        noiseDelta.text = "" + device.ancDelta + "dB"
                    }
                }
            }
            else -> {}
        }
    }


    /**
     * TRACKPLUS in auto mode without talk-through shows a standing icon when movementStepStatus is
     * 0 and a moving icon for any other value. The cast requires those drawables to be frame
     * animations, and each redraw restarts the animation.
     */
    private fun renovateSportStatus(){
        when(device.model){
            SpeakerModel.TRACKPLUS -> {
                if(device.autoAncStatus && !talkThroughStatus){
                    ancSportStatus.visibility = View.VISIBLE

                    if(device.movementStepStatus == 0){
                        ancSportStatus.setImageResource(if(device.deviceColor.useWhiteIcon()) R.drawable.citymix_smart_stand else R.drawable.citymix_smart_stand_black)
                    }else{
                        ancSportStatus.setImageResource(if(device.deviceColor.useWhiteIcon()) R.drawable.citymix_smart_moving else R.drawable.citymix_smart_moving_black)
                    }
                    var ancAnnimation = ancSportStatus.drawable as AnimationDrawable
                    ancAnnimation.start()
                }else{
                    ancSportStatus.visibility = View.GONE
                }
            }
            else -> {}
        }
    }

    /**
     * Title and level text by state. Talk-through hides both. TRACK shows the ambient title with
     * on or off. Auto mode shows the smart title with "on". When not worn, the title reads "off".
     * Level 1 shows the ambient title alone. Levels 2 to 4 show the noise title plus
     * ancLevelStr[level - 2], so level 3 shows the level-3 name.
     */
    private fun renovateAncLevel(){
        if(talkThroughStatus){
            ancLevel.visibility = View.GONE
            ancTitle.visibility = View.GONE
        }else{
            ancTitle.visibility = View.VISIBLE
            if(device.model == SpeakerModel.TRACK){
                ancTitle.text = context.resources.getString(R.string.title_ambient_pass_through).uppercase(Locale.getDefault())
                if(trackAmbient){
                    ancLevel.text = context.resources.getString(R.string.text_ambient_pass_through_on).uppercase(Locale.getDefault())
                }else{
                    ancLevel.text = context.resources.getString(R.string.text_ambient_pass_through_off).uppercase(Locale.getDefault())
                }
                ancLevel.visibility = View.VISIBLE
            }else{
                if(device.autoAncStatus){
                    ancTitle.text = context.resources.getString(R.string.title_trackplus_citymix_smart).uppercase(Locale.getDefault())
                    ancLevel.text = context.resources.getString(R.string.text_ambient_pass_through_on).uppercase(Locale.getDefault())
                    ancLevel.visibility = View.VISIBLE
                }else{
                    if(ancWearStatus){
                        if(ancLevelValue == 1){
                            ancTitle.text = context.resources.getString(R.string.title_trackplus_ambeint_pass_through).uppercase(Locale.getDefault())
                            ancLevel.visibility = View.GONE
                        }else{
                            ancTitle.text = context.resources.getString(R.string.title_trackplus_noise_cancelling).uppercase(Locale.getDefault())
                            var index = ancLevelValue - 2
                            if(index in 0..ancLevelStr.size){
                                ancLevel.text = context.resources.getString(ancLevelStr[index]).uppercase(Locale.getDefault())
                            }
                            ancLevel.visibility = View.VISIBLE
                        }
                    }else{
                        ancTitle.text = context.resources.getString(R.string.text_ambient_pass_through_off).uppercase(Locale.getDefault())
                        ancLevel.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Talk-through shows the plain image in white or black by device colour. Every other case uses
     * only the black sets: TRACK picks entry 1 or 3, auto mode uses the eight-step image, and
     * manual mode uses ancResBlack[level].
     */
    private fun renovateAncBackgroundImg(){
        if(talkThroughStatus){
            ancCityBg.setImageResource(if(device.deviceColor.useWhiteIcon()) R.drawable.anc_city_white_level_0 else R.drawable.anc_city_black_level_0)
        }else{
            if(device.model == SpeakerModel.TRACK){
                if(trackAmbient){
                    ancCityBg.setImageResource(ancResBlack[1])
                }else{
                    ancCityBg.setImageResource(ancResBlack[3])
                }
            }else{
                if(device.autoAncStatus){
                    ancCityBg.setImageResource(ancResBlackLevelEight[ancEightLevel - 1])
                }else{
                    ancCityBg.setImageResource(ancResBlack[ancLevelValue])
                }
            }
        }
    }

    /**
     * TRACK never lets the bar be dragged or shows its progress. Other models leave the bar
     * untouched during a drag. Talk-through or auto mode locks and hides it. Manual mode unlocks
     * it and sets the progress unless the helper is already animating toward a received level.
     */
    private fun renovateAncBar(){
        if(device.model == SpeakerModel.TRACK){
            ancBar.setControllable(false)
            ancBar.showProgress(false)
        }else{
            if(!mAncCircleProgressDrawing){
                if(talkThroughStatus || device.autoAncStatus){
                    ancBar.setControllable(false)
                    ancBar.showProgress(false)
                }else{
                    ancBar.setControllable(true)
                    ancBar.showProgress(true)
                    if(!progressAnimatorHelper.receiveAncLevelAnimation){
                        ancBar.setProgress(progress)
                    }
                }
            }
        }
    }

    /**
     * Pressed or normal icon, white or dark by device colour. The "on" label is visible only while
     * talk-through is on.
     */
    private fun renovateTalkThrough(){
        //talk_through
        var white = device.deviceColor.useWhiteIcon()
        if(talkThroughStatus){
            ivTalkThrough.setImageResource(if(white) R.drawable.citymix_ambient_pressed_white else R.drawable.citymix_ambient_pressed)
            talkThroughTv.visibility = View.VISIBLE
        }else{
            ivTalkThrough.setImageResource(if(white) R.drawable.citymix_ambient_nor_white else R.drawable.citymix_ambient_nor)
            talkThroughTv.visibility = View.GONE
        }
    }

    /**
     * Only TRACK and TRACKPLUS. Talk-through disables the switch and dims it and its label to
     * 0.15. Otherwise the label is fully opaque when its mode is on and 0.5 when off. The switch
     * itself is then set to auto status (TRACKPLUS) or ambient (TRACK).
     */
    private fun renovateSwitchView(){
        var model = device.model
        if(model == SpeakerModel.TRACKPLUS || model == SpeakerModel.TRACK){
            if(talkThroughStatus){
                ancSwitch.isEnabled = false
                ancSmart.alpha = 0.15f
                ancSwitch.alpha = 0.15f
            }else{
                ancSwitch.isEnabled = true
                ancSwitch.alpha = 1f
                if(device.model == SpeakerModel.TRACK){
                    ancSmart.text = context.resources.getString(R.string.btn_switcher_ambient_pass_through).uppercase(Locale.getDefault())
                    if(trackAmbient){
                        ancSmart.alpha = 1f
                    }else{
                        ancSmart.alpha = 0.5f
                    }
                }else{
                    ancSmart.text = context.resources.getString(R.string.text_citymix_smart).uppercase(Locale.getDefault())
                    if(device.autoAncStatus){
                        ancSmart.alpha = 1f
                    }else{
                        ancSmart.alpha = 0.5f
                    }
                }
            }
            if(device.model == SpeakerModel.TRACKPLUS){
                updateSwitchBtnUI(device.autoAncStatus)
            }else if(device.model == SpeakerModel.TRACK){
                updateSwitchBtnUI(trackAmbient)
            }
        }
    }

    /**
     * TRACKPLUS only. The answer comes back as AncDeltaEvent, which redraws the decibel text.
     */
    private fun requestAncDecibel(){
        when(device.model){
            SpeakerModel.TRACKPLUS -> {
                device.fetchAncDelta()
            }
            else -> {}
        }
    }

    /**
     * Plays the fade that matches the talk-through state just received, so call it after
     * talkThroughStatus is updated.
     */
    private fun transparentAncBar() {
        alphaAnimation = if (talkThroughStatus) {
            AnimationUtils.loadAnimation(activity, R.anim.transparent_zone)
        } else {
            AnimationUtils.loadAnimation(activity, R.anim.release_transparent_zone)
        }
        ancBar.startAnimation(alphaAnimation)
    }

    private fun scaleZone() {
        scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.narrow_zone)
        ivTalkThrough.startAnimation(scaleAnimation)
    }
    /**
     * The release animation also logs the talk-through tap for this speaker.
     */
    private fun releaseZone(){
        scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.release_narrow_zone)
        ivTalkThrough.startAnimation(scaleAnimation)
        NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage("talkthrough", requireActivity()::class.java, speakerId)
    }

    /**
     * Requests the opposite of the local flag. The flag itself changes only in the HushStatusEvent
     * handler.
     */
    private fun talkThroughSwitchClick(){
            device.talkThroughOnStatus = !talkThroughStatus
    }

    /**
     * For volume, it marks the drag, snapshots the value, ends the button animations and shows the
     * volume overlay. For line-in while the play button shows play, the wheel is repainted white
     * and then back to the device colour. For the anc bar, it stops the dot fade and blocks
     * outside updates to the bar.
     */
    override fun onProgressControlStart(v: View) {
        when (v.id) {
            R.id.volume_control_seek_bar -> {
                userChangeVolume = true
                tempVolume = volume
                animationStop()
                UI.setVolumeChangedView(true, tvVolumeView, playInfoForeground, device as AbstractSpeakerDevice)
                if (device != null && device.isLineIn) {
                    if (ivPlay?.tag === "PLAY") {
                        volumeBar?.setColor(UI.getColor(R.color.white), UI.getColor(R.color.white))
                        volumeBar?.invalidate()
                        updateVolumeBarColor(device.deviceColor)
                    }
                }
            }
            R.id.anc_control_seek_bar -> {
                controlDotAnimationHelper.stopFadeControlDot(ancBar)
                mAncCircleProgressDrawing = true
            }
            else -> {

            }
        }
    }

    /**
     * Volume changes of less than 2 from the last accepted value only update the text, except at 0
     * and 100. Accepted values are sent only when their tens bucket changes, rounded down to a
     * multiple of 10. Example: from 40, 41 is text only; 42 is accepted but bucket 4 is unchanged
     * so nothing is sent; 50 sends 50.
     */
    override fun onProgressChange(v: View, progress: Int) {
        when (v.id) {
            R.id.volume_control_seek_bar -> {
                tempVolume = progress
                tvVolumeView?.text = progress.toString()
                if (tempVolume != 0 && tempVolume != 100 && Math.abs(tempVolume - volume) < 2)
                    return
                volume = progress

                val newRealVolume = progress / 10
                if (newRealVolume != realVolume) {
                    realVolume = newRealVolume
                    setSpeakerVolume(device as AbstractSpeakerDevice, realVolume * 10)
                }
            }
            // Commits a level only when the drag lands exactly on 25, 50, 75 or 100.
            R.id.anc_control_seek_bar -> {
                onProgressChangeToSetAncLevel(progress)
            }
        }
    }

    /**
     * For volume, if the last drag value was filtered out, the text and device get the last
     * accepted value, not the drag end value. From 42 with the drag ending on 43, 42 is shown and
     * sent. The progress argument is not used here.
     */
    override fun onProgressControlEnd(v: View, progress: Int) {
        when (v.id) {
            R.id.volume_control_seek_bar -> {
                userChangeVolume = false
                GTLog.d(TAG, "onProgressControlEnd ")
                UI.setVolumeChangedView(false, tvVolumeView, playInfoForeground, (device as AbstractSpeakerDevice))
                if (volume != tempVolume) {
                    tvVolumeView?.text = volume.toString()
                    setSpeakerVolume(device as AbstractSpeakerDevice, volume)
                }
            }
            // Snaps to a multiple of 25 at or above 25. The value rounds down when it is under the
            // lower step plus 12 and at least 12; otherwise it rounds up. 60 gives 50, 63 gives
            // 75, 8 gives 25 and 100 stays 100. The animation end callback then commits the level.
            R.id.anc_control_seek_bar -> {
                var fixedProgress = progress / 25
                var localNeedProgress = fixedProgress * 25

                if(progress < localNeedProgress + 12 && progress >= 12){
                    progressAnimatorHelper.executeProgressAnimator(localNeedProgress)
                }else{
                    localNeedProgress = (fixedProgress + 1) * 25
                    progressAnimatorHelper.executeProgressAnimator(localNeedProgress)
                }
                // Cleared after the snap starts, so later updates may redraw the bar again.
                mAncCircleProgressDrawing = false
            }
            else -> {

            }
        }

    }

    /**
     * Ignores play data for other speakers.
     */
    override fun onPlayerDataChange(deviceId: String) {
        if (deviceId == speakerId) {
            updatePlayInfo(device)
        }
    }

    /**
     * 拖动圆圈改变anc level
     * @param progress progress
     */
    private fun onProgressChangeToSetAncLevel(progress: Int) {
        var anc : Int
        this.progress = progress

        anc = when(progress){
            25 -> if (ancLevelValue != 1) 1 else -1
            50 -> if (ancLevelValue != 2) 2 else -1
            75 -> if (ancLevelValue != 3) 3 else -1
            100 -> if (ancLevelValue != 4) 4 else -1
            else -> -1
        }
        if(anc != -1 && ancLevelValue != anc){
            ancLevelValue = anc
            device.currAncLevel = ancLevelValue
        }
    }

    /**
     * Turns talk-through off when the bar sits at 0 while talk-through is on. Only the
     * HANDLER_RENOVATE_USER_CONTROL_ANIMATION_PROGRESS message calls it.
     */
    private fun talkThroughSwitch() {
        if (progress == 0 && talkThroughStatus)
            device.talkThroughOnStatus = false
    }


    /**
     * Ignores events for other devices or with no info. Status 75 or result 0 re-evaluates the
     * upgrade icon; anything else hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FWUpdateNotifyEvent) {
        if (event.key == device.key) {
            val info = event.mInfo ?: return
            if (info.updateStatus == 75) {
                showFMUpdateIcon()
            } else if (info.getResult() == 0) {
                showFMUpdateIcon()
            } else {
                ivUpgrade.visibility = View.GONE
            }
        }
    }

    /**
     * Charging and battery events store the new value and re-evaluate the upgrade icon and the
     * next button, which are both handled outside this class.
     */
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
        if (event.key == device.key) {
            batteryLevel = event.info
            showFMUpdateIcon()
            setUpgradeNextButtonStatus()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PowerLevelNotifyEvent) {
        if (event.key == device.key) {
            batteryLevel = event.info
            showFMUpdateIcon()
            setUpgradeNextButtonStatus()
        }
    }

    /**
     * Redraws only the decibel text, reading the delta from the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AncDeltaEvent){
        if (event.key == device.key) {
            renovateAncDecibel()
        }
    }

    /**
     * Re-reads both levels from the device and assumes it is worn. It redraws, animates the bar to
     * the new level, then requests a fresh decibel delta for TRACKPLUS.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AncLevelUpdateEvent){
        if(event.key == device.key){
            ancLevelValue = device.currAncLevel
            ancEightLevel = device.currAncEightLevel
            ancWearStatus = true
            if(device.model == SpeakerModel.TRACK){
                trackAmbient = ancLevelValue == 1
            }

            judgeDeviceAndStatus()
            animateToProgress()

            requestAncDecibel()
        }
    }

    /**
     * A repeated status is ignored. For TYPE_C, TYPE_C_PLUS and ONEAR the level is resynced too,
     * but animateToProgress does nothing while talk-through is on, so the bar moves only when
     * talk-through turns off. The fade runs last, using the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HushStatusEvent) {
        if (event.key  == device.key) {
            if(talkThroughStatus == event.talkStatus){
                return
            }
            talkThroughStatus = event.talkStatus
            ancWearStatus = true
            judgeDeviceAndStatus()
            if(device.model == SpeakerModel.TYPE_C || device.model == SpeakerModel.TYPE_C_PLUS || device.model == SpeakerModel.ONEAR){
                ancLevelValue = device.currAncLevel
                progress = ancLevelValue * LEVEL_GAP
                animateToProgress()
            }
            transparentAncBar()
        }
    }

    /**
     * Only redraws, because autoAncStatus is always read straight from the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AutoAncStatusEvent){
        if(event.key == device.key){
            judgeDeviceAndStatus()
        }
    }

    /**
     * Each event refreshes the eight-step level, but only the first one in a window posts the
     * delayed message. Events at 0, 200 and 400 ms give one refresh at 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MovementStepStatusEvent){
        if(event.key == device.key){
            ancEightLevel = device.currAncEightLevel
            if(!waitingUpdateAncLevel){
                waitingUpdateAncLevel = true
                myHandler.sendEmptyMessageDelayed(HANDLER_DELAY_ANC_LEVEL, 500)
            }
        }

    }


    /**
     * Device-reported volume is applied without filtering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VolumeControlGetEvent) {
        if (speakerId == event.key) {
            updateVolume(event.info)
        }
    }

    /**
     * For play source 49, echoes are dropped while the user drags, and so are values more than 10
     * away from the local volume. From 40, 55 is dropped and 48 is applied. Other sources always
     * apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VolumeControlNotifyEvent) {
        if (speakerId == event.key) {
            if (sourceInfo != null && sourceInfo.playSourceInt == 49) {
                if (userChangeVolume ||
                    volume - 10 > event.info ||
                    volume + 10 < event.info) {
                    return
                }
            }
            updateVolume(event.info)
        }
    }

    override fun onClick(v: View?) {
        val i: Intent
        when (v?.id) {
            //固件升级
            R.id.speaker_detail_firmware_update -> {
                checkNetwork()
            }
            //加入收藏栏
            R.id.rl_add_favorite -> {
                stopShakeFavouriteIcon()
                // Existing channel info opens the channel display. Otherwise a toast says whether
                // the channel data is empty or missing.
                if (FavoriteChannelUtil.haveChannelInfoExist(device.key)) {
                    channelDisplay()
                } else {
                    if (FavoriteChannelUtil.emptyChannelData(device.key)) {
                        ToastHelper.showToast(
                            activity,
                            resources.getString(R.string.bt_radio_notice_empty_channle),
                            null
                        )
                    } else {
                        ToastHelper.showToast(
                            activity,
                            resources.getString(R.string.bt_radio_notice_no_channle_data),
                            null
                        )
                    }
                }
            }
            R.id.rl_select_plus -> {
                // The select-plus screen gets speakerId, while settings gets device.key, under the
                // same extra name.
                i = Intent(getContext(), BTSelectSlaveGuideActivity::class.java)
                i.putExtra("SOUNDSPACE_ITEM", speakerId)
                startActivity(i)
                NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", speakerId)
            }
            R.id.speaker_detail_settings -> {
                i = Intent()
                i.setClass(
                    requireActivity(),
                    SpeakerSettingsActivity::class.java
                )
                i.putExtra("SOUNDSPACE_ITEM", device.key)
                startActivity(i)
                NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting", speakerId)
            }
            R.id.playback_detail_prev -> {
                device.setPlayControlBT35(prevCommand)
                animationPrev = UI.animationStart(ivPrev)
            }
            R.id.playback_detail_center -> {
                // The tag picks between play and pause. Each command starts its button animation,
                // which animationStop later cuts short.
                if (ivPlay?.tag == "PLAY") {
                    device.setPlayControlBT35(
                        playCommand
                    )
                    animationPlay = UI.animationStart(ivPlay)
                } else {
                    device.setPlayControlBT35(
                        pauseCommand
                    )
                    animationPause = UI.animationStart(ivPlay)
                }
            }
            R.id.playback_detail_next -> {
                device.setPlayControlBT35(
                    nextCommand
                )
                animationNext = UI.animationStart(ivNext)
            }


            // Swaps the anc and playback areas with the flip animation.
            R.id.anc_music_switch -> {
                switchControlContainer()
            }
            else -> super.onClick(v)
        }
    }

    /**
     * Reacts only to a change in worn state. An ONEAR headset taken off while talk-through is on
     * is asked to turn talk-through off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ANCStatusEvent){
        if(event.key == device.key){
            if (ancWearStatus != event.sensourStatus) {
                ancWearStatus = event.sensourStatus
                if(device.model == SpeakerModel.ONEAR && !ancWearStatus && talkThroughStatus){
                    device.talkThroughOnStatus = false
                }
                judgeDeviceAndStatus()
            }
        }
    }

    /**
     * After the base colouring, the seek bar container is white or a default colour, and the
     * toggle icon and all anc texts and the bar follow the device text colour.
     */
    override fun updateColor(deviceColor: DeviceColor) {
        super.updateColor(deviceColor)
        seekBarContainer?.updateColor(
            if (deviceColor.useWhiteIcon())
                UI.getColor(R.color.white)
            else
                UI.getColor(R.color.circle_volume_seek_bar_default_color)
        )

        updateAncMusicSwitchBtn(deviceColor)


        val textColor =  deviceColor.textColor
        ancBar.setColor(textColor, textColor)
        noiseDelta.setTextColor(textColor)
        ancTitle.setTextColor(textColor)
        ancLevel.setTextColor(textColor)
        talkThroughTv.setTextColor(textColor)
        ancSmart.setTextColor(textColor)
    }

    /**
     * Reports playback of the shared in-app media player, not of the headset.
     */
    override fun isChannelPlay(): Boolean {
        val player = MediaPlayerManager.getInstance().currentPlayer
        return if (player != null) {
            player!!.isPlaying
        } else false
    }

    /**
     * Sets the local value, wheel and text together. realVolume is left alone, so the next drag
     * compares tens buckets against the last value sent from a drag.
     */
    private fun updateVolume(volume: Int) {
        this.volume = volume
        if (volumeBar != null) {
            volumeBar?.setProgress(volume)
        }
        tvVolumeView?.text = volume.toString()
    }

    /**
     * 切换左边滚轮和右边的播放控件
     */
    private fun switchControlContainer() {
        if (switchingControlContainer) {
            return
        }

        switchingControlContainer = true
        val ancVisible = ancControlContainer?.visibility == View.VISIBLE
        val rotateInContainer: View?
        val rotateOutContainer: View?

        if (ancVisible) {
            rotateOutContainer = ancControlContainer
            rotateInContainer = volumeControlContainer
        } else {
            rotateOutContainer = volumeControlContainer
            rotateInContainer = ancControlContainer
        }

        rotateOutContainer?.isClickable = false
        rotateInContainer?.isClickable = false

        animRotateOut = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = ROTATE_ANIM_TIME
            interpolator = AccelerateInterpolator()
            start()
            addUpdateListener { animation ->
                rotateOutContainer?.scaleX = animation.animatedValue as Float
            }
        }
        animRotateIn = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = ROTATE_ANIM_TIME
            interpolator = DecelerateInterpolator()
            startDelay = ROTATE_ANIM_TIME
            start()
            addUpdateListener { animation ->
                rotateInContainer?.scaleX = animation.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    rotateOutContainer?.visibility = View.GONE
                    rotateInContainer?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    rotateOutContainer?.isClickable = true
                    rotateInContainer?.isClickable = true
                    // If the anc wheel was visible before the switch, the playback UI is showing
                    // now.
                    showingPlayInfoUI = ancVisible
                    updateAncMusicSwitchBtn(device.deviceColor)
                    switchingControlContainer = false
                }
            })
        }

        val fadeOutContainer: View?
        val fadeInContainer: View?

        if (talkThroughContainer != null && talkThroughContainer!!.visibility == View.VISIBLE) {
            fadeOutContainer = talkThroughContainer
            fadeInContainer = playbackControlContainer
        } else {
            fadeOutContainer = playbackControlContainer
            fadeInContainer = talkThroughContainer
        }

        fadeOutContainer?.isClickable = false
        fadeInContainer?.isClickable = false

        animFadeOut = ValueAnimator.ofFloat(1.0f, 0.5f).apply {
            duration = FADE_ANIM_TIME
            interpolator = AccelerateInterpolator()
            start()
            addUpdateListener { animation ->
                fadeOutContainer?.alpha = animation.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    fadeOutContainer?.visibility = View.GONE
                }
            })
        }
        animFadeIn = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = FADE_ANIM_TIME
            startDelay = FADE_ANIM_TIME / 2
            interpolator = AccelerateInterpolator()
            start()
            addUpdateListener { animation ->
                fadeInContainer?.alpha = animation.animatedValue as Float
            }
            // Made visible at alpha 0 right away, so it stays transparent during the start delay
            // instead of flashing.
            fadeInContainer?.alpha = 0.0f
            fadeInContainer?.visibility = View.VISIBLE
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    fadeOutContainer?.isClickable = true
                    fadeInContainer?.isClickable = true
                }
            })
        }
    }

    /**
     * Only white device colours change the icon: citymix white while the playback UI shows, music
     * white otherwise. Dark colours use the same citymix icon in both states.
     */
    internal fun updateAncMusicSwitchBtn(color: DeviceColor) {
        val isWhite = color.useWhiteIcon()
        var srcId = R.drawable.musicview_btn_citymix
        if (showingPlayInfoUI) {
            if (isWhite) {
                srcId = R.drawable.musicview_btn_citymix_white
            }
        } else {
            if (isWhite) {
                srcId = R.drawable.musicview_btn_music_white
            }
        }
        imageAncMusicSwitch?.setImageResource(srcId)
    }

    /**
     * Detaches update listeners so the animators no longer write to views, then drops the
     * references.
     */
    internal fun releaseAnimators() {
        animRotateIn?.removeAllUpdateListeners()
        animRotateIn = null

        animRotateOut?.removeAllUpdateListeners()
        animRotateOut = null

        animFadeIn?.removeAllUpdateListeners()
        animFadeIn = null

        animFadeOut?.removeAllUpdateListeners()
        animFadeOut = null
    }

    /**
     * Sets each play, pause, prev and next button animation that exists to zero duration.
     */
    private fun animationStop() {
        animationPlay?.duration = 0
        animationPause?.duration = 0
        animationPrev?.duration = 0
        animationNext?.duration = 0
    }

    /**
     * Updates the device model's volume and then calls _setVolume with the same value.
     */
    private fun setSpeakerVolume(device: AbstractSpeakerDevice, value: Int) {
        device.volume = value
        device._setVolume(value)
    }
}
