/*
 * Holds sign-in tokens, their type and expiry, and the user id; each field defaults to an empty
 * string or zero.
 */
package com.zalrivik.v3.model

data class GumSignin(
    val access_token: String = "",
    val refresh_token: String = "",
    val token_type: String = "",
    val expires_in: Int = 0,
    val userid: String = ""
)
