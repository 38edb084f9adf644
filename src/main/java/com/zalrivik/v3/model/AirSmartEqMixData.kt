/*
 * Holds left and right mix, index and enabled values. Mixes default to 255 and the other fields to
 * -1.
 */
package com.zalrivik.v3.model

data class AirSmartEqMixData(var leftMix:Int = 255,
                        var rightMix:Int = 255,
                        var left_index:Int = -1,
                        var right_index:Int = -1,
                        var left_enabled:Int = -1,
                        var right_enabled:Int = -1)
