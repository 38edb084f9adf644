/*
 * As a data class of key and result, its equals, hashCode and toString cover both fields.
 */
package com.zalrivik.v3

data class CurrentVoicePromptLanguageEvent( val key: String, val result: String)
