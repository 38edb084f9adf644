/*
 * Pairs an optional service string with optional WifiTencentAuthorizeContent, both mutable and
 * defaulting to null.
 */
package com.zalrivik.v3.model

data class WifiWechatAuthorizeResultContainer(
    var service: String? = null,
    var content: WifiTencentAuthorizeContent? = null
)
