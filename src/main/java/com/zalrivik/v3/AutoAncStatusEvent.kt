/*
 * Holds a key string with a read-only boolean value flag.
 */
package com.zalrivik.v3

class AutoAncStatusEvent(val key: String, val value: Boolean)
