/*
 * Bundles service channels, country code and login options; only services defaults to a non-null
 * value.
 */
package com.zalrivik.v3.model

data class GumConfig(
        val services: List<MusicChannel> = emptyList(),
        val countrycode: String? = null,
        val loginproviders: List<LoginProviderBean>? = null,
        val nativelogin: NativeLoginBean? = null,
        val customconfig: CustomConfigBean? = null
)
