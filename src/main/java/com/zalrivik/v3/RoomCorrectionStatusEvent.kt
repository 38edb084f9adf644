/*
 * Carries a device key and a status string meant to match one of the companion codes.
 */
package com.zalrivik.v3

data class RoomCorrectionStatusEvent(
    val key: String,
    val currentStatus: String
) {
    companion object {
        /**
         * The codes are strings, so compare them with equals rather than as numbers.
         */
        const val ROOM_CORRECTION_OK = "0"
        const val ROOM_CORRECTION_WORKING = "1"
        const val ROOM_CORRECTION_IDLE = "2"
        const val ROOM_CORRECTION_ERROR = "3"
    }
}
