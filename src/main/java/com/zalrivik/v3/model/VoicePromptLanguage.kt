/*
 * Pairs a name with a code; both default to empty strings.
 */
package com.zalrivik.v3.model

data class VoicePromptLanguage(
    val name:String = "",
    val code:String = ""
){

    companion object {

        /**
         * Codes are strings: "0" turns prompts off, "1" to "4" each name a language.
         */
        const val WIFI_VOICE_PROMPT_OFF = "0"
        const val WIFI_VOICE_PROMPT_CHINESE = "1"
        const val WIFI_VOICE_PROMPT_ENGLISH = "2"
        const val WIFI_VOICE_PROMPT_GERMNY = "3"
        const val WIFI_VOICE_PROMPT_JAPANESE = "4"

    }
}
