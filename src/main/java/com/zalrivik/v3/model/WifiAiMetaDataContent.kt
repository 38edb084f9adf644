package com.zalrivik.v3.model

import java.io.Serializable

/**
 * Alexa meta data content
 * @property productsID Product type ID
 * @property dsn Device unique identifier
 * @property codeChallenge codeChallenge
 * @property productid Product registration ID
 */
data class WifiAiMetaDataContent(
    val codeChallenge: String? = null,
    val dsn: String? = null,
    val productid: String? = null,
    val productsID: String? = null
) : Serializable
