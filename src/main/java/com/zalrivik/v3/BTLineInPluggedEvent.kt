/*
 * Pairs a key string with a read-only boolean flag value.
 */
package com.zalrivik.v3

class BTLineInPluggedEvent(val key:String,val flag: Boolean)
