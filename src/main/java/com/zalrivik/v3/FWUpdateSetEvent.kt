/*
 * Holds a key and a nullable Boolean info, so three states are possible.
 */
package com.zalrivik.v3

class FWUpdateSetEvent(val key: String, val info: Boolean?)
