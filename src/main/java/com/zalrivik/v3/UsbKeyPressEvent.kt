/*
 * Building this object has a side effect: the init block finds the device for key and gives it
 * value through _setKeyPressCompatible.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager

class UsbKeyPressEvent(val key: String, val value: Int) {
    init {
        val abstractDevice = DeviceManager.getInstance().getDevice(key)
        abstractDevice?.let {
            // Unknown keys and devices that are not an LSSDPNode are skipped, and the fields are
            // still stored.
            if (abstractDevice is LSSDPNode){
                abstractDevice._setKeyPressCompatible(value)
            }
        }
    }
}
