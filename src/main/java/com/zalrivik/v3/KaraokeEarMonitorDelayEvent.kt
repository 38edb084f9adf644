/*
 * Pairs a string key with an integer delay value, both read-only.
 */
package com.zalrivik.v3

class KaraokeEarMonitorDelayEvent(val key: String,val delay:Int)
