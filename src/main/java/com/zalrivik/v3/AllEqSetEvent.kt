package com.zalrivik.v3

/**
 * The class for the setting of all equalizer values.
 * @property key The standard identification ID of the event.
 * @property info The information of setting.
 */
class AllEqSetEvent(val key: String, val info: Boolean)
