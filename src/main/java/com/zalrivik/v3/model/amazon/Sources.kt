/*
 * One source entry: an optional size string and a URL that can never be null.
 */
package com.zalrivik.v3.model.amazon

data class Sources(
    var size: String? = null,
    var url: String = ""
)
