package com.zalrivik.v3.util

import java.util.TimeZone

/**
 * Converts a time of day between the phone's time zone and GMT, as the speakers store GMT times.
 */
object TimeUtil {
    private const val DAY_MINUTES = 24 * 60

    private fun offsetMinutes(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000

    private fun split(minutes: Int): IntArray {
        val m = ((minutes % DAY_MINUTES) + DAY_MINUTES) % DAY_MINUTES
        return intArrayOf(m / 60, m % 60)
    }

    /** A local hour and minute in GMT, as [hour, minute]. */
    @JvmStatic
    fun toGMT(hour: Int, minute: Int): IntArray = split(hour * 60 + minute - offsetMinutes())

    /** A GMT hour and minute in local time, as [hour, minute]. */
    @JvmStatic
    fun fromGMT(hour: Int, minute: Int): IntArray = split(hour * 60 + minute + offsetMinutes())
}
