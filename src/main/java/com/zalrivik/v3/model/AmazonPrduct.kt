/*
 * Holds a read-only client id, secret and product id, each nullable and null by default.
 */
package com.zalrivik.v3.model

data class AmazonPrduct(
    val clientId: String? = null,
    val clientSecret: String? = null,
    val productsID: String? = null
)
