/*
 * Data class of key, cmd and optional payload bytes defaulting to null, whose generated equals
 * compares payload arrays by identity, not content.
 */
package com.zalrivik.v3

data class AirUpdatePayloadEvent constructor(val key: String,val cmd:Int,val payload: ByteArray? = null)
