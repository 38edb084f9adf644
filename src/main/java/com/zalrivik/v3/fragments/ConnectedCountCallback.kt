/*
 * Counts devices whose connectState is 3 and sets the fragment's mUserAudioState only when more
 * than one is found.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.model.DeviceSwitchListAndDeviceState
import com.zalrivik.v3.util.GTLog

class ConnectedCountCallback(private val fragment: AncV4DetailFragment) : Function1<DeviceSwitchListAndDeviceState?, Unit> {

    override fun invoke(deviceSwitchListAndDeviceState: DeviceSwitchListAndDeviceState?) {
        GTLog.d("AncV4DetailFragment", "createObserve: $deviceSwitchListAndDeviceState")

        // For example, states [3, 1, 3] give 2, so the flag is true; a null state or list gives 0
        // and false.
        var connectCount = 0
        deviceSwitchListAndDeviceState?.deviceList?.forEach {
            // The increment also checks for wrap past Int.MAX_VALUE and throws then.
            if (it.connectState == 3 && ++connectCount < 0) {
                throw ArithmeticException("Count overflow has happened.")
            }
        }
        GTLog.d("AncV4DetailFragment", "connectedCount: $connectCount")
        fragment.mUserAudioState = connectCount > 1
    }

}
