package com.zalrivik.v3

/**
 * Posted when the device with this key reported the id of the USB track it plays.
 */
class UsbPlayIdGetEvent(val key: String, val value: String)
