package com.zalrivik.v3.fragments

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.DevicePlayInfoManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnImageLoadListener
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.NoTouchViewPager
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer
import com.zalrivik.v3.widget.ThirdSwitchSeekBar1G

/**
 * This is the detail screen for the headset. It inflates fragment_headset_detail, picks drawables
 * by deviceColor, and maps the three-position switch, the left and right selectors and the ANC bar
 * onto setAncMode values 1 to 4.
 */
class AirPlusDetailFragment : BaseDetailFragment() {

    protected lateinit var autoSwitchLayout: ConstraintLayout
    protected lateinit var ivLeft: ImageView
    protected lateinit var tvLeft: MarqueeTextView
    protected lateinit var ivRight: ImageView
    protected lateinit var tvRight: MarqueeTextView

    private var isSport = false
    private var supportWind = false

    private var imageAncMusicSwitch: ImageView? = null
    private lateinit var rlSelectPlus: LinearLayout
    private lateinit var addFavorite: LinearLayout
    /**
     * Null means neither side is picked yet, so the first tap on either side always goes through.
     * true is the left side and false the right.
     */
    private var selectLeft: Boolean? = null
    private lateinit var ivSelectPlus: ImageView
    private lateinit var tvSelectPlus: TextView
    private lateinit var ivTalkThrough: ImageView
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper
    private lateinit var ancLevel: TextView
    private lateinit var ancTitle: TextView
    private var volumeControlContainer: View? = null
    private var playbackControlContainer: View? = null
    private var talkThroughContainer: View? = null
    private var ancControlContainer: View? = null
    private lateinit var thirdSwitchSeekBarContainer: View
    private lateinit var ancCityBg: ImageView
    private lateinit var noiseDelta: TextView
    private lateinit var ivCheckBattery: ImageView
    private lateinit var ancBar: CircularContinuousDotSeekBar
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar1G
    private lateinit var ancMode: TextView
    private lateinit var gifWind: GifView

    /**
     * These stay empty until the colour branch in onCreateView fills them.
     */
    private var airAncCity: IntArray = IntArray(0)
    private var ancRes: IntArray = IntArray(0)

    private val gifViews: MutableList<GifView> = ArrayList()
    private var prevPagerIndex = 0
    private lateinit var gifViewPager: NoTouchViewPager

    private lateinit var wearingStatus: LinearLayout
    private lateinit var loadingAnc: ProgressBar
    private lateinit var ivThirdSwitchBg: ImageView
    private lateinit var ivVS: ImageView

    private var isAirWithAnc = false
    internal var showingPlayInfoUI = false

    private lateinit var ancSportStatus: GifView
    private var playInfoForeground: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a device no view is inflated. The steps below dereference device with !!.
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
        // The ANC bar runs from 0 to 30.
        ancBar.setMaxProgress(30)
        ancBar.setDeltaAngle(22)
        ancBar.setProgressChangeListener(this)
        ancBar.setProgressPaintSquare()
        ancBar.setDrawSecondProgress(false)
        ancBar.invalidate()



        if (isAirWithAnc) {
            ancBar.setThumbInside(false)
        }

        // The -1 passed as nextProgress means no target is queued. A queued target starts right
        // away and the queue is cleared, so the same target is not played again when that
        // animation ends. Only once nothing is queued is the UI reconciled with the device.
        progressAnimatorHelper =
                ProgressAnimatorHelper(ancBar, object : ProgressAnimatorHelper.ProgressAnimatorListener {
                    override fun onAnimationEnd(toProgress: Int, nextProgress: Int) {
                        if (nextProgress != -1) {
                            GTLog.d("[AirPlusDetailFragment]", "executeProgressAnimator next")
                            progressAnimatorHelper.executeProgressAnimator(nextProgress)
                            progressAnimatorHelper.setNextProgress(-1)
                            // update texts i.e. 'anc level', 'anc 10'
                            setAllTexts()
                            renovateAncBackgroundImg()
                        } else {
                            judgeDeviceAndStatus()
                        }
                    }
                })

