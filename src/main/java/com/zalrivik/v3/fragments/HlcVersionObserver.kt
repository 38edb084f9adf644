/*
 * Copies each emitted left/right HLC version pair into the HLCVersion held by SCManager. It logs
 * the pair before the copy and the resulting object after it.
 */
package com.zalrivik.v3.fragments

import android.util.Pair

import androidx.lifecycle.Observer

import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager

/**
 * Observer for mPsapHlcVersion.observe
 *
 */
internal object HlcVersionObserver : Observer<Pair<Int, Int>?> {
    override fun onChanged(value: Pair<Int, Int>?) {
        GTLog.d("HADMainDetailFragment", "mPsapHlcVersion: " + value)
        // A null pair is only logged.
        value?.let {
            val oldDevice = SCManager.getInstance().hlcVersion
            // The left value is used unless it is 0, in which case the right value is used. For
            // example, (0, 5) gives 5 and (3, 5) gives 3.
            oldDevice.version = when (it.first) {
                0 -> it.second
                else -> it.first
            }
            oldDevice.leftHlcVersion = it.first
            oldDevice.rightHlcVersion = it.second
            SCManager.getInstance().hlcVersion = oldDevice
            GTLog.d("HADMainDetailFragment", "mPsapHlcVersion: $oldDevice")
        }
    }
}
