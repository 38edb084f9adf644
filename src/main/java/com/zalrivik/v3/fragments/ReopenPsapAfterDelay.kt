/*
 * Waits 300 ms, turns the node's PSAP switch back on, then posts false to reOpenPsap.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.model.LSSDPNode

import kotlinx.coroutines.delay

/**
 * Reopen psap after delay
 *
 */
internal suspend fun reopenPsapAfterDelay(node: LSSDPNode) {
    delay(300L)
    node.setPsapSwitch(true)
    node.reOpenPsap.postValue(false)
}
