/*
 * Shows the battery levels of a pair of earbuds and their case for the current device. onCreate
 * inflates the layout and sets the ear and case images from the device's resource model. onResume
 * and the three EventBus subscribers all run updateBatteryLevel on the main thread, which reads
 * the LSSDPNode air fields and sets each view's text, icon, alpha and visibility. showCase fades
 * the case views in or out and keeps the last requested state in showingCase. getBatteryState maps
 * a level and connection state to a label and an alpha.
 */
package com.zalrivik.v3.activities

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import com.zalrivik.R
import com.zalrivik.databinding.ActivityAirBatteryBinding
import com.zalrivik.v3.AirInsideBoxEvent
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.enums.SpeakerType
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.UI
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowAirBatteryActivity : BaseDeviceActivity() {
    private lateinit var binding: ActivityAirBatteryBinding
    /**
     * Null until the first showCase call, so that first call runs whether it is passed true or
     * false.
     */
    private var showingCase: Boolean? = null
    private val TAG = "ShowAirBatteryActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAirBatteryBinding.inflate(layoutInflater)
        virtualSetContentView(binding.root)
        title = getString(R.string.speaker_settings_battery)
        // Images are set only for a non-null air device that is an LSSDPNode, and each let skips
        // its image when mDeviceAirResModel is null; otherwise the layout's own images stay.
        if (device != null && device!!.isAir && device is LSSDPNode) {
            (device as LSSDPNode).mDeviceAirResModel?.let {
                binding.ivLeftEar.setImageResource(it.leftEarResId)
            }
            (device as LSSDPNode).mDeviceAirResModel?.let {
                binding.ivRightEar.setImageResource(it.rightEarResId)
            }
            (device as LSSDPNode).mDeviceAirResModel?.let {
                binding.ivCase.setImageResource(it.caseResId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        UI.updateBgAndStatusBarColor(this, device)
        updateBatteryLevel()
    }

    private fun updateBatteryLevel() {
        // The nullable cast returns early only when device is null; a non-null device must be an
        // LSSDPNode.
        val d = device as LSSDPNode? ?: return

        GTLog.d(
            TAG,
            "updateBatteryLevel LeftInCase=" + d.isAirLeftInCase + " rightInCase=" + d.isAirRightInCase + " casePower=" + d.airCasePower + " isAirCaseOpen=" + d.isAirCaseOpen
        )

        // An earbud counts as in the case for its icon only while the case reports power above
        // zero. For example, casePower 0 with the left bud in the case gives leftIn false.
        val leftIn = d.airCasePower > 0 && d.isAirLeftInCase
        val rightIn = d.airCasePower > 0 && d.isAirRightInCase

        // Left earbud
        binding.tvLeftPower.text = "${d.airLeftPower}%"
        binding.ivLeftPower.setImageResource(
            LSSDPNode.getAirBatteryIcon(d, d.airLeftPower, leftIn, false)
        )

        // Right earbud
        binding.tvRightPower.text = "${d.airRightPower}%"
        binding.ivRightPower.setImageResource(
            LSSDPNode.getAirBatteryIcon(d, d.airRightPower, rightIn, false)
        )

        // Case
        binding.tvCasePower.text = "${d.airCasePower}%"
        binding.ivCasePower.setImageResource(
            LSSDPNode.getAirBatteryIcon(d, d.airCasePower, false, false)
        )

        // An earbud sitting in a closed case, or with no power, is dimmed and its level hidden
        val leftInCase = !d.isAirCaseOpen && d.isAirLeftInCase
        val rightInCase = !d.isAirCaseOpen && d.isAirRightInCase

        var tvLeftVisibility = View.VISIBLE
        var ivLeftVisibility = View.VISIBLE
        var tvRightVisibility = View.VISIBLE
        var ivRightVisibility = View.VISIBLE

        var leftEarAlpha = 1.0f
        var rightEarAlpha = 1.0f

        // Example: case closed and left bud inside gives a hidden text and icon with alpha 0.5.
        // Case open, left bud inside at 40 gives both visible with alpha 1.
        if (leftInCase || d.airLeftPower == 0) {
            tvLeftVisibility = View.INVISIBLE
            ivLeftVisibility = View.INVISIBLE
            leftEarAlpha = 0.5f
        }

        if (rightInCase || d.airRightPower == 0) {
            tvRightVisibility = View.INVISIBLE
            ivRightVisibility = View.INVISIBLE
            rightEarAlpha = 0.5f
        }

        // The case panel needs all three: the case has power, it is open, and at least one bud is
        // inside. Open at 60 with both buds out gives false, so tvShowCasePower is shown instead.
        val showCase = d.airCasePower != 0 && d.isAirCaseOpen && (d.isAirLeftInCase || d.isAirRightInCase)

        binding.ivLeftEar.alpha = leftEarAlpha
        binding.tvLeftPower.visibility = tvLeftVisibility
        binding.ivLeftPower.visibility = ivLeftVisibility
        binding.ivRightEar.alpha = rightEarAlpha
        binding.tvRightPower.visibility = tvRightVisibility
        binding.ivRightPower.visibility = ivRightVisibility

        // Total battery level is not shown for Air 2, Air Color, Air SE and Air
        val total = if (!d.isAir2 && !d.isAirColor && !d.isAirSe && d.getSpeakerType() != SpeakerType.AIR) {
            d.airTotalPower()
        } else 0

        if (showCase) {
            binding.ivCase.visibility = View.VISIBLE
            binding.ivCasePower.visibility = View.VISIBLE
            binding.tvCasePower.visibility = View.VISIBLE
            // An airTotalPower result of 0 also hides the total line.
            if (total > 0) {
                binding.tvLast.text = getString(R.string.air_battery_level_total) + total + "%"
                binding.tvLast.visibility = View.VISIBLE
            } else {
                binding.tvLast.visibility = View.INVISIBLE
            }
            binding.tvShowCasePower.visibility = View.INVISIBLE
        } else {
            binding.ivCase.visibility = View.INVISIBLE
            binding.ivCasePower.visibility = View.INVISIBLE
            binding.tvCasePower.visibility = View.INVISIBLE
            binding.tvLast.visibility = View.INVISIBLE
            // tvShowCasePower is always set to the opposite state of the case views, so exactly
            // one of the two is visible.
            binding.tvShowCasePower.visibility = View.VISIBLE
        }
    }

    private fun showCase(show: Boolean) {
        // Repeated calls with the same state return here, so running animations are not restarted.
        if (show == showingCase)
            return
        showingCase = show

        // showingCase is already updated when a null device returns here, so a later call with the
        // same value is skipped.
        val d = device as LSSDPNode? ?: return
        if (show) {
            ObjectAnimator.ofFloat(binding.tvCasePower, "alpha", 0f, 1f)
                .setDuration(200).start()
            ObjectAnimator.ofFloat(binding.ivCase, "alpha", 0f, 1f)
                .setDuration(200).start()

            // For these three models tvLast is hidden at once instead of faded in.
            if (d.isAir2 || d.isAirColor || d.isAirSe) {
                binding.tvLast.visibility = View.INVISIBLE
            } else {
                ObjectAnimator.ofFloat(binding.tvLast, "alpha", 0f, 1f)
                    .setDuration(200).start()
            }
            ObjectAnimator.ofFloat(binding.ivCasePower, "alpha", 0f, 1f)
                .setDuration(200).start()
            ObjectAnimator.ofFloat(binding.tvShowCasePower, "alpha", 1f, 0f)
                .setDuration(200).apply {
                    addListener(object : Animator.AnimatorListener {
                        // Visibility is switched only after tvShowCasePower has faded out. For
                        // models other than the three listed, this callback does not change
                        // tvCasePower's visibility; only its alpha is animated.
                        override fun onAnimationEnd(animation: Animator) {
                            binding.tvShowCasePower.visibility = View.GONE
                            binding.ivCase.visibility = View.VISIBLE
                            binding.ivCasePower.visibility = View.VISIBLE
                            if (!d.isAir2 && !d.isAirColor && !d.isAirSe) {
                                binding.tvLast.visibility = View.VISIBLE
                            } else {
                                binding.tvCasePower.visibility = View.VISIBLE
                                binding.tvLast.visibility = View.GONE
                            }
                        }

                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    start()
                }
        } else {
            ObjectAnimator.ofFloat(binding.tvCasePower, "alpha", 1f, 0f)
                .setDuration(200).start()
            ObjectAnimator.ofFloat(binding.ivCase, "alpha", 1f, 0f)
                .setDuration(200).start()

            if (d.isAir2 || d.isAirColor || d.isAirSe) {
                binding.tvLast.visibility = View.GONE
            } else {
                ObjectAnimator.ofFloat(binding.tvLast, "alpha", 1f, 0f)
                    .setDuration(200).start()
            }
            ObjectAnimator.ofFloat(binding.ivCasePower, "alpha", 1f, 0f)
                .setDuration(200).start()
            ObjectAnimator.ofFloat(binding.tvShowCasePower, "alpha", 0f, 1f)
                .setDuration(200).apply {
                    addListener(object : Animator.AnimatorListener {
                        // After the fade, the case views are set to GONE, so they take no layout
                        // space. updateBatteryLevel uses INVISIBLE, which keeps their space.
                        override fun onAnimationEnd(animation: Animator) {
                            binding.tvShowCasePower.visibility = View.VISIBLE
                            binding.tvCasePower.visibility = View.GONE
                            binding.ivCase.visibility = View.GONE
                            binding.ivCasePower.visibility = View.GONE
                            binding.tvLast.visibility = View.GONE
                        }

                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    start()
                }
        }
    }

    /**
     * With the case open, a level shows when the bud is connected and above 0, wherever the bud
     * is. With the case closed, the bud must also be out of the case. For example, closed, in the
     * case at 80 gives ("?%", 0.4f).
     */
    private fun getBatteryState(
        powerLevel: Int,
        connected: Boolean,
        inCase: Boolean
    ): Pair<String, Float> {

        // This cast is not nullable, so the caller must ensure device is a non-null LSSDPNode.
        val d = device as LSSDPNode
        return if (d.isAirCaseOpen) {
            if (connected && powerLevel > 0) {
                Pair("$powerLevel%", 1f)
            } else {
                Pair("?%", 0.4f)
            }
        } else {
            if (connected && !inCase && powerLevel > 0) {
                Pair("$powerLevel%", 1f)
            } else {
                Pair("?%", 0.4f)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PowerLevelGetEvent) {
        // Only power events whose key matches this deviceId refresh the view. The two subscribers
        // below refresh on every event they receive.
        if (deviceId == event.key) {
            updateBatteryLevel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirInsideBoxEvent) {
        updateBatteryLevel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirUpdateEvent) {
        updateBatteryLevel()
    }
}
