package com.zalrivik.v3

/**
 * Posted when the device with this key failed to clear its current play info.
 */
class DeltaNClearCurrentPlayInfoFailEvent(val key: String)
