/*
 * Serializable provider record with a name, an optional logo, title texts and a media length in
 * milliseconds; the texts default to empty strings.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class AvsProvider(
    val name: String? = "",
    val logo: ProviderLogo? = null,
    val titleSubtext2: String? = "",
    val mediaLengthInMilliseconds: Long = 0L,
    val title: String? = "",
    val titleSubtext1: String? = ""
) : Serializable
