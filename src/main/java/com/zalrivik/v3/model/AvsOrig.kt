/*
 * Serializable media record that groups provider, art and background parts with title and header
 * texts and a length in milliseconds.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class AvsOrig(
    val provider: AvsProvider? = null,
    val art: AvsArt? = null,
    val titleSubtext2: String? = null,
    val mediaLengthInMilliseconds: Long = 0,
    val background: OrigBackground? = null,
    val title: String? = "",
    val header: String? = "",
    val headerSubtext1: String? = "",
    val titleSubtext1: String? = ""
) : Serializable
