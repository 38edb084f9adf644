/*
 * Wraps the list of Channel entries that make up a user configuration.
 */
package com.zalrivik.v3.model

data class GumUserConfig(
    val collection: List<Channel>
)
