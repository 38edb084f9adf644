/*
 * Integer service type constants, plus a lookup that returns a constant's name as text.
 */
package com.zalrivik.v3.luci

object BTServiceType {
    const val INFORMATION = 1
    const val CONTROL = 2
    const val PLAYBACK = 3
    const val SOUND = 4
    const val PRESET = 5
    const val GROUP = 6
    const val UPGRADE = 7
    const val PROTOCOL_SERVICE_TYPE_EXTEND = 8
    const val AISERVICE = 10000
    /**
     * Returns "default" for any code not listed, such as 0 or 9; for example 10000 gives
     * "AISERVICE".
     */
    fun toString(servicetype: Int): String {
        val des = when (servicetype) {
            AISERVICE -> "AISERVICE"
            INFORMATION -> "INFORMATION"
            CONTROL -> "CONTROL"
            PLAYBACK -> "PLAYBACK"
            SOUND -> "SOUND"
            PRESET -> "PRESET"
            GROUP -> "GROUP"
            UPGRADE -> "UPGRADE"
            PROTOCOL_SERVICE_TYPE_EXTEND -> "PROTOCOL_SERVICE_TYPE_EXTEND"
            else -> "default"
        }
        return des
    }
}
