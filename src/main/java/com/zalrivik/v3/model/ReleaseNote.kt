/*
 * Serializable release note body text paired with its language code.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class ReleaseNote(val lang: String, val body: String) : Serializable
