/*
 * Constructing it stores the flag on DeviceManager's device for key, if one exists.
 */
package com.zalrivik.v3

import com.zalrivik.v3.util.DeviceManager

class EarSensorAlwaysOnStatusEvent(val key: String, earSensorAlwaysOnStatus: Boolean) {
    init {
        DeviceManager.getInstance().getDevice(key)?._setEarsensorAlwaysOnStatus(earSensorAlwaysOnStatus)
    }
}
