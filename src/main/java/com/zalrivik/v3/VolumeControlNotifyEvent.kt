/*
 * Works like the Get variant, but key may be null and is passed to getDevice unchanged, so the
 * volume is set only if a device comes back.
 */
package com.zalrivik.v3

import com.zalrivik.v3.util.DeviceManager

class VolumeControlNotifyEvent(val key: String?, val info: Int) {
    init {
        val abstractDevice = DeviceManager.getInstance().getDevice(key)
        abstractDevice?.let {
            abstractDevice._setVolume(info)
        }
    }
}
