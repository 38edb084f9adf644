/*
 * Carries a string key and a Boolean result as one immutable value.
 */
package com.zalrivik.v3

class ForceUpgradeModeEvent(val key: String, val result: Boolean)
