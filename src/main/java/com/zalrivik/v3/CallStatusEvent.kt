/*
 * Pairs a string key with a Boolean status value.
 */
package com.zalrivik.v3

class CallStatusEvent(val key: String, val info: Boolean)
