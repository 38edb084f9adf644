/*
 * Pairs a string key with an integer txvolume value, both read-only.
 */
package com.zalrivik.v3

class KaraokeEarMonitorTxVolumeEvent(val key: String,val txvolume:Int)
