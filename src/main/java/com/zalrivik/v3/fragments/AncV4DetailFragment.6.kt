package com.zalrivik.v3.fragments

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrivik.R
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.NoTouchViewPager
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G

class AncV4DetailFragment : BaseDetailFragment() {
    private lateinit var cycleValue: TextView
    private var containerCitiMixStatus: LinearLayoutCompat? = null
    private lateinit var loadingAnc: ProgressBar
    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    private lateinit var thirdSwitchBarMode: TextView
    private lateinit var ancMode: TextView
    private lateinit var thirdSwitchSeekBarContainer: View
    private lateinit var ivBgInCycle: ImageView
    private lateinit var tvSingleInEar: TextView
    private lateinit var gifViewPager: NoTouchViewPager
    private lateinit var gifWind: GifView
    private lateinit var smartSwitchLaylout: ConstraintLayout
    private lateinit var ancDetailPageResManager: ANCDetailPageResManager

    // Updates the cycle area (background, scene gif and mode name) for the ear state and ANC mode.
    private fun uiCycleAllUpdate() {
        // The loading spinner and the level text start hidden. Only mode 3 outside a call shows
        // the level text again.
        loadingAnc.visibility = View.INVISIBLE
        cycleValue.visibility = View.GONE
        // These defaults stand for every branch that does not set its own scene or background.
        // modeNameIndess has no default, so each branch must assign it.
        var gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.close
        var bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
        var modeNameIndess: Int
        gifViewPager.visibility = View.VISIBLE
        if (!isTwoInEar()) {
            isTwoOutEar()
        }
        // With both ears out, the controls are hidden or dimmed, the switch bar is disabled and
        // the cycle shows the closed state.
        if (isTwoOutEar()) {
            smartSwitchLaylout.visibility = View.GONE
            thirdSwitchBarMode.visibility = View.GONE
            cycleBar.visibility = View.INVISIBLE
            cycleBar.alpha = 0f
            thirdSwitchSeekBarContainer.alpha = 0.5f
            thirdSwitchSeekBar.isEnabled = false
            gifWind.visibility = View.GONE
            ancMode.visibility = View.GONE
            tvSingleInEar.visibility = View.INVISIBLE
            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.close
            bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
            modeNameIndess = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.close)
        } else {
            tvSingleInEar.text =
                if (isLeftInEar()) context.getString(R.string.info_left_use_only) else context.getString(R.string.info_right_use_only)
            // The single-ear hint is shown only for these device series and only when exactly one
            // ear is in.
            if ((device.isAirPlus3Series() || device.isBladesA()) && isSingleInEar()) {
                tvSingleInEar.visibility = View.VISIBLE
            } else {
                tvSingleInEar.visibility = View.INVISIBLE
            }
            thirdSwitchSeekBarContainer.alpha = 1.0f
            thirdSwitchSeekBar.isEnabled = true
            // The cycle bar is reset to invisible at full opacity before the mode branches run.
            // Only mode 3 makes it visible.
            cycleBar.visibility = View.INVISIBLE
            cycleBar.alpha = 1.0f

            when (device.mAncV3_Mode) {
                1 -> {
                    smartSwitchLaylout.visibility = View.GONE
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    containerCitiMixStatus?.visibility = View.INVISIBLE
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel1.ordinal
                    // Outside a call, mode 1 keeps the close scene.
                    modeNameIndess = if (isAirP3Calling()) {
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.CallingAir3
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                    } else {
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.TT)
                    }
                }
                3 -> {
                    smartSwitchLaylout.visibility = View.GONE
                    cycleBar.visibility = View.VISIBLE
                    // In manual mode outside a call, the mode name is 0 and the numeric level is
                    // shown in its place. The scene stays close.
                    modeNameIndess = if (isAirP3Calling()) {
                        cycleValue.visibility = View.GONE
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.CallingAir3
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                    } else {
                        cycleValue.visibility = View.VISIBLE
                        0
                    }
                    // The manual level cannot be dragged during a call.
                    cycleBar.setEnable(!isAirP3Calling())
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    cycleValue.text = setValueToString(device.mAncV3_ManualLevel)
                    gifWind.visibility = View.GONE
                    // Negative manual levels count as 0, and each 14 level steps move one
                    // background step. For example, level 50 gives 50 / 14 = 3, and level 112 or
                    // higher would give 8 but is capped at 7. This value is passed to getBg as a
                    // plain index, not as a BgIndex ordinal.
                    bgIndex = if (device.mAncV3_ManualLevel < 0) 0 else device.mAncV3_ManualLevel
                    bgIndex /= 14
                    if (bgIndex >= 7) {
                        bgIndex = 7
                    }
                }
                4 -> {
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    containerCitiMixStatus?.visibility = View.VISIBLE
                    cycleValue.visibility = View.GONE
                    val sub = device.mAncV3_SubMode
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel5.ordinal
                    // The first matching sub mode bit decides the scene and mode name.
                    modeNameIndess = when {
                        // Infix "and" binds tighter than "!=", so this reads (sub and 0x80) != 0.
                        // Because the calling bit is checked first, a sub mode of 0x88 shows
                        // Calling, not Quiet.
                        sub and 0x80 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.CallingAir3
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                        }
                        sub and 0x200 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Running
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Walking)
                        }
                        // This matches if either of the two lowest bits is set.
                        sub and 3 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Wind
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Wind)
                        }
                        sub and 0x10 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.office
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Normal)
                        }
                        sub and 8 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Quiet
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Quiet)
                        }
                        sub and 0x20 != 0 -> {
                            gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.traval
                            ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.NoiseAir3)
                        }
                        else -> 0
                    }
                }
                5 -> {
                    smartSwitchLaylout.visibility = View.GONE
                    if (device.isTrackPlus2()) {
                        smartSwitchLaylout.visibility = View.GONE
                    }
                    cycleBar.visibility = View.INVISIBLE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    ancMode.visibility = View.VISIBLE
                    // Here the calling scene is Calling, not CallingAir3, and the background stays
                    // CityMix. Only the non-calling branch switches the background to AncLevel1.
                    modeNameIndess = if (isAirP3Calling()) {
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Calling
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                    } else {
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Wind
                        bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel1.ordinal
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Wind)
                    }
                }
                6 -> {
                    smartSwitchLaylout.visibility = View.GONE
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel5.ordinal
                    modeNameIndess = if (isAirP3Calling()) {
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.CallingAir3
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                    } else {
                        gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.Running
                        ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Walking)
                    }
                }
                else -> {
                    if (device.isTrackPlus2()) {
                        smartSwitchLaylout.visibility = View.GONE
                    }
                    smartSwitchLaylout.visibility = View.GONE
                    cycleBar.visibility = View.INVISIBLE
                    gifIndexura = ANCDetailPageResManager.Companion.SceneIndex.close
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
                    modeNameIndess = 0
                }
            }
        }

        // The background is applied first, then the scene gif and the mode name chosen above.
        ivBgInCycle.setImageResource(ancDetailPageResManager.getBg(bgIndex))
        ivBgInCycle.visibility = View.VISIBLE


        uiGifViewUpdate(gifIndexura)
        uiModeNameInCycleUpdate(modeNameIndess)

    }
}
