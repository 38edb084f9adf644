/*
 * Holds a device key and a DeviceColor, shaped like HWColorGetEvent.
 */
package com.zalrivik.v3

import com.zalrivik.v3.enums.DeviceColor

class HWColorNotifyEvent(val key: String, val color: DeviceColor)
