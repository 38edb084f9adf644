/*
 * Holds a mutable client_id and uri pair, both defaulting to null.
 */
package com.zalrivik.v3.model

data class GumServiceLoginUrl(
    var client_id: String? = null,
    var uri: String? = null,
)
