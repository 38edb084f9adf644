/*
 * Pairs a key string with a read-only boolean info flag.
 */
package com.zalrivik.v3

class BTCallEvent(val key:String,val info: Boolean)
