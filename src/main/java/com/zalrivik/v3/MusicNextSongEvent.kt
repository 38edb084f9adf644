/*
 * Holds a single integer, nextSongPositon, fixed at construction.
 */
package com.zalrivik.v3

class MusicNextSongEvent(val nextSongPositon : Int)
