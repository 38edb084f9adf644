/*
 * Holds a key plus read-only left, right and open integers.
 */
package com.zalrivik.v3

data class AirWearEvent(val key: String,val left:Int,val right:Int,val open:Int)
