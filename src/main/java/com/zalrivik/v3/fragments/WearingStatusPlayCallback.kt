package com.zalrivik.v3.fragments

import android.view.View
import com.zalrivik.v3.channel.mediaplayer.WearDetectMediaPlayer

/**
 * Wear-detection tone of the earbud page: while it plays the dialog can't be cancelled; five
 * seconds after it ends the page asks the earbuds for the result (message 6).
 */
class WearingStatusPlayCallback(private val fragment: AirPlusDetailFragment) :
    WearDetectMediaPlayer.PlayCallback {

    override fun onStartPlay() {
        fragment.isDetecting = true
        fragment.ivCancel.visibility = View.GONE
    }

    override fun onPlayCompletion() {
        fragment.myHandler.sendEmptyMessageDelayed(6, 5000)
    }
}
