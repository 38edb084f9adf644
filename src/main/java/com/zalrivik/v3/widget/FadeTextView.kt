/*
 * Swaps the view's string resource with a short fade: it dims to 0.1 alpha over 160 ms, the new
 * text is set when that fade ends, and it brightens back to full over 200 ms. Only the fade-out is
 * stored, and each call stops it before starting again.
 */
package com.zalrivik.v3.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation

import androidx.appcompat.widget.AppCompatTextView

class FadeTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private var fadeAnimator: Animator? = null

    fun setStringId(resId: Int) {
        // A fade still running is stopped without its end swapping in the earlier text.
        fadeAnimator?.removeAllListeners()
        fadeAnimator?.cancel()
        // The text is set at once when nothing is shown yet or the text would not change, so
        // calling twice with the same id leaves the view at alpha 1.
        if (text.isNullOrBlank() || text == resources.getString(resId)) {
            setText(resId)
            alpha = 1f
        } else {
            animation?.cancel()
            fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.1f).setDuration(160)
                .apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        // Runs only when the fade-out finishes normally, because a later call
                        // clears the listeners before it cancels.
                        override fun onAnimationEnd(animation: Animator) {
                            setText(resId)
                            ObjectAnimator.ofFloat(this@FadeTextView, "alpha", 0.1f, 1f)
                                .setDuration(200)
                                .start()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                }
                .also { it.start() }
        }
    }
}
