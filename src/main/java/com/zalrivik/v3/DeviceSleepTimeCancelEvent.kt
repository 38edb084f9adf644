/*
 * Pairs a key with a Boolean info value; only reference equality applies.
 */
package com.zalrivik.v3

class DeviceSleepTimeCancelEvent(val key: String, val info: Boolean)
