package com.zalrivik.v3

/**
 * Posted with the result (value) of a USB play-list change on the device with this key.
 */
class UsbPlayListUpdateEvent(val key: String, val value: String)
