/*
 * Serializable data class holding a list of ProviderLogoSources, empty by default.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class AvsArt(
    val sources: List<ProviderLogoSources> = emptyList()
): Serializable
