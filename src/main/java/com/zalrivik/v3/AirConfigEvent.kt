package com.zalrivik.v3

/**
 * Posted when a Bluetooth earbud with this key was found in set-up (pairing) mode.
 */
class AirConfigEvent(val key: String)
