/*
 * Carries a device key and a boolean result; the companion holds the enable and disable codes as
 * the strings "1" and "0".
 */
package com.zalrivik.v3

data class RoomAutoCorrectionEvent(
    val key: String,
    val result: Boolean
) {
    companion object {
        const val AUTO_ROOM_ENABLE = "1"
        const val AUTO_ROOM_DISABLE = "0"
    }
}
