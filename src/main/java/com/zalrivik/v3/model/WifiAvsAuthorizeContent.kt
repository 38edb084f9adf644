package com.zalrivik.v3.model

/**
 * Alexa authorization request speaker return data
 * @property client_id The id parameter to complete the Alexa login request
 * @property redirect_uri Alexa will jump back to the content after authorization
 * @property code authorization code
 */
data class WifiAvsAuthorizeContent(
    var client_id: String? = null,
    var redirect_uri: String? = null,
    var code: String? = null
)
