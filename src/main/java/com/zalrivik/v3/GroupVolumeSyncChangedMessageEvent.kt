/*
 * Data class pairing a key with a Boolean status, plus string constants "0" and "1".
 */
package com.zalrivik.v3

data class GroupVolumeSyncChangedMessageEvent(val key : String, val currStatus: Boolean) {
    companion object {

        const val SYNC_NO = "0"
        const val SYNC_READY = "1"
    }
}
