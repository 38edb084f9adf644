package com.zalrivik.v3

import android.text.TextUtils

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager

/**
 * 蓝牙断连事件
 */

class DeltaTwoBtDisconnectDeviceEvent (
    val key: String
) {
    /**
     * As a side effect, construction clears the connected MAC and name on the device that matches
     * the key.
     */
    init {
        // The nullable cast gives null when no device matches the key.
        val device: LSSDPNode? = DeviceManager.getInstance().getDevice(key) as LSSDPNode?
        if(device != null) {
            device.deltaTwoBtConnectedDeviceMac = ""
            device.deltaTwoBtConnectedDeviceName = ""
            //连接等待中的设备
            if(!TextUtils.isEmpty(device.deltaTwoBtWaitToConnectDeviceMac)) {
                // A waiting MAC, if one is set, moves into connectBtDevice and the waiting slot is
                // then emptied.
                device.connectBtDevice = device.deltaTwoBtWaitToConnectDeviceMac
                device.deltaTwoBtWaitToConnectDeviceMac = ""
            }
        }
    }
}
