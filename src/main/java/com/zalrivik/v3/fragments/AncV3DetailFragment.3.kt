package com.zalrivik.v3.fragments

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.fragments.ANCDetailPageResManager.Companion.SceneIndex
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.NoTouchViewPager

class AncV3DetailFragment : BaseDetailFragment() {

    private lateinit var ancMode: TextView

    private lateinit var gifWind: GifView
    private lateinit var gifViewPager: NoTouchViewPager

    private lateinit var wearingStatus: LinearLayout

    private var currAncModeId: Int = 0

    private var textAnimTime: Long = 160L

    private lateinit var ivSaveConfig: ImageView

    private lateinit var tvSaveConfig: TextView

    private lateinit var ll_save_container: LinearLayout

    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private var color: DeviceColor = DeviceColor.PEPPER_BLACK
    private var devicePropertyModel: DevicePropertyModel = DevicePropertyModel.NONE

    private lateinit var ancDetailPageResManager: ANCDetailPageResManager

    /**
     * 修改sportswitch的显示，在多种状态切换时修改
     */
    @Suppress("LocalVariableName")
    private fun uiSportSwitchUpdate(isSportDetectOn: Boolean) {
        GTLog.d("[AncV3DetailFragment]", "uiSportSwitchUpdate: $isSportDetectOn")
        if (isSportDetectOn) {
            // Picks a palette by colour: 1 = cloudy white, 2 = rose pink, 0 = any other.
            val index: Int = when (deviceColor) {
                DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> 1
                DeviceColor.ROSE_PINK_FOR_TYPEC -> 2
                else -> 0
            }
            // When sport detection is on, the left (manual) item is drawn as selected; in the else
            // branch the right (smart) item is.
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
            val _index: Int = when (deviceColor) {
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

    private val gifViews: MutableList<GifView> = arrayListOf()

    private fun uiGifViewInit(view: View) {
        val resID = ancDetailPageResManager.gifs
        val heightPx = resources.getDimension(R.dimen.anc_bg_height_smaller)
        for (resIdG in resID) {
            // Every GIF is built stopped so that only the selected page plays. Each one is square,
            // with both sides set to anc_bg_height_smaller.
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

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = gifViews[position]
                view.stop()
                container.addView(view)
                return view
            }
        }

        // Keeping every page offscreen means the pager never tears a page down, so each GifView is
        // added to the container once and kept alive for later switches.
        gifViewPager.setOffscreenPageLimit(gifViews.size)
        gifViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // prevPagerIndex starts at 0 and is updated only after this swap, so the
                // previously shown GIF is always stopped before the new one starts.
                gifViews[prevPagerIndex].stop()
                gifViews[position].start()
                GTLog.d("VVVV", "p=$position")
                // Only when mAncV3_Mode is 4 do the pages cross-fade over 500 ms; otherwise the
                // new page simply becomes fully opaque.
                if (device.mAncV3_Mode == 4) {
                    ObjectAnimator.ofFloat(gifViews[prevPagerIndex], "alpha", 1f, 0f).setDuration(500).start()
                    ObjectAnimator.ofFloat(gifViews[position], "alpha", 0f, 1f).setDuration(500).start()
                } else {
                    gifViews[position].alpha = 1f
                }
                // This must stay last, because the fade above still needs the old index.
                prevPagerIndex = position
            }
        })
    }

    private var prevPagerIndex: Int = 0
    private var prevModeNameIndex: Int = 0
    private fun uiModeNameInCycleUpdate(modeNameIndex: Int) {
        // A zero or negative index hides the label and resets the previous index, so the next
        // valid mode is shown at once without a fade.
        if (modeNameIndex <= 0) {
            ancMode.visibility = View.INVISIBLE

            prevModeNameIndex = 0
        } else {
            if (modeNameIndex != prevModeNameIndex) { // 状态不一样更新，一样就什么都不做
                currAncModeId = modeNameIndex
                ancMode.animation?.cancel()

                if (prevModeNameIndex == 0) {
                    ancMode.setText(currAncModeId)
                    ancMode.alpha = 1f
                } else {

                    // Fades out to 0.1, swaps the text when the fade ends, then fades back in over
                    // 200 ms. currAncModeId is read at that point, so if modes change quickly the
                    // newest one is shown.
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
                // This is recorded at once rather than when the fade ends, so a repeat call with
                // the same mode during the fade does nothing.
                prevModeNameIndex = currAncModeId
            }
            ancMode.visibility = View.VISIBLE
        }

        // This only applies to the next mode change. With both buds out of the ear the fade-out
        // takes 0 ms, so the text swaps at once.
        textAnimTime = if (isTwoOutEar()) 0L else 160L
    }

    fun cycleBarReinit() {
        // Reads the device's current property model on every call, so this picks up a model change
        // since the fragment was created.
        cycleBar.setMaxProgress(device.mDevicePropertyModel.ancBarMax)
    }

    private fun uiSaveUpdate() {
        // The save button is shown only for TypeCPlus devices.
        if (devicePropertyModel != DevicePropertyModel.TypeCPlus) return
        if (ll_save_container.visibility != View.VISIBLE)
            ll_save_container.visibility = View.VISIBLE
        // Clickable only when the ANC or ear-monitor level has changed. For STORMY_BLACK the
        // enabled and disabled icons swap, so the button stays readable on that colour.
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

    private fun uiGifViewUpdate(sceneIndex: SceneIndex) {
        when (sceneIndex) {
            SceneIndex.close -> {
                gifViewPager.visibility = View.GONE
            }
            else -> {
                // The scene's ordinal is used as the page index, so SceneIndex order must match
                // the order of ancDetailPageResManager.gifs. The pager is hidden before the jump
                // so the page change is never seen.
                if (gifViewPager.currentItem != sceneIndex.ordinal) { // jump to the new page without a scroll animation
                    gifViewPager.visibility = View.GONE
                    gifViewPager.setCurrentItem(sceneIndex.ordinal, false)
                }
                gifViewPager.visibility = View.VISIBLE
            }
        }
    }

    private fun uiWindUpdate() {
        // The wind GIF shows when either of the low two bits of mAncV3_SubMode is set, e.g. 1, 2
        // or 3.
        if (device.mAncV3_SubMode and 3 != 0) {
            when (deviceColor) {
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
        // A value of -1 counts as not in the ear for that side.
        val isL: Boolean = device.airWearLeftCoupleDetect == -1
        val isR: Boolean = device.airWearRightCoupleDetect == -1
        if (isL && isR) { // 当前两个都不在耳就隐藏
            wearingStatus.visibility = View.GONE
        } else {
            wearingStatus.visibility = View.VISIBLE
        }
    }

    private fun isAirP2Calling(): Boolean {
        // True only on Airplus2 devices with bit 0x80 of mAncV3_SubMode set.
        return device.isAirplus2() && ((device.mAncV3_SubMode and 0x80) > 0)
    }
}
