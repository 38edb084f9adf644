package com.zalrivik.v3.model

/**
 * Alexa authorization request speaker returns container
 * @property service alexa
 * @property content Alexa authorization content
 */
data class WifiAvsAuthorizeResultContainer(
    var service: String? = null,
    var content: WifiAvsAuthorizeContent? = null
)
