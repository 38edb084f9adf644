/*
 * Animates the progress of a CircularContinuousDotSeekBar towards a target with a ValueAnimator,
 * letting only one animation run at a time. A target that arrives mid-animation is stored in
 * nextProgress. The listener's onAnimationEnd then receives both the finished target and that
 * pending value, so the caller can start the next run.
 */
package com.zalrivik.v3.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import kotlin.math.abs

class ProgressAnimatorHelper(
    private val ancBar: CircularContinuousDotSeekBar,
    private var progressAnimatorListener: ProgressAnimatorListener? = null
) {
    private var valueAnimatorProgress: ValueAnimator? = null
    var receiveAncLevelAnimation = false
    /**
     * -1 means no target is pending.
     */
    var nextProgress = -1
    /** Loading image the page keeps with its ANC bar; reloaded on a configuration change. */
    var bitmap: Bitmap? = null

    fun executeProgressAnimator(toProgress: Int) {

        if (toProgress == ancBar.progress) {
            return
        }

        if (receiveAncLevelAnimation) {
            nextProgress = toProgress
            return
        }

        receiveAncLevelAnimation = true
        valueAnimatorProgress =
            ValueAnimator.ofInt(ancBar.progress, toProgress)

        val absProgress = abs(ancBar.progress - toProgress)
        // Roughly 20 ms per step, capped at 500 ms: a jump of 10 takes 200 ms, and any jump of 25
        // or more takes 500 ms.
        valueAnimatorProgress?.duration =
            if (absProgress < 25) (absProgress * 20).toLong() else 500
        valueAnimatorProgress?.addUpdateListener { valueAnimator ->
            val currentValue =
                valueAnimator.animatedValue as Int
            ancBar.progress = currentValue
        }
        valueAnimatorProgress?.start()
        valueAnimatorProgress?.addListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                receiveAncLevelAnimation = false
                progressAnimatorListener?.onAnimationEnd(toProgress, nextProgress)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        // Cleared after start, so only targets that arrive during this run are reported as
        // pending.
        nextProgress = -1
    }

    interface ProgressAnimatorListener {
        fun onAnimationEnd(toProgress: Int, nextProgress: Int)
    }

    /**
     * Detaches progress updates from the bar and drops the animator reference; the end listener
     * stays attached to the animator.
     */
    fun release() {
        valueAnimatorProgress?.removeAllUpdateListeners()
        valueAnimatorProgress = null
    }
}
