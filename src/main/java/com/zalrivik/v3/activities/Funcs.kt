/*
 * Pairs a switch and label with start and stop command codes and mutable count and lost tallies.
 */
package com.zalrivik.v3.activities

import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton

data class Funcs(
    val switchButton: SwitchButton,
    val tv: TextView,
    val startCommand: Int,
    val stopCommand: Int,
    var count: Int,
    var lost: Int
)
