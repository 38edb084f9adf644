/*
 * Waits three seconds, then triggers detail registration with the node's device MAC address.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.model.LSSDPNode
import kotlinx.coroutines.delay

internal suspend fun CuteSettingsFragment.registerDetailAfterDelay(node: LSSDPNode) {
    delay(3000L)
    triggerRegisterDetail(node.deviceMacAddress)
}
