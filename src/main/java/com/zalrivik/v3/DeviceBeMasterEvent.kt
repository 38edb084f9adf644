package com.zalrivik.v3

/**
 * Posted when the device with this key became the master of its group.
 */
class DeviceBeMasterEvent(val key: String)
