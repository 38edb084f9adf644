/*
 * Carries one verifycode string, which must be given, as it has no default.
 */
package com.zalrivik.v3.model

data class GumUnbind(
    val verifycode: String
)
