/*
 * Pairs a string key with a Boolean ledAlwaysOnStatus flag, both read-only.
 */
package com.zalrivik.v3

class LedAlwaysOnStatusEvent(val key: String, val ledAlwaysOnStatus: Boolean)
