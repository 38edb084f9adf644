package com.zalrivik.v3.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Ends the flip of AirPlusDetailFragment.switchControlContainer: v1 leaves, v2 comes in; visible
 * tells whether the ANC container was the one leaving (the playback info then shows).
 */
internal class SwitchControlContainerListener3(
    private val v1: View?,
    private val v2: View?,
    private val fragment: AirPlusDetailFragment,
    private val visible: Boolean
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        v1?.visibility = View.GONE
        v2?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        v1?.scaleX = 1f
        v1?.isClickable = true
        v2?.isClickable = true
        fragment.showingPlayInfoUI = visible
        fragment.updateAncMusicSwitchBtn()
        fragment.switchingControlContainer = false
    }
}

/** Hides the container that faded out. */
internal class SwitchControlContainerListener5(private val v3: View?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        v3?.visibility = View.GONE
    }
}

/** Gives the faded-out container its full alpha back and makes both clickable again. */
internal class SwitchControlContainerListener7(
    private val v3: View?,
    private val v4: View?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        v3?.alpha = 1f
        v3?.isClickable = true
        v4?.isClickable = true
    }
}
