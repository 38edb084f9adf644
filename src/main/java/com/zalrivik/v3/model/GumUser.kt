/*
 * Holds one user's profile and consent flags; every property has a default, so any subset can be
 * given.
 */
package com.zalrivik.v3.model

data class GumUser(
    val email: String? = null,
    val userid: String = "",
    val config: Map<String, String> = mapOf(),
    val imageuri: String? = null,
    private val lastname: String? = null,
    val updated: String = "",
    private val firstname: String? = null,
    val mobilenumber: String = "",
    val countrycode: String = "",
    val contactemail: String = "",
    val linkedservices: List<String>? = null,
    var crmemailallowed: Boolean = false,
    var crmpushallowed: Boolean = false,
    var locationallowed: Boolean = false
) {
    /**
     * Both name getters turn a missing private name into an empty string, never null.
     */
    fun getNonNullFirstName() = firstname ?: ""
    fun getNonNullLastName() = lastname ?: ""
}
