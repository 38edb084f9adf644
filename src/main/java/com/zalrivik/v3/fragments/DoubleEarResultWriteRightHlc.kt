/*
 * A step that converts the right HLC into its NV-key payload and writes it to the node, with false
 * selecting the right side.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.activities.HLC
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class DoubleEarResultWriteRightHlc(
    val node : LSSDPNode,
    val rightHlc : HLC) : () -> Unit {
    override fun invoke() {
        GTLog.d("HADHearingTestResultFragment", "1 写右1 hlc")
        node.setNVkeyTable(false, 1, rightHlc.toNVKeyPayload())
    }
}
