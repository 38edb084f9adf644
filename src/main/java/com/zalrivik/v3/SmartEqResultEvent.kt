/*
 * Bundles a key with left and right values and their two Int enable fields.
 */
package com.zalrivik.v3

data class SmartEqResultEvent(val key: String,
                         val left: Int, val right: Int, val leftEnable: Int,val rightEnable: Int)
