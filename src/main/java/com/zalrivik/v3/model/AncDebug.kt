/*
 * Data class wrapping a list of Device entries, empty by default.
 */
package com.zalrivik.v3.model

data class AncDebug(
    var device: List<Device> = emptyList(),
)
