/*
 * Wraps a list of GumSupportItem entries; the list must be given, as it has no default.
 */
package com.zalrivik.v3.model

data class GumSupport(
    val items: List<GumSupportItem>
)
