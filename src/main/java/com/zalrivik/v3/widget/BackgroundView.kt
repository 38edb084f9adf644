package com.zalrivik.v3.widget

import android.content.Context
import android.util.AttributeSet

/**
 * Shared visibility state lives in the companion, so one update changes hiding for every
 * BackgroundView instance.
 */
class BackgroundView : BaseSimpleDraweeView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :
            super(context, attrs, defStyle)

    /**
     * Holds the latest aggregated visibility. The delayed callback reads this instead of the value
     * captured when posting.
     */
    private var visible: Boolean = true
    override fun onVisibilityAggregated(isVisible: Boolean) {
        visible = isVisible
        // while the attached fragment is in the foreground, hiding is delayed by 300ms
        if (attachedFragmentIsInForeground && !isVisible) {
            // Posted callbacks are never cancelled, so several quick hides each run, and all of
            // them apply the current value.
            postDelayed({
                // uses the latest visibility, so becoming visible again in the meantime keeps the view shown
                super@BackgroundView.onVisibilityAggregated(visible)
            }, 300)
        } else {
            super.onVisibilityAggregated(isVisible)
        }

    }

    companion object { // true: attached fragment is in foreground state
        private var attachedFragmentIsInForeground = false
        fun updateAttachedFragmentForegroundState(foreGround: Boolean) {
            attachedFragmentIsInForeground = foreGround
        }
    }
}
