/*
 * Trial and activation status with minute counters, turning the remaining trial minutes into a
 * display string and reporting whether the trial has run out.
 */
package com.zalrivik.v3.model

import com.zalrivik.v3.util.GTLog

data class TrialActivateData(
    var isTrail: Boolean = false,
    var isActivated: Boolean = false,
    var totalTimeMinutes: Int=60,
    var usedTimeMinutes: Int=0
) {
    fun getTrialTimeLeft(): String {
        return if (totalTimeMinutes > usedTimeMinutes) {
            val remainTimeMinutes = totalTimeMinutes - usedTimeMinutes
            GTLog.d("AncV4DetailFragment", "remainTimeMinutes: $remainTimeMinutes totalTimeMinutes: $totalTimeMinutes usedTimeMinutes: $usedTimeMinutes")
            // Remaining minutes are multiplied by 10 before splitting: 60 left gives 600, so
            // "10h0m", and 7 left gives "1h10m"; no time left returns an empty string.
            val remainSixMinutes = remainTimeMinutes * 10
            val hours = remainSixMinutes / 60
            val minutes = remainSixMinutes % 60
            GTLog.d("AncV4DetailFragment", "hours: $hours, minutes: $minutes")
            "${hours}h${minutes}m"
        }else{
            ""
        }
    }
    //是否超过试用时间
    fun getTimeOutState():Boolean{
        // A zero usedTimeMinutes never counts as timed out, even when totalTimeMinutes is 0.
        return usedTimeMinutes > 0 && usedTimeMinutes >= totalTimeMinutes
    }
}
