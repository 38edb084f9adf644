package com.zalrivik.v3

/**
 * Posted when the firmware version of the device with this key was read.
 */
class VersionEvent(val key: String)
