/*
 * Pairs a string key with a string source value.
 */
package com.zalrivik.v3

class CurrentOutputSource(val key: String, val source: String)
