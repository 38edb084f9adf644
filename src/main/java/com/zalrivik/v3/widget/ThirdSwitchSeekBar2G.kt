/*
 * Turns a SeekBar into a segmented switch with two, three or four stops: when a drag ends the
 * thumb snaps to the nearest stop and a listener gets the stop's 1-based position. setSwitchMode
 * chooses the segment model and skins both the separate background ImageView and the thumb for the
 * device color. switchTo places the thumb for a mode number, using the model's sf_ fields, and
 * swaps the thumb drawable for that mode and color. Both read deviceColor and ivThirdSwitchBg, so
 * init(color, iv) must run first. newProgress carries the last seen progress from
 * onProgressChanged to onStopTrackingTouch.
 */
package com.zalrivik.v3.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.DeviceColor.BLUE_FOR_AIRCOLOR
import com.zalrivik.v3.enums.DeviceColor.CLOUDY_WHITE_FOR_TYPEC
import com.zalrivik.v3.enums.DeviceColor.GRAY_FOR_AIRPLUSE35141
import com.zalrivik.v3.enums.DeviceColor.GREEN_FOR_AIR
import com.zalrivik.v3.enums.DeviceColor.RED_FOR_AIRCOLOR
import com.zalrivik.v3.enums.DeviceColor.RED_TIGER_FOR_AIRCOLOR
import com.zalrivik.v3.enums.DeviceColor.ROSE_PINK_FOR_TYPEC
import com.zalrivik.v3.enums.DeviceColor.STORMY_BLACK_FOR_TYPEC
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.UI

/**
 * The bar registers itself as its own change listener, so snapping works only while no other
 * OnSeekBarChangeListener replaces it.
 */
class ThirdSwitchSeekBar2G : AppCompatSeekBar, SeekBar.OnSeekBarChangeListener {
    /**
     * Readable from outside but written only by setSwitchMode; its segmentCount drives the
     * snapping thresholds, the progress lookup and the background choice.
     */
    var thirdSwitchSeekBarModel: ThirdSwitchSeekBarModel = ThirdSwitchSeekBarModel.SeekBarAirPlus
        private set
    /**
     * Updated on every progress change, including ones made in code, and overwritten with the
     * snapped value when a drag ends.
     */
    private var newProgress = 0
    private var touchListener: SeekTouchListener? = null
    /**
     * Reading this before init with a non-null color or setDeviceColor throws
     * UninitializedPropertyAccessException; setSwitchMode always reads it, and switchTo reads it
     * for modes 1 to 9.
     */
    private lateinit var deviceColor: DeviceColor
    /**
     * Assigned only by init(color, iv); any setSwitchMode branch that sets an image throws if init
     * was never called.
     */
    private lateinit var ivThirdSwitchBg: ImageView
    private val TAG = "ThirdSwitchSeekBar2G"

    /**
     * Only setUseAirColorPic writes this, and nothing resets it to false.
     */
    private var isAirColor = false // false为speaker view,true为Air view

