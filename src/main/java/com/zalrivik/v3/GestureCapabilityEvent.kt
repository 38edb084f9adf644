package com.zalrivik.v3

/**
 * Posted when the gesture capabilities of the device with this key were read.
 */
class GestureCapabilityEvent(val key: String)
