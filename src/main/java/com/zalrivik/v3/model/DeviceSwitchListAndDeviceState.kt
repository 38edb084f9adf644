package com.zalrivik.v3.model

/**
 *  设备切换页面，设备列表和设备状态。
 */

data class DeviceSwitchListAndDeviceState (
        var deviceInCall: Boolean = false,
        var deviceList: MutableList<DeviceSwitchInfo> = mutableListOf(),
        var twoConnectionIsUserSpeakerConnected: Boolean = false,
        var switchResponseError: Boolean = false

)
