/*
 * Holds token details for a user, device, scope and client; all six fields are required strings,
 * expires included.
 */
package com.zalrivik.v3.model

data class GumToken(
    val userid: String,
    val deviceid: String,
    val scope: String,
    val client_id: String,
    val oem: String,
    val expires: String
)
