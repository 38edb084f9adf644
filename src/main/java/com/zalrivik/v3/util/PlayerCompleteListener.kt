/*
 * Reports the end of an OnlineMediaPlayer track through the player's ended state, a fallback timer
 * or a playback error, with the shared isComplete flag keeping the timer from reporting again.
 */
package com.zalrivik.v3.util

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.util.OnlineMediaPlayer.isComplete
import com.zalrivik.v3.util.OnlineMediaPlayer.mHandler
import com.zalrivik.v3.util.OnlineMediaPlayer.player
import kotlin.math.max

class PlayerCompleteListener(
  private val completeListener: () -> Unit,
  private val duration: Int
): Player.Listener {

  override fun onPlaybackStateChanged(playbackState: Int) {
    if (playbackState == Player.STATE_ENDED) {
      isComplete = true
      // playback finished, notify completeListener
      completeListener.invoke()
      player?.removeListener(this)

      mHandler.removeCallbacksAndMessages(null)
    }

    // Runs on every idle or ready change, each posting another timer; removeCallbacksAndMessages
    // in finish and play clears them.
    if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_READY) {
      var audioDuration = player?.duration
      // Takes the longer of the player's length and duration, e.g. duration 3000 with the length
      // unknown (C.TIME_UNSET is negative) gives 3000, which the next check turns into 3800, so
      // the timer fires at 4600 ms; a reported 5000 fires at 5800.
      audioDuration = max(audioDuration ?: duration.toLong(), duration.toLong())

      GTLog.d("OnlineMediaPlayer", "audioDuration: $audioDuration")
      if(audioDuration <=0L || audioDuration == duration.toLong()){
        audioDuration = (duration + 800).toLong()
      }

      // fallback in case the ended state never arrives
      mHandler.postDelayed({
        if (!isComplete) {
          finish()
        }
      }, audioDuration + 800)
    }
  }

  private fun finish() {
    isComplete = true
    completeListener.invoke()
    player?.stop()
    player?.removeListener(this)
    mHandler.removeCallbacksAndMessages(null)
  }

  override fun onPlayerError(error: PlaybackException) {
    finish()

    // playback failed, show a network failure hint
    val mgs = ZalrivikApplication.getContext().getString(R.string.network_connect_fail_des)
    ToastHelper.showMsg(mgs)
  }
}
