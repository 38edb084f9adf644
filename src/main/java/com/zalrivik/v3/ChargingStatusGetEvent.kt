/*
 * Pairs a key with an integer charging status, and its companion names the codes zero through
 * three.
 */
package com.zalrivik.v3

class ChargingStatusGetEvent(val key: String, val info: Int) {

    companion object {
        const val NO_CHARGING = 0
        const val CHARGING = 1
        const val CHARGING_FINISHED = 2
        const val ERROR = 3
    }
}
