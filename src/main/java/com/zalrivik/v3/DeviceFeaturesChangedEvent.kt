package com.zalrivik.v3

/**
 * Posted when the paid features of the device with this key changed.
 */
class DeviceFeaturesChangedEvent(val key: String)
