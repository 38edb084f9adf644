/*
 * Groups two AmazonPrduct entries with host, path, locale and setting strings; every field is
 * read-only, nullable and null by default.
 */
package com.zalrivik.v3.model

data class AmazongInfuFull(
    val Zipp: AmazonPrduct? = null,
    val ZippMini: AmazonPrduct? = null,
    val avsHost: String? = null,
    val directivepath: String? = null,
    val eventpath: String? = null,
    val locale: String? = null,
    val loglevel: String? = null,
    val lwaApiHost: String? = null,
    val productsDns: String? = null,
    val redirectUrl: String? = null,
    val validateCertChain: String? = null,
    val wakeWordAgentEnabled: String? = null,
    val codeVerifier: String? = null,
    val codeChallenge: String? = null
)
