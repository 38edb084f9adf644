/*
 * Sets the node's level index, waits 600 ms, then re-reads the hear-through switch and mode and
 * syncs the HLC version. Last, on the main thread, it posts the save log, waits 800 ms, hides the
 * loading card and finishes the context.
 */
package com.zalrivik.v3.fragments

import android.util.Pair
import android.view.View
import com.zalrivik.v3.model.LSSDPNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun HAHearingTestResultFragment.setNvkAudiogramAndFetch(node: LSSDPNode) {
    node.psapLevelIndex?.setToDevice(Pair(1, 1))
    // fetch
    delay(600)
    node.psapHearThroughSwitch?.fetchFromDevice()
    node.psapHearThroughMode?.fetchFromDevice()
    syncHlcVersion()
    // The view and context changes below run on the main thread.
    withContext(Dispatchers.Main){
        postSaveLogToService()
        delay(800)
        mBinding.loadCardView.visibility = View.GONE
        context.finish()
    }

}
