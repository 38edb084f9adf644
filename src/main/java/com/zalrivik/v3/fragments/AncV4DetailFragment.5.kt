package com.zalrivik.v3.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.NoTouchViewPager

class AncV4DetailFragment : BaseDetailFragment() {
    private lateinit var ancMode: TextView
    private lateinit var wearingStatus: LinearLayout

    private lateinit var gifViewPager: NoTouchViewPager
    private lateinit var gifWind: GifView
    private var textAnimTime: Long = 160

    private fun uiGifViewUpdate(index: ANCDetailPageResManager.Companion.SceneIndex) {
        when (index) {
            ANCDetailPageResManager.Companion.SceneIndex.close -> gifViewPager.visibility = View.GONE
            else -> {
                // Hide the pager before jumping pages without animation so the switch isn't seen,
                // then show it again; the scene's ordinal is used as the page index.
                if (gifViewPager.currentItem != index.ordinal) {
                    gifViewPager.visibility = View.GONE
                    gifViewPager.setCurrentItem(index.ordinal, false)
                }
                gifViewPager.visibility = View.VISIBLE
            }
        }
    }

    private fun uiModeNameInCycleUpdate(nameResId: Int) {
        //update the anc mode name
        if (nameResId > 0) {
            ancMode.visibility = View.VISIBLE
            ancMode.setText(nameResId)
        } else {
            // A non-positive resource id means no name. INVISIBLE rather than GONE keeps the
            // text's layout space.
            ancMode.visibility = View.INVISIBLE
        }
        // Reset on every update: 0 while isTwoOutEar, otherwise back to the 160 default.
        textAnimTime = if (isTwoOutEar) 0 else 160
    }

    /**
     * Wind shows when either low bit of mAncV3_SubMode is set, e.g. 0x02 or 0x83.
     */
    private fun uiWindUpdate() {
        //show or hide the wind
        if (device.mAncV3_SubMode and 0x03 != 0) {
            when (deviceColor) {
                DeviceColor.PINK -> gifWind.setImageResourceId(R.drawable.wind_noise_pink)
                DeviceColor.PEARL_BLACK -> gifWind.setImageResourceId(R.drawable.wind_noise_black)
                DeviceColor.GREEN -> gifWind.setImageResourceId(R.drawable.wind_noise_green)
                // Both black variants share one drawable; unlisted colors fall back to white.
                DeviceColor.LILAC_BLACK -> gifWind.setImageResourceId(R.drawable.wind_noise_black)
                else -> gifWind.setImageResourceId(R.drawable.wind_noise_white)
            }

            gifWind.visibility = View.VISIBLE
        } else gifWind.visibility = View.GONE
    }


    private fun updateWearing() {
        if (device.model == SpeakerModel.AIRPLUS35141) {
            wearingStatus.visibility = View.VISIBLE
        } else {
            wearingStatus.visibility = View.GONE
        }
    }
    /**
     * Always false outside the AirPlus3 series, whatever the sub mode bits.
     */
    private val isAirP3Calling: Boolean
        get() {
            if (device.isAirPlus3Series) {
                val subMode: Int = device.mAncV3_SubMode
                // bit 0x80 of the sub mode marks a call in progress
                val call = (subMode and 0x80) > 0
                return call
            }
            return false
        }
}