        ivTalkThrough = inflate.findViewById(R.id.talk_through)
        // Returning true consumes ACTION_DOWN, which Android requires before it will deliver the
        // ACTION_UP of the same gesture. The switch fires on release, not on press.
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
        // Every colour fills the same slots: nine airAncCity entries and five ancRes entries. The
        // pink and white variants share the black level images, and all other colours use the
        // white ones.
        when (deviceColor) {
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

        // The text is replaced only when a styled version comes back non-null.
        inflate.findViewById<MarqueeTextView>(R.id.tv_city).apply {
            Common.updateTradeMarkStyle(text.toString(), textSize.toInt())?.let {
                text = it
            }
        }
        ivCheckBattery = inflate.findViewById(R.id.ivCheckBattery)
        ivCheckBattery.setOnClickListener(this)
        noiseDelta = inflate.findViewById(R.id.noise_delta)
        ancSportStatus = inflate.findViewById(R.id.anc_sport_status)
        isSport = false
        when (deviceColor) {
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
        // When play info is being shown, volume and playback controls replace the ANC and
        // talk-through containers.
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
        // Tapping the side that is already selected does nothing, so setAncMode is not sent again.
        // The left side sets mode 3 and animates the ANC bar.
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
        // The right side sets mode 4 and enables auto switch. Unlike the left side, it starts no
        // progress animation.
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

        // The order of this array is the page order of gifViewPager, so index 0 is the travel GIF.
        val manualGIFs: IntArray =
            when (deviceColor) {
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
        // Each GIF page is a square whose side is anc_bg_height_smaller.
        val anc_bg_height = resources.getDimension(R.dimen.anc_bg_height_smaller)
        for (gif in manualGIFs) {
            val g = GifView(activity!!)
            g.layoutParams =
                ViewGroup.LayoutParams(anc_bg_height.toInt(), anc_bg_height.toInt())
            g.setImageResourceId(gif)
            g.scaleType = ImageView.ScaleType.FIT_CENTER
            g.stop()
            gifViews.add(g)
        }

        when (deviceColor) {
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
        when (deviceColor) {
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
        // Swiping is turned off, so pages change only when the code picks them.
        gifViewPager.setTouchable(false)
        // Every page is a prebuilt GifView from gifViews, so the page count always equals the
        // number of manual GIFs (four). Each view is returned as its own key object.
        gifViewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return gifViews.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            // The view is stopped before it is attached, so only the page made current through
            // onPageSelected plays its animation.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val v = gifViews[position]
                v.stop()
                container.addView(v)
                return v
            }
        }
        // An offscreen limit equal to the page count keeps all pages instantiated. Each GifView is
        // then added to the pager only once, so instantiateItem never re-adds a view that still
        // has a parent, which Android rejects with IllegalStateException.
        gifViewPager.offscreenPageLimit = gifViews.size
        gifViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only one GIF runs at a time: the previous page is stopped and the new one started.
            // prevPagerIndex starts at 0, so the first selection stops page 0.
            override fun onPageSelected(position: Int) {
                gifViews[prevPagerIndex].stop()
                gifViews[position].start()
                GTLog.d("VVVV", "p=$position")
                // With auto ANC on, the two pages cross-fade over 500 ms. Otherwise the new page
                // just snaps to full alpha.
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
        // A channelIcon kept from an earlier view is moved into the new container. It is first
        // removed from its old parent, because a view can have only one parent.
        if (channelIcon == null) {
            channelIcon = inflate.findViewById(R.id.channel_icon)
        } else {
            channelIconContainer?.removeAllViews()
            (channelIcon?.parent as? ViewGroup?)?.removeAllViews()
            channelIconContainer?.addView(channelIcon)
        }
        // The mask is shown only after the channel image loads successfully.
        channelIcon.setOnImageLoadListener(object : OnImageLoadListener {
            override fun onSuccess() {
                ivChannelIconMask.visibility = View.VISIBLE
            }

            override fun onFailure() {
                ivChannelIconMask.visibility = View.INVISIBLE
            }

        })
        ivChannelIconBg = inflate.findViewById(R.id.channel_icon_bg)
        ivChannelIconMask = inflate.findViewById(R.id.iv_channel_icon_mask)

        thirdSwitchSeekBarContainer = inflate.findViewById(R.id.thirdSwitchSeekBarContainer)
        thirdSwitchSeekBar = inflate.findViewById(R.id.thirdSwitchSeekBar)

        thirdSwitchSeekBar.setSeekTouchListener(object : ThirdSwitchSeekBar1G.SeekTouchListener {

            // If wind is supported the start position sends mode 2 and returns early, with no ANC
            // level fetch. Otherwise it sends mode 4 when auto ANC is on and 3 when it is off,
            // then fetches the current level.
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
                device!!.fetchCurrAncLevel()
                switchToAnc(seekBar)
            }

            // The middle position always takes the ANC path, whether or not wind is supported.
            override fun onMiddleSelected(seekBar: SeekBar) {
                if (device!!.autoAncStatus) {
                    device!!.setAncMode(4)
                } else {
                    device!!.setAncMode(3)
                }
                device!!.fetchCurrAncLevel()
                switchToAnc(seekBar)
            }

            // Mode 1 is sent only when talk-through is not already on. The UI switches to
            // talk-through either way.
            override fun onEndSelected(seekBar: SeekBar) {
                if (!device!!.talkThroughOnStatus) {
                    device!!.setAncMode(1)
                }
                switchToTalkThrought(seekBar)
            }
        })
        wearingStatus = inflate.findViewById(R.id.wearingStatus)
        wearingStatus.setOnClickListener(this)


        updateWearing()

        thirdSwitchSeekBarContainer.visibility = if (isAirWithAnc) View.VISIBLE else View.GONE
        addFavorite.visibility = if (isAirWithAnc) View.GONE else View.VISIBLE
        // The select-plus row appears only when there is no ANC and the model is not TYPE_C.
        rlSelectPlus.visibility = if (!isAirWithAnc && device?.model != SpeakerModel.TYPE_C) {
            View.VISIBLE
        } else View.GONE
        ivTalkThrough.visibility = if (isAirWithAnc) View.GONE else View.VISIBLE
        ivVS = inflate.findViewById(R.id.ivVS)
        ivVS.setOnClickListener(this)
        noiseDelta.visibility = if (isAirWithAnc) View.VISIBLE else View.VISIBLE
        // The initial position comes from the device state. Mode 2 takes priority over
        // talk-through, and ANC is the fallback.
        if (device!!.allProductAncMode == 2) {
            switchToWind(thirdSwitchSeekBar)
        } else if (device!!.talkThroughOnStatus) {
            switchToTalkThrought(thirdSwitchSeekBar)
        } else {
            switchToAnc(thirdSwitchSeekBar)

        }
        updateVolume()
        // In auto ANC mode the air movement is fetched. In manual mode the current ANC level is
        // fetched instead.
        if (device!!.autoAncStatus) {
            device!!.fetchAirMovement()
        } else {
            device!!.fetchCurrAncLevel()
        }
        // The fragment registers for play-info changes after all views are bound. The final
        // judgeDeviceAndStatus call then runs against fully initialised views.
        DevicePlayInfoManager.getInstance().addPlayInfoChangeListener(this)
        judgeDeviceAndStatus()

        return inflate
    }

}
