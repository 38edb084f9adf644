/*
 * Pairs a key with an info string; the companion constants name the values "0", "1" and "2".
 */
package com.zalrivik.v3

class StereoEvent(val key: String, val info: String) {
    companion object {
        const val CHANNEL_FULL = "0"
        const val CHANNEL_LEFT = "1"
        const val CHANNEL_RIGHT = "2"
    }
}
