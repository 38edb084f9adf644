/*
 * Holds a key and an info string that may be null, so receivers must handle null.
 */
package com.zalrivik.v3

class DeviceNameNotifyEvent(val key: String, val info: String?)
