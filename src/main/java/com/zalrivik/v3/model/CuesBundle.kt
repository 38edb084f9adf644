/*
 * Holds a file's MD5 string and URL as two required, immutable values.
 */
package com.zalrivik.v3.model

data class CuesBundle(
    val file_md5: String,
    val file_url: String
)
