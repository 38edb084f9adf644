package com.zalrivik.v3.model

/**
 * One device of the user's device history as the phone records it in the cloud: the device id
 * (MAC without colons, lower case), serial, colour as six hex digits, OTA type name and name.
 */
data class GumDeviceInfoByPhone(
    val deviceid: String? = null,
    val serial: String? = null,
    val color: String? = null,
    val devicetype: String? = null,
    val friendlyname: String? = null
)
