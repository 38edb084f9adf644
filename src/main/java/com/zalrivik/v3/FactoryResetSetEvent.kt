/*
 * Pairs a key with a non-null Boolean info; reference equality applies.
 */
package com.zalrivik.v3

class FactoryResetSetEvent(val key: String, val info: Boolean)
