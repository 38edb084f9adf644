/*
 * Pairs a subscription with a user id, both nullable.
 */
package com.zalrivik.v3.model

data class GumServiceAccount(
    val subscription: String? = null,
    val userid: String? = null
)
