package com.zalrivik.v3.model

/**
 * 设备切换页面，设备的信息
 */

data class DeviceSwitchInfo (
    var deviceName: String? = null,//设备名称
    var macAddress: String? = null,//设备address
    var connectState: Int = 1,//设备是否连接
    var isMainDevice: Boolean = false,//手机是否连接设备true:是,false:否
    var clickState: Int? = null,//是否点击了设备item
    var colorIndex: Int = 0//设备序号
)
