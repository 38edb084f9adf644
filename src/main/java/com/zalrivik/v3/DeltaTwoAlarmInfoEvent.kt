/*
 * Wraps an AlarmModeInfo with a key and exposes its vecCalendarInfo list as alarms.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.AlarmModeInfo

class DeltaTwoAlarmInfoEvent(
    val alarmModeInfo: AlarmModeInfo,
    val key: String
) {
    var alarms: List<AlarmModeInfo.Alarm> = ArrayList()

    init {
        alarms = alarmModeInfo.vecCalendarInfo
    }
}
