/*
 * Plays the wear_detect raw tone through one shared MediaPlayer and runs the callback when it
 * finishes. Stopping releases that player and, unless sendCommand is false, clears the device's
 * wearCoupleDetect and, on AirPlus3S devices, its EQ detect status.
 */
package com.zalrivik.v3.channel.mediaplayer

import android.media.MediaPlayer
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog

object SoundPlay4Smart {

    var mMediaPlayer: MediaPlayer? = null

    fun play(deviceKey: String, callBack: () -> Unit) {
        // sendCommand is left true here, so each new tone also resets the device's detect state
        // before it plays.
        stopPlay(deviceKey)
        mMediaPlayer = MediaPlayer.create(ZalrivikApplication.getContext(), R.raw.wear_detect)
        mMediaPlayer?.setOnCompletionListener {
            callBack()
        }
        mMediaPlayer?.start()
    }

    fun stopPlay(deviceKey: String, sendCommand: Boolean = true) {
        mMediaPlayer?.run {
            if (isPlaying) {
                stop()
            }
            reset()
            release()
        }
        mMediaPlayer = null
        if (sendCommand) {
            val device = DeviceManager.getInstance().getDevice(deviceKey) as LSSDPNode?
            device?.wearCoupleDetect = 0
            if (device?.isAirPlus3S == true) {
                device.setEQDetectStatus(false)
            }
            GTLog.d("AncV4DetailFragment", "stop all")
        }
    }
}
