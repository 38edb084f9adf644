package com.zalrivik.v3

/**
 * Posted when the advertised info (battery, colour, pairing) of the Cute speaker with this key changed.
 */
class CuteInfoUpdate(val key: String)
