package com.zalrivik.v3.model

import java.io.Serializable

/**
 * Alexa meta data
 * @property service alexa
 * @property content Meta data content
 */
data class WifiAiMetaDataContainer(
    val service: String? = null,
    val content: WifiAiMetaDataContent? = null
) : Serializable
