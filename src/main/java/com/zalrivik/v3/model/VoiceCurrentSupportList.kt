/*
 * Wraps a nullable list of VoiceCurrentSupportItem entries, defaulting to null.
 */
package com.zalrivik.v3.model

data class VoiceCurrentSupportList(
    var capabilities:List<VoiceCurrentSupportItem>? = null
)
