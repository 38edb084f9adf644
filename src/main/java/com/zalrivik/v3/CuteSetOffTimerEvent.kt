/*
 * Pairs a string key with an integer info value.
 */
package com.zalrivik.v3

class CuteSetOffTimerEvent(val key: String, val info: Int)
