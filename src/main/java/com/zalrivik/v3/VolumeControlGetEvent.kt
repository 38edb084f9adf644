/*
 * Construction passes info to _setVolume on the device registered under key, and does nothing when
 * no device matches.
 */
package com.zalrivik.v3

import com.zalrivik.v3.util.DeviceManager

class VolumeControlGetEvent(val key: String, val info: Int) {
    init {
        val abstractDevice = DeviceManager.getInstance().getDevice(key)
        abstractDevice?.let {
            abstractDevice._setVolume(info)
        }
    }
}
