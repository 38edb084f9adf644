/*
 * Process-wide singleton of mutable flags and values that any caller can read or overwrite, with
 * no synchronization.
 */
package com.zalrivik.v3.model

object GlobalStore {
    var currentConfigedDevice: WifiConfigDeviceForCheck? = null
    var isCallExist: Boolean = false
    var isPairPoped: Boolean = false
    var isForeGround: Boolean = true
    var userAuthorizeUsbPermission: Boolean = true
    var newCute: String = ""
    var wifiSpeakerVender = ""

}
