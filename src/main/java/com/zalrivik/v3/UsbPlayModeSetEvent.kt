/*
 * Holds a device key with a Boolean value and no other logic.
 */
package com.zalrivik.v3

class UsbPlayModeSetEvent(val key: String, val value: Boolean)
