/*
 * Plays one URL at a time through a single lazily built ExoPlayer, sharing player, isComplete and
 * mHandler with PlayerCompleteListener, which reports completion. play either builds the player or
 * detaches the previous listener and pending fallback timers before swapping the item; stop
 * releases the player and nulls it so the next play builds a fresh one.
 */
package com.zalrivik.v3.util

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.zalrivik.v3.ZalrivikApplication

object OnlineMediaPlayer {

  internal var player: ExoPlayer? = null
  private lateinit var mMediaItem: MediaItem
  private var mListener: PlayerCompleteListener? = null

  internal var isComplete = false
  internal val mHandler = Handler(Looper.getMainLooper())

  /**
   * duration is in milliseconds, as the fallback timer uses it. Each call replaces the
   * previous completion listener.
   */
  fun play(sourceUrl: String, duration: Int, completeListener:() -> Unit) {
    if (player == null){
      player = ExoPlayer.Builder(ZalrivikApplication.getContext()).build()
      mMediaItem = MediaItem.fromUri(Uri.parse(sourceUrl))
      player?.setMediaItem(mMediaItem)
    } else {
      mListener?.let { player?.removeListener(it) }
      // Clears the previous track's fallback timers so they cannot call the old completion
      // callback after the switch.
      mHandler.removeCallbacksAndMessages(null)
      mMediaItem = MediaItem.fromUri(Uri.parse(sourceUrl))
    }

    player?.setMediaItem(mMediaItem)
    player?.prepare()
    player?.playWhenReady = true
    isComplete = false

    val listener = PlayerCompleteListener(completeListener, duration)
    mListener = listener
    player?.addListener(listener)
  }

  fun isPlaying() = player?.isPlaying ?: false

  fun stop(){
    player?.stop()
    player?.release()
    player = null
    mHandler.removeCallbacksAndMessages(null)
  }

}