    /**
     * 在java代码中生成时调用该构造
     *
     * @param context
     */
    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * 在xml布局文件中生成时调用该构造
     *
     * @param context
     * @param attrs
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * All three constructors end in the parameterless init, so the listener is registered however
     * the view is created.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs, defStyleAttr
    ) {
        init()
    }

    /**
     * Not the same as init(color, iv): this one only wires the listener and starts the thumb at
     * the first stop.
     */
    private fun init() {
        setOnSeekBarChangeListener(this)
        progress = 0
    }

    /**
     * fromUser is ignored, so progress set by switchTo or by the snapping itself also lands here;
     * that is harmless, because the snapped value is written back unchanged.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        newProgress = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    /**
     * The thresholds assume the default range of 0 to 100, and the listener is told only here,
     * never when switchTo moves the thumb.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Snap the thumb to the nearest segment and report the selected position (1-based)
        if (thirdSwitchSeekBarModel.segmentCount == 3) {
            // Three stops at 0, 50 and 100: a drag released at 65 falls in the middle band and
            // snaps to 50, giving position 2, while 70 already snaps to 100, giving position 3.
            if (newProgress < 30) {
                newProgress = 0
                progress = 0
                if (touchListener != null) {
                    // The cast holds because the only registration is to this bar itself; with no
                    // listener set, the thumb still snaps but nothing is reported.
                    touchListener!!.onSelected(seekBar as ThirdSwitchSeekBar2G, 1)
                }
            } else if (newProgress >= 70) {
                newProgress = 100
                progress = 100
                if (touchListener != null) {
                    touchListener!!.onSelected(seekBar as ThirdSwitchSeekBar2G, 3)
                }
            } else {
                newProgress = 50
                progress = 50
                if (touchListener != null) {
                    touchListener!!.onSelected(seekBar as ThirdSwitchSeekBar2G, 2)
                }
            }
        } else if (thirdSwitchSeekBarModel.segmentCount == 4) {
            // Four stops at 0, 33, 66 and 100, with cut points at 16, 50 and 82: a release at 40
            // gives 33 and position 2, and a release at 82 gives 100 and position 4.
            if (newProgress < 16) {
                newProgress = 0
                progress = 0
                if (touchListener != null) {
                    touchListener!!.onSelected(seekBar as ThirdSwitchSeekBar2G, 1)
                }
            } else if (newProgress in 16..49) {
                newProgress = 33
                progress = 33
                if (touchListener != null) {
                    touchListener!!.onSelected(seekBar as ThirdSwitchSeekBar2G, 2)
                }
            } else if (newProgress in 50..81) {
                newProgress = 66
                progress = 66
                if (touchListener != null) {
                    touchListener!!.onSelected(seekBar as ThirdSwitchSeekBar2G, 3)
                }
            } else {
                newProgress = 100
                progress = 100
                if (touchListener != null) {
                    touchListener!!.onSelected(seekBar as ThirdSwitchSeekBar2G, 4)
                }
            }
        } else if (newProgress < 50) {
            newProgress = 0
            progress = 0
            if (touchListener != null) {
                touchListener!!.onSelected(seekBar as ThirdSwitchSeekBar2G, 1)
            }
        } else {
            newProgress = 100
            progress = 100
            if (touchListener != null) {
                touchListener!!.onSelected(seekBar as ThirdSwitchSeekBar2G, 2)
            }
        }
    }

    /**
     * Compares ancMode against the model's sf_ fields in order and returns the progress of the
     * first match. If two fields hold the same value, the earlier one wins. With two segments,
     * both sf_2st and sf_3st map to 100. Unmatched modes give 0, and so does any segmentCount
     * other than 2, 3 or 4.
     */
    private fun getProgress(ancMode: Int): Int {
        if (thirdSwitchSeekBarModel.segmentCount == 2) {
            return if (thirdSwitchSeekBarModel.sf_1st == ancMode) 0 else if (thirdSwitchSeekBarModel.sf_2st == ancMode) 100 else if (thirdSwitchSeekBarModel.sf_3st == ancMode) 100 else {
                // An unmatched mode is logged in the two- and three-segment cases only; the
                // four-segment case falls back to 0 silently.
                GTLog.e(TAG, "should not be here, ancMode=$ancMode")
                0
            }
        } else if (thirdSwitchSeekBarModel.segmentCount == 3) {
            return if (thirdSwitchSeekBarModel.sf_1st == ancMode) 0 else if (thirdSwitchSeekBarModel.sf_2st == ancMode) 50 else if (thirdSwitchSeekBarModel.sf_3st == ancMode) 100 else {
                GTLog.e(TAG, "should not be here, ancMode=$ancMode")
                0
            }
        } else if (thirdSwitchSeekBarModel.segmentCount == 4){
            // The fourth stop matches sf_default, not a fourth sf_ field, so mode values
            // sf_default shares with an earlier field never reach 100.
            return if (thirdSwitchSeekBarModel.sf_1st == ancMode) 0 else if (thirdSwitchSeekBarModel.sf_2st == ancMode) 33 else if (thirdSwitchSeekBarModel.sf_3st == ancMode) 66 else if (thirdSwitchSeekBarModel.sf_default == ancMode) 100 else 0
        }
        return 0
    }

    /**
     * Moves the thumb first and then picks its drawable, because setThumb alone does not change
     * the position. Modes without a branch below, such as 10 or 18, move the thumb but keep the
     * old drawable.
     */
    fun switchTo(ancMode: Int) {
        // When the model supports auto and manual, modes 5 and 2 take the position stored for mode
        // 6, while the drawable below still follows the original mode: for example, mode 2 sits at
        // the mode-6 stop with the smart citymix thumb.
        progress = if (thirdSwitchSeekBarModel.supportAutoAndManual() && (ancMode == 5 || ancMode == 2)) {
            getProgress(6)
        } else {
            getProgress(ancMode)
        }
        // Only the branches for modes 1 to 9 read deviceColor; modes 11 to 17 use fixed drawables,
        // so they work even if no color was ever set.
        when (ancMode) {
            1 -> {
                // isAirColor matters here only for the three TYPEC colors; blue, green, gray and
                // red always use a single drawable, and any other color gets the black
                // noise-cancelling one.
                val windStatusDrawable: Drawable? = when (deviceColor) {
                    STORMY_BLACK_FOR_TYPEC -> if (isAirColor) UI.getDrawable(R.drawable.settings_anc_btn_wind_black) else UI.getDrawable(R.drawable.anc_wind_noise_cancelling_black)
                    CLOUDY_WHITE_FOR_TYPEC -> if (isAirColor) UI.getDrawable(R.drawable.settings_anc_btn_wind_white) else UI.getDrawable(R.drawable.anc_wind_noise_cancelling_white)
                    ROSE_PINK_FOR_TYPEC -> if (isAirColor) UI.getDrawable(R.drawable.settings_anc_btn_wind_pink) else UI.getDrawable(R.drawable.anc_wind_noise_cancelling_pink)
                    BLUE_FOR_AIRCOLOR -> UI.getDrawable(R.drawable.settings_anc_btn_wind_blue)
                    GREEN_FOR_AIR -> UI.getDrawable(R.drawable.anc_wind_noise_cancelling_green)
                    GRAY_FOR_AIRPLUSE35141 -> UI.getDrawable(R.drawable.anc_wind_noise_cancelling_white)
                    RED_FOR_AIRCOLOR, RED_TIGER_FOR_AIRCOLOR -> UI.getDrawable(R.drawable.settings_anc_btn_wind_red)
                    else -> UI.getDrawable(R.drawable.anc_wind_noise_cancelling_black)
                }
                setThumb(windStatusDrawable)
            }
            // Modes 2 and 9 share the smart citymix set and never consult isAirColor.
            2, 9 -> {
                val citymixSmartStatusDrawable: Drawable? = when (deviceColor) {
                    STORMY_BLACK_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_citymix_smart_black)
                    CLOUDY_WHITE_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_citymix_smart_white)
                    ROSE_PINK_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_citymix_pink)
                    GREEN_FOR_AIR -> UI.getDrawable(R.drawable.anc_citymix_green)
                    GRAY_FOR_AIRPLUSE35141 -> UI.getDrawable(R.drawable.anc_citymix_smart_white)
                    else -> UI.getDrawable(R.drawable.anc_citymix_smart_black)
                }
                setThumb(citymixSmartStatusDrawable)
            }
            3 -> {
                val ambientStatusDrawable: Drawable? = when (deviceColor) {
                    STORMY_BLACK_FOR_TYPEC -> UI.getDrawable(R.drawable.settings_anc_btn_transparency_black)
                    // Unlike white and pink, stormy black uses the settings transparency drawable
                    // whatever isAirColor says.
                    CLOUDY_WHITE_FOR_TYPEC -> if (isAirColor) UI.getDrawable(R.drawable.settings_anc_btn_transparency_white) else UI.getDrawable(R.drawable.anc_ambient_for_white)
                    ROSE_PINK_FOR_TYPEC -> if (isAirColor) UI.getDrawable(R.drawable.settings_anc_btn_transparency_pink) else UI.getDrawable(R.drawable.anc_ambient_pink)
                    BLUE_FOR_AIRCOLOR -> UI.getDrawable(R.drawable.settings_anc_btn_transparency_blue)
                    GREEN_FOR_AIR -> UI.getDrawable(R.drawable.anc_ambient_green)
                    GRAY_FOR_AIRPLUSE35141 -> UI.getDrawable(R.drawable.anc_ambient_for_white)
                    RED_FOR_AIRCOLOR, RED_TIGER_FOR_AIRCOLOR -> UI.getDrawable(R.drawable.settings_anc_btn_transparency_red)
                    else -> UI.getDrawable(R.drawable.anc_ambient_for_black)
                }
                setThumb(ambientStatusDrawable)
            }
            // Only black and white have their own karaoke thumbs; every other color falls back to
            // black.
            4 -> {
                val karaokeStatusDrawable: Drawable? = when (deviceColor) {
                    STORMY_BLACK_FOR_TYPEC -> UI.getDrawable(R.drawable.btn_karaoke_black)
                    CLOUDY_WHITE_FOR_TYPEC -> UI.getDrawable(R.drawable.btn_karaoke_white)
                    else -> UI.getDrawable(R.drawable.btn_karaoke_black)
                }
                setThumb(karaokeStatusDrawable)
            }
            // Modes 5 and 8 share the citymix set, with the settings_anc_btn drawables for blue,
            // red and air-colored white or pink.
            5, 8 -> {
                val citymixStatusDrawable: Drawable? = when (deviceColor) {
                    STORMY_BLACK_FOR_TYPEC -> UI.getDrawable(R.drawable.settings_anc_btn_citymix_black)
                    CLOUDY_WHITE_FOR_TYPEC -> if (isAirColor) UI.getDrawable(R.drawable.settings_anc_btn_citymix_white) else UI.getDrawable(R.drawable.anc_citymix_white)
                    ROSE_PINK_FOR_TYPEC -> if (isAirColor) UI.getDrawable(R.drawable.settings_anc_btn_citymix_pink) else UI.getDrawable(R.drawable.anc_citymix_pink)
                    BLUE_FOR_AIRCOLOR -> UI.getDrawable(R.drawable.settings_anc_btn_citymix_blue)
                    GREEN_FOR_AIR -> UI.getDrawable(R.drawable.anc_citymix_green)
                    GRAY_FOR_AIRPLUSE35141 -> UI.getDrawable(R.drawable.anc_citymix_white)
                    RED_FOR_AIRCOLOR, RED_TIGER_FOR_AIRCOLOR -> UI.getDrawable(R.drawable.settings_anc_btn_citymix_red)
                    else -> UI.getDrawable(R.drawable.anc_citymix_black)
                }
                setThumb(citymixStatusDrawable)
            }
            6 -> if (ancMode == 2) {
                val citymixSmartStatusDrawable: Drawable? = when (deviceColor) {
                    STORMY_BLACK_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_citymix_smart_black)
                    CLOUDY_WHITE_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_citymix_smart_white)
                    ROSE_PINK_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_citymix_pink)
                    GREEN_FOR_AIR -> UI.getDrawable(R.drawable.anc_citymix_green)
                    GRAY_FOR_AIRPLUSE35141 -> UI.getDrawable(R.drawable.anc_citymix_smart_white)
                    else -> UI.getDrawable(R.drawable.anc_citymix_smart_black)
                }
                setThumb(citymixSmartStatusDrawable)
            } else {
                // Mode 6 takes the plain anc_citymix drawables without checking isAirColor, unlike
                // modes 5 and 8.
                val citymixStatusDrawable: Drawable? = when (deviceColor) {
                    STORMY_BLACK_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_citymix_black)
                    CLOUDY_WHITE_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_citymix_white)
                    ROSE_PINK_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_citymix_pink)
                    GREEN_FOR_AIR -> UI.getDrawable(R.drawable.anc_citymix_green)
                    GRAY_FOR_AIRPLUSE35141 -> UI.getDrawable(R.drawable.anc_citymix_white)
                    else -> UI.getDrawable(R.drawable.anc_citymix_black)
                }
                setThumb(citymixStatusDrawable)
            }
            // Gray and every unlisted color both show the black running thumb.
            7 -> {
                val runningStatusDrawable: Drawable? = when (deviceColor) {
                    STORMY_BLACK_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_running_black)
                    CLOUDY_WHITE_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_running_white)
                    ROSE_PINK_FOR_TYPEC -> UI.getDrawable(R.drawable.anc_running_pink)
                    GREEN_FOR_AIR -> UI.getDrawable(R.drawable.anc_running_green)
                    GRAY_FOR_AIRPLUSE35141 -> UI.getDrawable(R.drawable.anc_running_black)
                    else -> UI.getDrawable(R.drawable.anc_running_black)
                }
                setThumb(runningStatusDrawable)
            }
            // Modes 11 to 13 use one drawable each, whatever the device color.
            11 -> {
                val vocalStatusDrawable = UI.getDrawable(R.drawable.hearing_mode_vocal)
                setThumb(vocalStatusDrawable)
            }
            12 -> {
                val generalStatusDrawable = UI.getDrawable(R.drawable.hearing_mode_general)
                setThumb(generalStatusDrawable)
            }
            13 -> {
                val musicStatusDrawable = UI.getDrawable(R.drawable.hearing_mode_music)
                setThumb(musicStatusDrawable)
            }
            // Modes 14 to 17 map in order to voicing_switch_btn_1 through _4.
            14 ->{
                val listenStatusDrawable = UI.getDrawable(R.drawable.voicing_switch_btn_1)
                setThumb(listenStatusDrawable)
            }
            15 ->{
                val listenStatusDrawable = UI.getDrawable(R.drawable.voicing_switch_btn_2)
                setThumb(listenStatusDrawable)
            }
            16 ->{
                val listenStatusDrawable = UI.getDrawable(R.drawable.voicing_switch_btn_3)
                setThumb(listenStatusDrawable)
            }
            17 ->{
                val listenStatusDrawable = UI.getDrawable(R.drawable.voicing_switch_btn_4)
                setThumb(listenStatusDrawable)
            }
        }
    }

    /**
     * Stores the model, then sets the background image and the thumb to matching drawables for the
     * color and segment count. The progress is left untouched, and the thumb shows the background
     * drawable until switchTo replaces it, so call init, then this, then switchTo. Color and count
     * pairs without a branch, such as blue with two segments, red with two or four, or an unlisted
     * color, change the model but leave both images as they were.
     */
    fun setSwitchMode(mode: ThirdSwitchSeekBarModel) {
        thirdSwitchSeekBarModel = mode
        when (deviceColor) {
            // isAirColor is consulted only for three segments; the two- and four-segment looks are
            // the same in both views.
            STORMY_BLACK_FOR_TYPEC -> if (thirdSwitchSeekBarModel.segmentCount == 3) {
                if (isAirColor) {
                    ivThirdSwitchBg.setImageResource(R.drawable.settings_anc_black)
                    setThumb(UI.getDrawable(R.drawable.settings_anc_black))
                } else {
                    ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_black)
                    setThumb(UI.getDrawable(R.drawable.anc_switcher_bg_black))
                }
            } else if (thirdSwitchSeekBarModel.segmentCount == 2) {
                setThumb(UI.getDrawable(R.drawable.anc_switcher_bg_2point_black))
                ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_2point_black)
            }else if (thirdSwitchSeekBarModel.segmentCount == 4) {
                setThumb(UI.getDrawable(R.drawable.voicing_switch_bg))
                ivThirdSwitchBg.setImageResource(R.drawable.voicing_switch_bg)
            }
            CLOUDY_WHITE_FOR_TYPEC -> if (thirdSwitchSeekBarModel.segmentCount == 3) {
                if (isAirColor) {
                    ivThirdSwitchBg.setImageResource(R.drawable.settings_anc_white)
                    setThumb(UI.getDrawable(R.drawable.settings_anc_white))
                } else {
                    ivThirdSwitchBg.setImageResource(R.drawable.anc_swticher_bg_white)
                    // Here the thumb and the background differ: the thumb uses the speaker-view
                    // drawable, while the background keeps the anc_swticher name.
                    setThumb(UI.getDrawable(R.drawable.speakerview_switcher_bg_white))
                }
            } else if (thirdSwitchSeekBarModel.segmentCount == 2) {
                setThumb(UI.getDrawable(R.drawable.anc_switcher_bg_2point_white))
                ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_2point_white)
            }else if (thirdSwitchSeekBarModel.segmentCount == 4) {
                setThumb(UI.getDrawable(R.drawable.voicing_switch_bg))
                ivThirdSwitchBg.setImageResource(R.drawable.voicing_switch_bg)
            }
            ROSE_PINK_FOR_TYPEC -> if (thirdSwitchSeekBarModel.segmentCount == 3) {
                if (isAirColor) {
                    ivThirdSwitchBg.setImageResource(R.drawable.settings_anc_pink)
                    setThumb(UI.getDrawable(R.drawable.settings_anc_pink))
                } else {
                    ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_pink)
                    setThumb(UI.getDrawable(R.drawable.anc_switcher_bg_pink))
                }
            } else if (thirdSwitchSeekBarModel.segmentCount == 2) {
                setThumb(UI.getDrawable(R.drawable.anc_switcher_bg_2point_black))
                ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_2point_black)
            }else if (thirdSwitchSeekBarModel.segmentCount == 4) {
                setThumb(UI.getDrawable(R.drawable.voicing_switch_bg))
                ivThirdSwitchBg.setImageResource(R.drawable.voicing_switch_bg)
            }
            BLUE_FOR_AIRCOLOR -> if (thirdSwitchSeekBarModel.segmentCount == 3) {
                ivThirdSwitchBg.setImageResource(R.drawable.settings_anc_blue)
                setThumb(UI.getDrawable(R.drawable.settings_anc_blue))
            } else if (thirdSwitchSeekBarModel.segmentCount == 4) {
                setThumb(UI.getDrawable(R.drawable.voicing_switch_bg))
                ivThirdSwitchBg.setImageResource(R.drawable.voicing_switch_bg)
            }
            GREEN_FOR_AIR -> if (thirdSwitchSeekBarModel.segmentCount == 3) {
                if (isAirColor) {
                    ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_green)
                    setThumb(UI.getDrawable(R.drawable.anc_switcher_bg_green))
                } else {
                    ivThirdSwitchBg.setImageResource(R.drawable.anc_switcher_bg_green)
                    setThumb(UI.getDrawable(R.drawable.anc_switcher_bg_green))
                }
            }  else if (thirdSwitchSeekBarModel.segmentCount == 4) {
                setThumb(UI.getDrawable(R.drawable.voicing_switch_bg))
                ivThirdSwitchBg.setImageResource(R.drawable.voicing_switch_bg)
            }
            // Gray always uses the settings drawable for three segments, and the bg_mode_switch
            // pair for two.
            GRAY_FOR_AIRPLUSE35141 -> if (thirdSwitchSeekBarModel.segmentCount == 3) {
                ivThirdSwitchBg.setImageResource(R.drawable.settings_anc_white)
                setThumb(UI.getDrawable(R.drawable.settings_anc_white))
            } else if (thirdSwitchSeekBarModel.segmentCount == 2) {
                setThumb(UI.getDrawable(R.drawable.bg_mode_switch))
                ivThirdSwitchBg.setImageResource(R.drawable.bg_mode_switch)
            }else if (thirdSwitchSeekBarModel.segmentCount == 4) {
                setThumb(UI.getDrawable(R.drawable.voicing_switch_bg))
                ivThirdSwitchBg.setImageResource(R.drawable.voicing_switch_bg)
            }
            // Red colors are styled only for three segments.
            RED_FOR_AIRCOLOR, RED_TIGER_FOR_AIRCOLOR ->
                if (thirdSwitchSeekBarModel.segmentCount == 3) {
                    ivThirdSwitchBg.setImageResource(R.drawable.settings_anc_red)
                    setThumb(UI.getDrawable(R.drawable.settings_anc_red))
                }
            else -> {}
        }
    }

    /**
     * A null color keeps whatever deviceColor held before, or leaves it unset on a first call; the
     * background view is always replaced.
     */
    fun init(color: DeviceColor?, iv: ImageView) {
        if (color != null) {
            deviceColor = color
        }
        ivThirdSwitchBg = iv
    }

    /**
     * Changes no drawable by itself; call setSwitchMode or switchTo afterwards to show the new
     * color.
     */
    fun setDeviceColor(color: DeviceColor) {
        deviceColor = color
    }

    /**
     * Holds a single listener; each call replaces it, and because the parameter is non-null it
     * cannot be cleared.
     */
    fun setSeekTouchListener(touchListener: SeekTouchListener) {
        this.touchListener = touchListener
    }

    /**
     * position runs from 1 to 3 or 1 to 4 for three or four segments, and from 1 to 2 for any
     * other count.
     */
    interface SeekTouchListener {
        fun onSelected(seekBar: ThirdSwitchSeekBar2G, position: Int)
    }

    /**
     * One-way switch that takes effect only on later setSwitchMode or switchTo calls, since they
     * read the flag when they run.
     */
    fun setUseAirColorPic() {
        isAirColor = true
    }

    companion object {
        private const val LEFT_RIGHT_PADDING = 0
    }
}
