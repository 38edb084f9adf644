package com.zalrivik.v3.fragments

import androidx.lifecycle.Observer

import com.zalrivik.v3.lorvevel.hearbetter.heartest.SpeakerRefData

/**
 * Observer that forwards the max sound level to SpeakerRefData.
 *
 */
internal object MaxSoundLevelObserver : Observer<ByteArray?> {
    /**
     * Every emission is forwarded, null included.
     */
    override fun onChanged(t: ByteArray?) {
        SpeakerRefData.setMaxSoundLevel(t)
    }
}
