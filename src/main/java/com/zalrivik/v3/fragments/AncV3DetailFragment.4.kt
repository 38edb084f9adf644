package com.zalrivik.v3.fragments

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrivik.R
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G

class AncV3DetailFragment : BaseDetailFragment() {
    private lateinit var ancMode: TextView
    private lateinit var loadingAnc: ProgressBar

    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private lateinit var cycleValue: TextView
    private lateinit var ivBgInCycle: ImageView
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    private lateinit var thirdSwitchBarMode: TextView
    private lateinit var tvSingleInEar: TextView
    private lateinit var gifWind: GifView
    private lateinit var thirdSwitchSeekBarContainer: View
    private lateinit var ancDetailPageResManager: ANCDetailPageResManager

    private lateinit var sportSwitchLaylout: ConstraintLayout
    private var isWaitingFromAutoAncResult = false

    private fun uiCycleAllUpdate() {
        // Hidden on every refresh; only mode 5 shows it again, so all other modes keep it hidden.
        ancMode.visibility = View.INVISIBLE
        var bgIndex: Int
        var modeNameIndex: Int
        var gifIndex: ANCDetailPageResManager.Companion.SceneIndex
        loadingAnc.visibility = View.GONE
        // Hidden by default; only mode 3 outside a call shows it again.
        cycleValue.visibility = View.GONE
        // These defaults stay in force wherever a branch below leaves them unset. The Close scene
        // is kept in mode 3 and mode 1 outside a call, and in mode 6 when sub-mode bit 0x4 is
        // clear.
        gifIndex = ANCDetailPageResManager.Companion.SceneIndex.close
        // Background 4 is kept only in mode 4 when bit 0x8 is set without the wind or call bits.
        // That covers walking with 0x40 and quiet without it.
        bgIndex = 4
        val cityMixBgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
        GTLog.d(
            "[AncV3DetailFragment]",
            "uiCycleAllUpdate(): inearstatus:${if (isTwoInEar()) "twoInEar" else if (isTwoOutEar()) "twoOutEar" else "oneInEar"}, ancMode:${device.mAncV3_Mode}, ancSubMode:${device.mAncV3_SubMode}, manualLevel:${device.mAncV3_ManualLevel}, isWaitingFromAutoAncResult:${isWaitingFromAutoAncResult}"
        )
        //Two off ear
        if (isTwoOutEar()) {
            thirdSwitchBarMode.visibility = View.GONE
            cycleBar.visibility = View.GONE
            // Alpha is also zeroed here; the in-ear branch puts it back to 1.
            cycleBar.alpha = 0f
            thirdSwitchSeekBarContainer.alpha = 0.5f
            thirdSwitchSeekBar.isEnabled = false
            gifWind.visibility = View.GONE
            tvSingleInEar.visibility = View.GONE
            gifIndex = ANCDetailPageResManager.Companion.SceneIndex.close
            bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
            modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.close)
        } else { //Two in ear or one in ear
            // The text is set even when the label stays hidden. It reads right-ear-only whenever
            // isLeftInEar() is false.
            tvSingleInEar.text =
                context.resources.getString(if (isLeftInEar()) R.string.info_left_use_only else R.string.info_right_use_only)
            tvSingleInEar.visibility = if (device.isAirplus2() && isSingleInEar()) View.VISIBLE else View.GONE
            thirdSwitchSeekBarContainer.alpha = 1f
            thirdSwitchSeekBar.isEnabled = true
            cycleBar.alpha = 1f
            when (device.mAncV3_Mode) {
                4 -> {
                    sportSwitchLaylout.visibility = View.GONE
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    //没有收到自动anc结果之前，默认为普通模式
                    if (isWaitingFromAutoAncResult && !isAirP2Calling()) {
                        gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Standing2
                        bgIndex = 5
                        modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Normal)
                    } else {
                        // Reached when no auto result is pending, or during a call.
                        uiWindUpdate()
                        // The bits are tested in priority order: wind (0x1 or 0x2), then call
                        // (0x80), then walk (0x40). Within walk or standing, 0x8 beats 0x20. For
                        // example, sub-mode 0xC1 gives the Wind name, the Calling scene and
                        // background 1.
                        if ((device.mAncV3_SubMode and 0x3) != 0) { //wind
                            modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Wind)
                            gifIndex = if ((device.mAncV3_SubMode and 0x80) != 0) ANCDetailPageResManager.Companion.SceneIndex.Calling else if ((device.mAncV3_SubMode and 0x40) != 0) ANCDetailPageResManager.Companion.SceneIndex.Walking else ANCDetailPageResManager.Companion.SceneIndex.Standing2
                            bgIndex = 1
                        } else if ((device.mAncV3_SubMode and 0x80) != 0) { //call
                            gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Calling
                            modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                            bgIndex = 2
                        } else if ((device.mAncV3_SubMode and 0x40) != 0) { //walk
                            // This branch leaves bgIndex at its default of 4, not 5 as in the
                            // plain walking case.
                            if ((device.mAncV3_SubMode and 0x8) != 0) { //standing
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Walking
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Normal)
                            } else if ((device.mAncV3_SubMode and 0x20) != 0) { //zao zhao yin
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.traval
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Noise)
                                bgIndex = 6
                            } else {
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Walking
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Normal)
                                bgIndex = 5
                            }
                        } else { //standing
                            // This branch also keeps background 4.
                            if ((device.mAncV3_SubMode and 0x8) != 0) { //quiet
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Quiet
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Quiet)
                            } else if ((device.mAncV3_SubMode and 0x20) != 0) { //zao zhao yin
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.traval
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Noise)
                                bgIndex = 6
                            } else { //normal
                                gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Standing2
                                modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Normal)
                                bgIndex = 5
                            }
                        }
                    }
                }
                3 -> {
                    if (device.isTrackPlus2()) {
                        sportSwitchLaylout.visibility = View.GONE
                    }
                    cycleBar.visibility = View.VISIBLE
                    if (device.isAirplus2()) { //Airplus 2 distinguish calling
                        // Only Airplus 2 toggles this. On other devices the enabled state is not
                        // changed here.
                        cycleBar.setEnable(!isAirP2Calling())
                    }
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    cycleValue.text = device.mAncV3_ManualLevel.toString()
                    gifWind.visibility = View.GONE
                    // Negative levels count as 0. Each 4 steps moves up one background, capped at
                    // 7. For example, level 13 gives 3, and level 30 gives 7.
                    val findALevel = device.mAncV3_ManualLevel.coerceAtLeast(0) / 4
                    bgIndex = if (findALevel >= 7) 7 else findALevel
                    if (isAirP2Calling()) {
                        gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Calling
                        modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                        cycleValue.visibility = View.GONE
                    } else {
                        cycleValue.visibility = View.VISIBLE
                        // 0 is passed as is, without going through getModeNameInCycle.
                        modeNameIndex = 0
                    }
                }
                1 -> {
                    if (device.isTrackPlus2()) {
                        sportSwitchLaylout.visibility = View.GONE
                    }
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    gifWind.visibility = View.GONE
                    if (isAirP2Calling()) {
                        gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Calling
                        modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Calling)
                        // During a call the CityMix background replaces AncLevel1.
                        bgIndex = cityMixBgIndex
                    } else {
                        bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel1.ordinal
                        modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.TT)
                    }
                }
                6 -> {
                    if (device.isTrackPlus2()) {
                        // Mode 6 is the only mode that shows the sport switch on Track+ 2. Every
                        // other mode hides it.
                        sportSwitchLaylout.visibility = View.VISIBLE
                    }
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    gifWind.visibility = View.GONE
                    if ((device.mAncV3_SubMode and 0x4) != 0) {
                        gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Running
                    }
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel1.ordinal
                    // The guide opens by itself only when its icon is visible and the first-show
                    // flag is still set.
                    if (ivSportQuestion.visibility == View.VISIBLE && SCManager.getInstance().isFirstShowSportGuide) {
                        ivSportQuestion.callOnClick()
                    }
                    modeNameIndex = 0
                }
                5 -> {
                    if (device.isTrackPlus2()) {
                        sportSwitchLaylout.visibility = View.GONE
                    }
                    cycleBar.visibility = View.GONE
                    thirdSwitchBarMode.visibility = View.VISIBLE
                    gifWind.visibility = View.GONE
                    // Mode 5 is the only mode that reveals the mode label, after the reset at the
                    // top.
                    ancMode.visibility = View.VISIBLE
                    gifIndex = ANCDetailPageResManager.Companion.SceneIndex.Wind
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.AncLevel1.ordinal
                    modeNameIndex = ancDetailPageResManager.getModeNameInCycle(ANCDetailPageResManager.Companion.ModeNameIndex.Wind)
                }
                else -> {
                    if (device.isTrackPlus2()) {
                        sportSwitchLaylout.visibility = View.GONE
                    }
                    cycleBar.visibility = View.GONE
                    gifIndex = ANCDetailPageResManager.Companion.SceneIndex.close
                    bgIndex = ANCDetailPageResManager.Companion.BgIndex.CityMix.ordinal
                    modeNameIndex = 0
                }
            }
        }
        // Branches only pick indices. Background, scene and name are all applied here, so every
        // path refreshes the three views together.
        ivBgInCycle.setImageResource(ancDetailPageResManager.getBg(bgIndex))
        ivBgInCycle.visibility = View.VISIBLE
        GTLog.d("[AncV3DetailFragment]","gifIndex ${gifIndex}")
        uiGifViewUpdate(gifIndex)
        uiModeNameInCycleUpdate(modeNameIndex)
    }

}
