package com.zalrivik.v3

/**
 * The class for received the notification that indicates the available audio source is updated.
 * @property key The standard identification ID of the event.
 * @property source The new available source.
 */
class AvailableOutputSource(val key: String, val source: String)
