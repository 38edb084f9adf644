/*
 * A no-argument step that logs, re-registers the fragment's hear-through switch observer, then
 * asks the device to turn hear-through off.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.util.GTLog

class DoubleEarResultClosePsapSwitch(val fragment: HAHearingTestResultFragment) : () -> Unit {
    override fun invoke() {
        GTLog.d("HADHearingTestResultFragment", "6 psapHearThroughSwitch : close")
        fragment.setPsapHearThroughSwitchNewObserver()
        // With no device, or a device without the switch, the safe calls skip the write.
        fragment.device?.psapHearThroughSwitch?.setToDevice(false)
    }
}
