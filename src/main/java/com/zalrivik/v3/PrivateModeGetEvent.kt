/*
 * Carries a device key and the private mode state read from that device.
 */
package com.zalrivik.v3

class PrivateModeGetEvent(
    val key: String,
    val info: Boolean
)
