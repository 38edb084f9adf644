/*
 * A step that writes the right ear's audiogram to the node, pairing the shared frequency list with
 * the fragment's right dB results.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.activities.saudFreqs
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class DoubleEarResultWriteRightAudiogram(
    val node: LSSDPNode,
    val fragment: HAHearingTestResultFragment
) : () -> Unit {
    override fun invoke() {
        GTLog.d("HADHearingTestResultFragment", "5 写右 听力图")
        // Passing false selects the right ear; the left-ear step passes true and otherwise has the
        // same arguments.
        node.setNVkeyAudiogram(
            false,
            1,
            saudFreqs.toIntArray(),
            fragment.rightDBResult.toIntArray()
        )
    }
}
