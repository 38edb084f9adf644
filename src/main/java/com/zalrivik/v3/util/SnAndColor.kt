/*
 * Pairs an optional serial string with an optional device colour, both mutable.
 */
package com.zalrivik.v3.util

import com.zalrivik.v3.enums.DeviceColor

data class SnAndColor(var sn: String? = null, var deviceColorId: DeviceColor? = null)
