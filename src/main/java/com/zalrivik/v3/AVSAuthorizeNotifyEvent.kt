package com.zalrivik.v3

/**
 * Posted when the device with this key reports its AVS authorization state in value.
 */
class AVSAuthorizeNotifyEvent(val key: String, val value: String)
