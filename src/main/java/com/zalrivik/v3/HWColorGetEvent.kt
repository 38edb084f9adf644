/*
 * Holds a device key together with a DeviceColor value.
 */
package com.zalrivik.v3

import com.zalrivik.v3.enums.DeviceColor

class HWColorGetEvent(val key: String, val color: DeviceColor)
