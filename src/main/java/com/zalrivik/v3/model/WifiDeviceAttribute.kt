package com.zalrivik.v3.model

import java.io.Serializable

/**
 * 设备属性 class
 */
data class WifiDeviceAttribute(

    val wifiSsid: String?=null,
    val btMacAddress: String?=null,
    val deviceName: String?=null,
    val deviceColor: String?=null,
    val deviceIpAddress: String?=null,
    var deviceSn:String?=null,
    var currHash:String
) : Serializable
