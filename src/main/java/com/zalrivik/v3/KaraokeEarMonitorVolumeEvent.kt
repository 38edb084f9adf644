/*
 * Pairs a string key with an integer volume value, both read-only.
 */
package com.zalrivik.v3

class KaraokeEarMonitorVolumeEvent(val key: String,val volume:Int)
