/*
 * Wraps an optional list of Sources entries, each giving a size and URL.
 */
package com.zalrivik.v3.model.amazon

data class Art(
    var sources: List<Sources>? = null
)
