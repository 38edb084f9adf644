/*
 * Pairs a string key with a string result value.
 */
package com.zalrivik.v3

class CurrentLedDisplayLevelEvent(val key: String, val result: String)
