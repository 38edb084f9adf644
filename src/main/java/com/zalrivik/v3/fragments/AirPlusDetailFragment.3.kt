package com.zalrivik.v3.fragments

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.NoTouchViewPager
import com.zalrivik.v3.widget.ThirdSwitchSeekBar1G

// This file is one excerpt of AirPlusDetailFragment. It covers the wearing-status
// visibility, the ANC switch and text styling, and the ANC city background and mode label.
// Members used here but declared in other parts:
//   protected fun getAutoSwitchLayout(): ConstraintLayout
//   protected fun getIvLeft(): ImageView
//   protected fun getIvRight(): ImageView
//   protected fun getTvLeft(): MarqueeTextView
//   protected fun getTvRight(): MarqueeTextView
//   private fun isAncClose(): Boolean
//   private fun getDeviceColor(): DeviceColor?
//   class MyHandler : Handler
class AirPlusDetailFragment : BaseDetailFragment() {

    private lateinit var noiseDelta: TextView
    private lateinit var ancBar: CircularContinuousDotSeekBar
    private lateinit var wearingStatus: LinearLayout
    private lateinit var ancCityBg: ImageView
    private lateinit var ancMode: TextView
    private lateinit var loadingAnc: ProgressBar

    private var airAncCity: IntArray = IntArray(0)
    private lateinit var ancSportStatus: GifView
    private lateinit var ancTitle: TextView

    private lateinit var gifViewPager: NoTouchViewPager
    private var isSport = false
    private lateinit var gifWind: GifView


    private lateinit var thirdSwitchSeekBarContainer: View
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar1G

    private var currAncModeId = 0
    private var prevAncModeId = 0

    private var textAnimTime = 160L

    val myHandler = MyHandler(this)

    /**
     * Both sides reporting -1 hides the whole wearing-status row. If either side reports any other
     * value, the row stays visible.
     */
    private fun updateWearing() {
        wearingStatus.visibility = if (device.airWearLeftCoupleDetect == -1 && device.airWearRightCoupleDetect == -1) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The selected half gets the "select" drawable and the highlight text colour. The other half
     * gets "unselect". Colours differ per device colour so the label stays readable on each
     * background.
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

    private fun setAllTexts() {
        // The level text is always refreshed here but hidden just below. Only the manual branch
        // makes it visible again.
        noiseDelta.text = if (device.autoAncStatus) "${device.airAutoAncLevel}" else "${device.currAncLevel}"
        ancMode.visibility = View.VISIBLE
        ancSportStatus.visibility = View.GONE
        gifWind.visibility = View.GONE
        loadingAnc.visibility = View.GONE
        noiseDelta.visibility = View.GONE

        var modeTextRes = 0

        if (isAncClose()) {
            // Closed uses slot 8, the same background as the smart level still being measured.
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
                if (device.airAutoAncLevel < 0) {
                    loadingAnc.visibility = View.VISIBLE
                    // Re-check the smart level after 5 seconds while it is still being measured
                    myHandler.removeMessages(5)
                    myHandler.sendEmptyMessageDelayed(5, 5000)
                    modeTextRes = R.string.text_citymix_smart_testing
                    // While measuring, the stored wind and movement flags are cleared so a stale
                    // walking or wind label is not shown when a level arrives.
                    device.airIsWind = 0
                    device._setMovementStepStatus(0)
                    isSport = false
                } else {
                    // autoAncStatus is always true in this branch, so lvl is always
                    // airAutoAncLevel.
                    val lvl = if (device.autoAncStatus) {
                        device.airAutoAncLevel
                    } else {
                        device.currAncLevel
                    }
                    modeTextRes = when {
                        lvl <= 7 -> R.string.text_citymix_level1_name_1
                        lvl <= 15 -> R.string.text_citymix_level2_name
                        lvl <= 23 -> R.string.text_citymix_level3_name
                        else -> R.string.text_citymix_level4_name
                    }
                    ancSportStatus.visibility = View.VISIBLE
                    // The walking image is set only on the change from not walking to walking, so
                    // repeated refreshes while walking do not reset it.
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
                    if (device.movementStepStatus == 1) {
                        modeTextRes = R.string.text_citymix_smart_walking
                    }
                    // Wind is checked last, so its label takes priority over the walking and level
                    // labels.
                    if (device.airIsWind == 1) {
                        gifWind.visibility = View.VISIBLE
                        modeTextRes = R.string.anc_wind_noise_cancelling
                    } else {
                        gifWind.visibility = View.GONE
                    }
                }
                setCityBg()
            } else {
                // Manual mode has no measurement to wait for, so any pending re-check is dropped.
                myHandler.removeMessages(5)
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

        // A value of 0 means this state has no label. The label is made INVISIBLE rather than
        // GONE, so it keeps its space.
        if (modeTextRes > 0) {
            ancMode.visibility = View.VISIBLE
            if (modeTextRes != prevAncModeId) {
                currAncModeId = modeTextRes
                // The current animation on the label is cancelled before a new text swap starts.
                ancMode.animation?.cancel()
                // On the very first label there is nothing to fade from, so the text is set
                // directly.
                if (prevAncModeId == 0) {
                    ancMode.setText(currAncModeId)
                    ancMode.alpha = 1f
                } else {
                    // Fade the old label out, swap the text, then fade back in
                    val cont1 = ObjectAnimator.ofFloat(ancMode, "alpha", 1f, 0.1f).setDuration(textAnimTime)
                    cont1.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(p0: Animator?) {
                            // This reads the field, not a captured value. If the label changes
                            // again during the fade, the newest text is shown.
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
                prevAncModeId = currAncModeId
            }
        } else {
            ancMode.visibility = View.INVISIBLE
        }
        // This only affects the next call. The first label change after ANC is closed fades out in
        // 0 ms.
        textAnimTime = if (isAncClose()) 0L else 160L
    }

    /**
     * The background index is the level divided by 4, capped at 7. Negative levels count as 0. For
     * example, level 13 gives index 3, and level 30 gives index 7. Slot 8 is reserved for a smart
     * level still being measured, so airAncCity needs at least 9 entries.
     */
    private fun setCityBg() {
        var lvl = if (device.autoAncStatus) {
            device.airAutoAncLevel
        } else {
            device.currAncLevel
        }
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
        // Pager pages run in reverse of the level bands. Levels 0–7 map to page 3, and levels
        // above 23 map to page 0.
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
        // The page is switched only when it differs, so the smooth scroll is not restarted on
        // every refresh.
        if (gifViewPager.currentItem != i) {
            gifViewPager.setCurrentItem(i, true)
        }
    }
}
