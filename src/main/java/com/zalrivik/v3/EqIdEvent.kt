package com.zalrivik.v3

/**
 * Posted when the device with this key reported its EQ id in value.
 */
class EqIdEvent(val key: String, val value: String)
