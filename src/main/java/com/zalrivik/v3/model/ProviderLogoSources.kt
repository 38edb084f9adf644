/*
 * Serializable pair of nullable size and url strings describing one logo source.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class ProviderLogoSources(
    val size : String? = "",
    val url : String? = ""
) : Serializable
