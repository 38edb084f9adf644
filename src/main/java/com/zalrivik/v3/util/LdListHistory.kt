/*
 * Mutable holder pairing a string-keyed map of LSSDPFake values with a Long.
 */
package com.zalrivik.v3.util

import com.zalrivik.v3.model.LSSDPFake

data class LdListHistory(
    var list: Map<String, LSSDPFake>,
    var tsLong: Long
)
