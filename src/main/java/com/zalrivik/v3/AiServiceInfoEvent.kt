package com.zalrivik.v3

/**
 * Posted when the voice-assistant info of the device with this key changed.
 */
class AiServiceInfoEvent(val key: String)
