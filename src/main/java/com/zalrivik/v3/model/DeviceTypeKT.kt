/*
 * Pairs a device type string with a platform string as a read-only value.
 */
package com.zalrivik.v3.model

data class DeviceTypeKT(val devicetype: String,val platform: String)
