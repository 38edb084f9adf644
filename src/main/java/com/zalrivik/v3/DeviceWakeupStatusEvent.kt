/*
 * Holds key and currMode strings, the same shape as DeviceFallInSleepEvent.
 */
package com.zalrivik.v3

class DeviceWakeupStatusEvent(
    val key: String,
    val currMode: String
)
