/*
 * Carries a string key and a Boolean info flag, both read-only.
 */
package com.zalrivik.v3

class HWColorSetEvent(val key: String, val info: Boolean)
