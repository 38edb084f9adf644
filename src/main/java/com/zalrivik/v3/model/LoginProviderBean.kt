/*
 * Mutable holder of a login provider's id, name and scope list.
 */
package com.zalrivik.v3.model

data class LoginProviderBean(
    var id: String? = null,
    var name: String? = null,
    var scope: MutableList<String>? = null,
)
