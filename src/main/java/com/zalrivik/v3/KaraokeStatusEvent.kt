/*
 * Pairs a string key with a Boolean on flag, both read-only.
 */
package com.zalrivik.v3

class KaraokeStatusEvent(val key: String,val on:Boolean)
