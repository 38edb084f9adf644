/*
 * Pairs an image string with its type string, and both are required and non-null.
 */
package com.zalrivik.v3.model

data class GumImage(
    val image: String,
    val type: String
)
