/*
 * Holds a do-not-disturb window as four nullable hour and minute fields plus a mode flag, and is
 * Serializable. The companion runs picked times through TimeUtil.toGMT and writes them as JSON
 * with Gson. It turns a stored period back through TimeUtil.fromGMT into an "HH:MM-HH:MM" string,
 * and reads JSON through the parseJson extension.
 */
package com.zalrivik.v3.model

import com.google.gson.Gson
import com.zalrivik.v3.extension.parseJson
import com.zalrivik.v3.util.TimeUtil
import java.io.Serializable

data class DoNotDisturbPeriod(
    val start_hour: Int? = null,
    val start_minute: Int? = null,
    val end_hour: Int? = null,
    val end_minute: Int? = null,
    val mode: Boolean? = null) : Serializable {

    /**
     * The period counts as empty if any one of the four time fields is null; mode is not checked.
     */
    fun isEmpty():Boolean {
        return start_hour == null || start_minute == null || end_hour == null || end_minute == null
    }

    companion object {
        fun formatPickedTimeToJson(pickedStartHour:String?,pickedStartMinute:String?,
                                   pickedEndHour:String?, pickedEndMinute:String?):String {
            // Null picked strings become 0, but a non-numeric string makes toInt throw; each
            // result array is read as hour then minute.
            val startItem = TimeUtil.toGMT(pickedStartHour?.toInt()?:0, pickedStartMinute?.toInt()?:0)
            val endItem = TimeUtil.toGMT(pickedEndHour?.toInt()?:0, pickedEndMinute?.toInt()?:0)
            // Mode is always written as true.
            return Gson().toJson(DoNotDisturbPeriod(startItem[0], startItem[1], endItem[0], endItem[1], true))
        }

        fun formatDoNotDisturbPeriodToString(doNotDisturb:DoNotDisturbPeriod?):String {
            // A null period gives an empty string.
            doNotDisturb?:return ""
            // Missing fields fall back to 0, so a partial period still formats.
            val startItem = TimeUtil.fromGMT(doNotDisturb.start_hour ?: 0, doNotDisturb.start_minute ?: 0)
            val endItem = TimeUtil.fromGMT(doNotDisturb.end_hour ?: 0, doNotDisturb.end_minute ?: 0)
            val stringBuilder = StringBuilder()
            stringBuilder.append(formatStrTime(startItem[0]))
                .append(":")
                .append(formatStrTime(startItem[1]))
                .append("-")
                .append(formatStrTime(endItem[0]))
                .append(":")
                .append(formatStrTime(endItem[1]))
            return stringBuilder.toString()
        }

        /**
         * For example, 5 becomes "05" while 12 stays "12".
         */
        private fun formatStrTime(hour:Int):String {
            return if (hour < 10)
                "0${hour}";
            else
                hour.toString();
        }

        /**
         * Uses the class of a default instance as the target type for parseJson.
         */
        @JvmStatic
        fun parseData(data:String):DoNotDisturbPeriod? = data.parseJson(DoNotDisturbPeriod().javaClass)
    }
}
