package com.zalrivik.v3

/**
 * Posted when a Cute speaker with this key was found in set-up (pairing) mode.
 */
class CuteConfigEvent(val key: String)
