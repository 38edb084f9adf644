/*
 * Construction finds the device for key and, if it is an LSSDPNode, hands value to
 * _setUsbSwitchMode; in any other case nothing changes.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager

class UsbSwitchModeEvent(val key: String, val value: Int) {

    init {
        val abstractDevice = DeviceManager.getInstance().getDevice(key)
        abstractDevice?.let {
            if (abstractDevice is LSSDPNode){
                abstractDevice._setUsbSwitchMode(value)
            }
        }
    }
}
