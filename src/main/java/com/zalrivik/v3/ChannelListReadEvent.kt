/*
 * Pairs a string key with an integer value.
 */
package com.zalrivik.v3

class ChannelListReadEvent(val key: String, val value: Int)
