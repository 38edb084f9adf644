/*
 * Pairs a language name with its code; both default to empty strings.
 */
package com.zalrivik.v3.model

data class AvsLanguage(val name: String = "", val code: String = "")
