package com.zalrivik.v3

/**
 * Posted when a Track Plus 2 headset with this key was found in set-up (pairing) mode.
 */
class TrackPlus2ConfigEvent(val key: String)
