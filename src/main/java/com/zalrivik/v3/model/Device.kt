/*
 * Mutable pairing of a device_type string, empty by default, with DeviceDetailInfo, null until
 * set.
 */
package com.zalrivik.v3.model

data class Device(
    var device_type: String = "",
    var deviceDetailInfo: DeviceDetailInfo? = null
)
