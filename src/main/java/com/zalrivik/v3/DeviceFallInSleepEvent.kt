/*
 * Plain holder of key and currMode strings; equality is by reference, not content.
 */
package com.zalrivik.v3

class DeviceFallInSleepEvent(
    val key: String,
    val currMode: String
)
