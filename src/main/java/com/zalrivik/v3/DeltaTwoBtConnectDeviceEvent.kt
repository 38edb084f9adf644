/*
 * Carries a key and a MAC, and construction may write the MAC to a device.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager

class DeltaTwoBtConnectDeviceEvent (
    val key: String,val mac: String
) {
    init {
        if(mac != "000000000000") {
            // The as? cast yields null for a missing or non-LSSDPNode device, so then nothing is
            // written.
            val device = DeviceManager.getInstance().getDevice(key)
            (device as? LSSDPNode)?.deltaTwoBtConnectedDeviceMac = mac
        }
    }
}
