/*
 * Holds a device key and a play-mode string, and on construction writes that string into the
 * matching device's USB info.
 */
package com.zalrivik.v3

import com.zalrivik.v3.util.DeviceManager

class UsbPlayModeGetEvent(val key: String, val value: String) {
    companion object {
        const val PLAY_MODE_NORMAL = "0"
        const val PLAY_MODE_REPEAT_ONE = "2"
        const val PLAY_MODE_REPEAT_ALL = "3"
        const val PLAY_MODE_SHUFFLE_NOREPEAT = "6"
        const val PLAY_MODE_SHUFFLE_REPEAT_ONE = "7"
        const val PLAY_MODE_SHUFFLE = "1"
    }

    init {
        // Keep the device's cached USB play mode in sync with the reported value
        val device = DeviceManager.getInstance().getDevice(key)
        if (device != null) {
            val usbInfo = device.usbInfo
            // Skipped when usbInfo is null; value is stored as given, not checked against the
            // PLAY_MODE constants.
            usbInfo?.usbPlayMode = value
        }
    }
}
