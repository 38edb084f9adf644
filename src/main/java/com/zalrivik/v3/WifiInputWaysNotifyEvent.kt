/*
 * Building this event also updates the stored device. It saves the reported inputs, and if UDISK
 * is missing while the current source is USB, it clears the source and posts two events announcing
 * that.
 */
package com.zalrivik.v3

import com.zalrivik.v3.enums.DeviceInputWay
import com.zalrivik.v3.util.DeviceManager

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * wifi通过主动上报获取到设备支持的输入源
 * 分析后支持的输入源
 */
class WifiInputWaysNotifyEvent(val key: String, val supportSource: ArrayList<DeviceInputWay>?) {
    init {
        val device = DeviceManager.getInstance().getDevice(key)
        // An unknown key leaves the constructor doing nothing beyond storing its fields.
        if (device != null) {
            device._setWifiAvailableSource(supportSource)
            val sourceInfo = device.sourceInfo
            // USB input no longer available while playing from it: clear the source
            if (!isIncludeUSB && sourceInfo.isUSB) {
                sourceInfo.playSourceStr = ""
                EventBus.getDefault().post(SourceInfoNotifyEvent(key, sourceInfo))
                EventBus.getDefault().post(UsbPlayTitleGetEvent(key, null))
            }
        }
    }

    /**
     * A null list counts as lacking UDISK, so a null report also clears a USB source.
     */
    private val isIncludeUSB: Boolean
        get() = supportSource != null && supportSource.contains(DeviceInputWay.INPUT_WAY_UDISK)

}
