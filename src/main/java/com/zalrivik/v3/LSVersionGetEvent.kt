/*
 * Pairs a string key with a string info value, both read-only.
 */
package com.zalrivik.v3

class LSVersionGetEvent(val key: String,val info:String)
