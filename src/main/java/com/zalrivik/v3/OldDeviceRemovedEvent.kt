package com.zalrivik.v3

/**
 * Posted when the older-model device with this key is gone from the network.
 */
class OldDeviceRemovedEvent(val key: String)
