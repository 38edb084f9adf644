/*
 * Holds the total time, current offset and timer for one device.
 */
package com.zalrivik.v3.util

import android.os.CountDownTimer

data class PlayOffsetObject(
    val totalTime: Long?,
    var playOffset: Long?,
    val timer: CountDownTimer
)
