/*
 * Wraps an optional list of Sources entries, in the same shape as Art.
 */
package com.zalrivik.v3.model.amazon

data class Background(
    var sources: List<Sources>? = null
)
