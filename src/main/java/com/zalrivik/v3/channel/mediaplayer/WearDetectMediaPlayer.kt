/*
 * Plays the wear_detect tone on the music stream at a test volume and restores the earlier volume
 * afterward. play saves that volume in prevVol and starts a fresh player. Whichever comes first,
 * the player's completion listener or a later stop, restores prevVol and sets it back to -1, so
 * the restore happens once. With send true, stop also clears the device's detect state.
 */
package com.zalrivik.v3.channel.mediaplayer

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import kotlin.math.roundToInt

/**
 * @description 入耳检测音
 */
object WearDetectMediaPlayer {
  private var mediaPlayer: MediaPlayer? = null
  private var maxVol = 0
  /**
   * -1 means no saved volume is waiting to be restored.
   */
  private var prevVol: Int = -1

  fun play(speakerId: String, delayMillis: Long, playCallback: PlayCallback) {
    val am =
        ZalrivikApplication.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    // send is false, so a replay leaves the device's wearCoupleDetect and EQ detect status
    // untouched.
    stop(speakerId, false)

    // The volume is read after stop runs, so the value restored later is the one in effect before
    // this test tone.
    prevVol = am.getStreamVolume(AudioManager.STREAM_MUSIC)
    GTLog.d("WearDetectMediaPlayer", "start prev=$prevVol")

    // stop has just set mediaPlayer to null, so every call to play builds a new player.
    if (mediaPlayer == null) {
      val player = MediaPlayer.create(ZalrivikApplication.getContext(), R.raw.wear_detect)
      player.setOnPreparedListener { playCallback.onStartPlay() }
      player.setOnErrorListener { _, what, extra ->
        GTLog.e(
            "WearDetectMediaPlayer", "play->setOnErrorListener what: $what, extra: $extra")
        // Returning false leaves the error unhandled, so MediaPlayer then calls the completion
        // listener, which restores the volume and reports completion.
        false
      }
      player.setOnCompletionListener {
        if (prevVol >= 0) {
          val audioManager =
              ZalrivikApplication.getContext().getSystemService(Context.AUDIO_SERVICE)
                  as AudioManager
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, prevVol, 0)
          GTLog.d("WearDetectMediaPlayer", "end prev=$prevVol")
          prevVol = -1
        }
        playCallback.onPlayCompletion()
      }
      mediaPlayer = player
    }
    // 计算测试音量
    val testVol = (0.5 * maxVol + 1).roundToInt()
    GTLog.d("LeonTest0919", "max: $maxVol prev:$prevVol testVol:$testVol")
    am.setStreamVolume(AudioManager.STREAM_MUSIC, testVol, 0)
    this.mediaPlayer?.start()
  }

  fun stop(speakerId: String, send: Boolean = true) {
    mediaPlayer?.run {
      if (isPlaying) {
        stop()
      }
      release()
      mediaPlayer = null
    }
    if (prevVol >= 0) {
      val audioManager =
          ZalrivikApplication.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, prevVol, 0)
      GTLog.d("WearDetectMediaPlayer", "end2 prev=$prevVol")
      prevVol = -1
    }
    if (send) {
        val device = DeviceManager.getInstance().getDevice(speakerId) as LSSDPNode?
        device?.wearCoupleDetect = 0
        if (device?.isAirPlus3S == true) {
            device.setEQDetectStatus(false)
        }
      GTLog.d("AncV4DetailFragment", "stop all")
    }
  }

  fun volumeHandle() {}

  /**
   * Plays the fit test's tone; when it ends, asks the earbuds for what they measured (each bud's
   * fit, 410; the EQ result, 389) and calls onCompletion.
   */
  fun playMusic(speakerId: String?, onCompletion: () -> Unit) {
    play(speakerId ?: "", 0, object : PlayCallback {
      override fun onStartPlay() {}

      override fun onPlayCompletion() {
        (DeviceManager.getInstance().getDevice(speakerId) as LSSDPNode?)?.run {
          fetchWearCoupleDetect()
          fetch(389)
        }
        onCompletion()
      }
    })
  }

  interface PlayCallback {
    fun onStartPlay()

    fun onPlayCompletion()
  }
}
