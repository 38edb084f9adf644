package com.zalrivik.v3

/**
 * The class for an ANC delta value.
 * @property key The standard identification ID of the event.
 * @property value The delta value.
 */
class AncDeltaEvent(val key: String,val value:Int)
