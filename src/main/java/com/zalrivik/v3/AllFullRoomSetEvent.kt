package com.zalrivik.v3

/**
 * The class for the full room correction setting.
 */
data class AllFullRoomSetEvent(val key: String, val info: Boolean) {
    /**
     * Shared constant naming the room correction mode; info is not checked against it here.
     */
    companion object {
        const val ROOM_CORRECTION_MODE = "auto"
    }
}
