/*
 * Serializable wrapper around a non-null list of logo sources, empty by default.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class ProviderLogo (
    val sources : List<ProviderLogoSources> = emptyList()
):Serializable
