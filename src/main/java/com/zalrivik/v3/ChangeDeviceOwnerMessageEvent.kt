/*
 * Pairs a key with a Boolean result, and its companion holds three numeric-string constants.
 */
package com.zalrivik.v3

class ChangeDeviceOwnerMessageEvent(val key: String, val result: Boolean) {
    companion object {
        const val SUCCESS = "0"
        const val TIMEOUT = "1"
        const val PROCESSING = "2"
    }
}
