package com.zalrivik.v3.fragments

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
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.NoTouchViewPager

class AncV4DetailFragment : BaseDetailFragment() {
    private lateinit var ancDetailPageResManager: ANCDetailPageResManager
    private lateinit var gifViewPager: NoTouchViewPager
    private lateinit var ivSaveConfig: ImageView
    private lateinit var ivSmartSwitchLeft: ImageView
    private lateinit var ivSmartSwitchRight: ImageView
    private lateinit var ll_save_container: LinearLayout
    private lateinit var tvSaveConfig: TextView
    private lateinit var tvSmartSwitchLeft: MarqueeTextView
    private lateinit var tvSmartSwitchRight: MarqueeTextView
    private var color: DeviceColor = DeviceColor.PEPPER_BLACK
    private var devicePropertyModel: DevicePropertyModel = DevicePropertyModel.NONE

    //----------------------------------------UI初始化 与 Update---------------------------------------------//
    private fun uiSmartSwitchUpdate(isSmartOn: Boolean) {
        GTLog.d("AncV4DetailFragment", "uiSmartSwitchUpdate: $isSmartOn")
        // When true, the left control gets the "select" drawable and the right one the "unselect"
        // drawable; false reverses them.
        if (isSmartOn) {
            //true
            when (getDeviceColor()) {
                // Coral red marks the highlighted label with pink instead of black or white.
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

    private var prevPagerIndex = 0
    private val gifViews = ArrayList<GifView>()

    private fun uiGifViewInit(view: View) {
        val gifs: IntArray = ancDetailPageResManager.gifs
        val height = getResources().getDimension(R.dimen.anc_bg_height_smaller)
        //region init gif views
        for (gif in gifs) {
            val gifView = GifView(requireActivity())
            // Square view, with both sides taken from the anc_bg_height_smaller dimension.
            gifView.layoutParams = ViewGroup.LayoutParams(height.toInt(), height.toInt())
            gifView.imageResourceId = gif
            gifView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Each GifView starts stopped; it plays only once its page is selected.
            gifView.stop()
            gifViews.add(gifView)
        }
        //endregion

        gifViewPager = view.findViewById(R.id.gifViewPager);
        gifViewPager.isTouchable = false
        val pagerAdapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, o: Any): Boolean {
                // instantiateItem returns the GifView itself as the page key, so identity is the
                // match.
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
        // Keeping every page within the offscreen limit leaves each GifView attached once added,
        // so a reused view is never added to the container a second time.
        gifViewPager.offscreenPageLimit = gifViews.size

        gifViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Stop the page being left before starting the new one, so at most one GifView
                // plays at a time; prevPagerIndex starts at 0, the pager's first page.
                gifViews[prevPagerIndex].stop()
                gifViews[position].start()
                GTLog.d("VVVV", "p=" + position)
                // Only in mode 4 do the pages cross-fade, old from 1 to 0 and new from 0 to 1,
                // over 500 ms; in other modes the new page is simply shown fully opaque.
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
                // Must run last, because the stop and the fade above both need the index of the
                // page being left.
                prevPagerIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    private fun uiSaveUpdate() {
        // The save control applies only to TypeCPlus; for other models it is left untouched.
        if (devicePropertyModel != DevicePropertyModel.TypeCPlus) return

        if (ll_save_container.visibility != View.VISIBLE) {
            ll_save_container.visibility = View.VISIBLE
        }
        // Save is clickable only while the ANC or ear monitor level differs from what was saved;
        // otherwise it is greyed out and not clickable.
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

}
