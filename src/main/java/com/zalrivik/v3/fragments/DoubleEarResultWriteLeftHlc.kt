/*
 * A step that converts the left HLC into its NV-key payload and writes it to the node, with true
 * selecting the left side.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.activities.HLC
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class DoubleEarResultWriteLeftHlc(
    val node : LSSDPNode,
    val leftHlc : HLC) : () -> Unit {
    override fun invoke() {
        GTLog.d("HADHearingTestResultFragment", "0 写左1 hlc")
        node.setNVkeyTable(true, 1, leftHlc.toNVKeyPayload())
    }

}
