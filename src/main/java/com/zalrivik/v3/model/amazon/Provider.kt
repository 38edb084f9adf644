/*
 * Pairs an optional Logo with an optional provider name, both mutable.
 */
package com.zalrivik.v3.model.amazon

data class Provider(
    var logo: Logo? = null,
    var name: String? = null
)
