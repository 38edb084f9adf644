/*
 * Switches the fragment's window to the wearing-detection view and requests transient audio focus.
 * It then calls setWearCoupleDetect(1) on the device and marks the fragment as detecting. After 8
 * seconds it sends message 6 to the fragment's handler.
 */
package com.zalrivik.v3.fragments

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView

import com.zalrivik.R
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.widget.GifView

import kotlinx.coroutines.delay

/**
 * Run wearing status detection.
 *
 */
internal suspend fun runWearingStatusDetection(fragment: HAMainDetailFragment) {
    fragment.wearDetect2.visibility = View.GONE
    fragment.tvSure.setText(R.string.anc_test_btn02)
    MediaPlayerManager.getInstance().requestGainTransientAudioFocus()

    fragment.windowView.findViewById<TextView>(R.id.tvDescription).visibility =
        View.INVISIBLE
    fragment.llBottom.visibility = View.GONE
    fragment.wearDetect1.visibility = View.VISIBLE
    val wearDetectLoading =
        fragment.windowView.findViewById<GifView>(R.id.wearDetectLoading)
    wearDetectLoading.setImageResourceId(R.drawable.wearing_status)
    val animator = ValueAnimator.ofInt(0, 100)
    animator.duration = 4200
    animator.start()
    // Skipped when the fragment has no device.
    fragment.device?.setWearCoupleDetect(1)
    fragment.ivCancel.visibility = View.GONE
    fragment.isDetecting = true

    // The caller's coroutine resumes only after 8000 ms. If it is cancelled during the wait,
    // message 6 is never sent.
    delay(8000L)
    fragment.myHandler.sendEmptyMessage(6)
}
