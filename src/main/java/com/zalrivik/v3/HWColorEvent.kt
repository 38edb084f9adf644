/*
 * Pairs a string key with a DeviceColor value from the enums package.
 */
package com.zalrivik.v3

import com.zalrivik.v3.enums.DeviceColor

class HWColorEvent(val key: String, val color: DeviceColor)
