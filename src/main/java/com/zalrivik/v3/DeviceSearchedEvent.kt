package com.zalrivik.v3

/**
 * Posted when the device with this key was found, or its info changed.
 */
class DeviceSearchedEvent(val key: String)
