/*
 * Carries a status code, type and message, all required.
 */
package com.zalrivik.v3.model

data class GumReqBody(
    val mesasge: String,
    val status: Int,
    val type: String,
)
