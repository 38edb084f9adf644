package com.zalrivik.v3

/**
 * Posted when the info of the older-model device with this key changed.
 */
class OldDeviceUpdateEvent(val key: String)
