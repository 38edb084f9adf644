/*
 * A step that writes the left ear's audiogram to the node, pairing the shared frequency list with
 * the fragment's left dB results.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.activities.saudFreqs
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class DoubleEarResultWriteLeftAudiogram(
    val node: LSSDPNode,
    val fragment: HAHearingTestResultFragment
) : () -> Unit {
    override fun invoke() {
        GTLog.d("HADHearingTestResultFragment", "4 写左 听力图")
        // Passing true selects the left ear; the right-ear step passes false and otherwise has the
        // same arguments.
        node.setNVkeyAudiogram(
            true,
            1,
            saudFreqs.toIntArray(),
            fragment.leftDBResult.toIntArray()
        )
    }
}
