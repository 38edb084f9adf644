/*
 * Tracks a playback position for each device key by running a one-second CountDownTimer from the
 * reported offset up to the media length. Each timer is kept in a map together with its totals,
 * and progress is posted as setup and change events on the default EventBus. updatePlayProgress
 * drives the state: begin or resume replaces the timer, stop cancels it but keeps the entry
 * readable, and any other action or missing data removes it.
 */
package com.zalrivik.v3.util

import android.os.CountDownTimer
import android.text.TextUtils
import com.zalrivik.v3.PlayOffsetChangeEvent
import com.zalrivik.v3.PlayOffsetSetupEvent
import com.zalrivik.v3.model.PlayInfo
import org.greenrobot.eventbus.EventBus

object PlayOffsetManager {
    private val mPlayOffsetMap: HashMap<String, PlayOffsetObject> = HashMap()
    private const val ACTION_BEGIN = "begin"
    private const val ACTION_RESUME = "resume"
    private const val ACTION_STOP = "stop"

    fun updatePlayProgress(deviceKey: String, playInfo: PlayInfo?) {
        // A missing item, a zero media length or an empty action clears the device and posts a
        // setup event with zero offset, zero length and the flag false.
        if (playInfo?.playevent?.item?.orig == null || playInfo.getMediaLengthInMilliseconds().toInt() == 0 || TextUtils.isEmpty(playInfo.playevent!!.action)) {
            removePlayOffsetObject(deviceKey)
            EventBus.getDefault().post(PlayOffsetSetupEvent(deviceKey, 0, 0, false))
            return
        }
        if (playInfo.playevent.action == ACTION_BEGIN || playInfo.playevent.action == ACTION_RESUME) {
            // The earlier timer is cancelled first, so two timers never tick for the same device.
            removePlayOffsetObject(deviceKey)
            val totalTime = playInfo.getMediaLengthInMilliseconds()
            // Position in milliseconds: the event offset times 1000, plus the gap between
            // starttime and currenttime. For example, offset 30, starttime 1000 and currenttime
            // 3500 give 32500.
            val playOffset = playInfo.playevent.offset * 1000 + (playInfo.currenttime - playInfo.starttime)
            val duration = totalTime - playOffset
            if (duration > 0) {
                val mCountDownTimer: CountDownTimer = object : CountDownTimer(duration, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Elapsed seconds are derived from the time remaining: with totalTime
                        // 200000 and 150000 left, this is 50.
                        val currentOffset = (totalTime - millisUntilFinished) / 1000
                        if (mPlayOffsetMap[deviceKey] != null) {
                            mPlayOffsetMap[deviceKey]!!.playOffset = currentOffset
                        }
                        EventBus.getDefault()
                            .post(PlayOffsetChangeEvent(deviceKey, currentOffset))
                    }

                    override fun onFinish() {}
                }.start()
                mPlayOffsetMap[deviceKey] =
                    PlayOffsetObject(totalTime, playOffset / 1000, mCountDownTimer)
                EventBus.getDefault().post(
                    PlayOffsetSetupEvent(
                        deviceKey,
                        playOffset / 1000,
                        totalTime / 1000,
                        true
                    )
                )
            } else {
                // When the offset has reached or passed the length, no timer runs and the position
                // is reported as the end.
                EventBus.getDefault()
                    .post(PlayOffsetSetupEvent(deviceKey, totalTime / 1000, totalTime / 1000, true))
            }
        } else if (playInfo.playevent.action == ACTION_STOP) {
            // Stop only cancels the timer; the entry and its last playOffset remain available
            // through getPlayOffsetObject.
            cancelPlayOffsetTimer(deviceKey)
        } else {
            removePlayOffsetObject(deviceKey)
        }
    }

    fun removePlayOffsetObject(deviceKey: String?) {
        if (!TextUtils.isEmpty(deviceKey)) {
            val playOffsetObject = mPlayOffsetMap[deviceKey]
            playOffsetObject?.timer?.cancel()
            mPlayOffsetMap.remove(deviceKey)
        }
    }

    fun cancelPlayOffsetTimer(deviceKey: String?) {
        if (!TextUtils.isEmpty(deviceKey)) {
            val playOffsetObject = mPlayOffsetMap[deviceKey]
            playOffsetObject?.timer?.cancel()
        }
    }

    fun getPlayOffsetObject(deviceKey: String?): PlayOffsetObject? {
        return if (deviceKey == null) {
            null
        } else mPlayOffsetMap[deviceKey]
    }

    fun release() {
        if (!mPlayOffsetMap.isEmpty()) {
            // Remove through the iterator so the map can be cleared while iterating
            val iterator = mPlayOffsetMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                entry.value.timer.cancel()
                iterator.remove()
            }
        }
    }

}
