/*
 * Reports play, pause and load flags with an optional Song that defaults to null.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.Song

class MusicPlayStateEvent (val currentSong : Song? = null,val isPlay: Boolean,val isPause: Boolean,val isLoad: Boolean)
