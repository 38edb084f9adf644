/*
 * Marks the fragment as detecting and hides ivCancel when playback starts; on completion, it
 * queues handler message 6 for 5000 ms later.
 */
package com.zalrivik.v3.fragments

import android.view.View
import com.zalrivik.v3.channel.mediaplayer.WearDetectMediaPlayer

class WearDetectPlayCallback(private val fragment: AncV3DetailFragment)  :
    WearDetectMediaPlayer.PlayCallback {

    override fun onStartPlay() {
        fragment.isDetecting = true
        fragment.ivCancel.visibility = View.GONE
    }

    override fun onPlayCompletion() {
        fragment.myHandler.sendEmptyMessageDelayed(6, 5000)
    }
}
