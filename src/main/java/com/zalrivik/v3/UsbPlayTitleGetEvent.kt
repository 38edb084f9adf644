/*
 * Construction stores the raw title on the matching device's usbInfo, and getPlayTitle returns
 * only the text after the last slash.
 */
package com.zalrivik.v3

import com.zalrivik.v3.util.DeviceManager

class UsbPlayTitleGetEvent(val key: String, val playTitleInDetail: String?) {

    init {
        val abstractDevice = DeviceManager.getInstance().getDevice(key)
        abstractDevice?.let {
            // A null title is written here too, and an unknown key skips the write.
            it.usbInfo.playTitle = playTitleInDetail
        }
    }

    fun getPlayTitle(): String {
        var result = ""
        playTitleInDetail?.let {
            if (it.isNotEmpty()) {
                // For "a/b/song.mp3" this gives "song.mp3"; with no slash, lastIndexOf returns -1,
                // so the whole string is kept.
                result = playTitleInDetail.substring(playTitleInDetail.lastIndexOf("/") + 1, playTitleInDetail.length)
            }
        }
        // Null or empty input yields an empty string.
        return result
    }
}
