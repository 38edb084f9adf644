/*
 * Pairs a string key with a Boolean info value.
 */
package com.zalrivik.v3

class ConfigureNetworkSetEvent(val key: String, val info: Boolean)
