/*
 * Pairs a string key with a maximum volume that is held as a string.
 */
package com.zalrivik.v3

class DeltaNMaxVolumeEvent(val key: String, val maxVolume: String)
