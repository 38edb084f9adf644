/*
 * Holds a public key and an integer cmd kept private.
 */
package com.zalrivik.v3

class GroupJoinSetEvent (val key : String, private val cmd: Int)
