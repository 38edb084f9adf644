/*
 * Pairs a key with a Boolean info flag; there is no data-class equality.
 */
package com.zalrivik.v3

class DeviceNameSetEvent(val key: String, val info: Boolean)
