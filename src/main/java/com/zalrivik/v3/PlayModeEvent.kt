/*
 * Creating this event immediately applies mode to the DeviceManager device for key, and does
 * nothing if no device is found.
 */
package com.zalrivik.v3

import com.zalrivik.v3.util.DeviceManager

class PlayModeEvent(
    val key: String,
    val mode: String
) {
    init {
        DeviceManager.getInstance().getDevice(key)?._setPlayMode(mode)
    }
}
