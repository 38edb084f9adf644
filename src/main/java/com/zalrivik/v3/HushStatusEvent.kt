/*
 * Pairs a string key with a Boolean talkStatus flag, both read-only.
 */
package com.zalrivik.v3

class HushStatusEvent(val key: String,val talkStatus:Boolean)
