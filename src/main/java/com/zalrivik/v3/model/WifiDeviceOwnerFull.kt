package com.zalrivik.v3.model

import java.io.Serializable

/**
 * 设备主人及成员 class
 */
data class WifiDeviceOwnerFull(var owner: WifiDeviceOwnerItem ? = null, var user: List<WifiDeviceOwnerItem> ? = null): Serializable {

}
