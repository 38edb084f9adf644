package com.zalrivik.v3

/**
 * Posted when the list of limited functions of the device with this key changed.
 */
class LimitationFunctionListChangedMessageEvent(val key: String)
