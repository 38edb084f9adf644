/*
 * Carries a verification result as a type, message and integer status.
 */
package com.zalrivik.v3.model

data class GumVerify(
    val type: String,
    val message: String,
    val status: Int
)
