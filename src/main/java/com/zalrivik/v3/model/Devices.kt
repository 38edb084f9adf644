/*
 * Holds a mutable list of DeviceItem entries, empty by default.
 */
package com.zalrivik.v3.model

data class Devices(
    var device: List<DeviceItem> = emptyList(),
)
