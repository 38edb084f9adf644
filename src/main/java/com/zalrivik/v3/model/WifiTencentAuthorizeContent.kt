/*
 * All fields are nullable; expireTime defaults to 0 while the rest default to null; not
 * Serializable.
 */
package com.zalrivik.v3.model

data class WifiTencentAuthorizeContent(
        var type: String? = null,
        var clientid: String? = null,
        var appId: String? = null,
        var openID: String? = null,
        var expireTime: Long? = 0,
        var accessToken: String? = null,
        var refreshToken: String? = null,
        var tvsID: String? = null
)
