/*
 * A sequence step that only logs and sends nothing to the device.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.util.GTLog

object DoubleEarResultSkipHlcThree : () -> Unit {
    override fun invoke() {
        GTLog.d("HADHearingTestResultFragment", "3 不写右2 hlc")
    }
}
