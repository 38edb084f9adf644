/*
 * Holds one language code and is Serializable for passing in serialized form.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class VoiceCurrentSupportItem(
    var languagecode:String
)  :Serializable{

    companion object {

        /**
         * Uppercase two-letter codes, unlike VoicePromptLanguage's numeric string codes.
         */
        const val WIFI_VOICE_PROMPT_GERMNAY_CODE = "DE"
        const val WIFI_VOICE_PROMPT_ENGLISH_CODE = "EN"
        const val WIFI_VOICE_PROMPT_CHINESE_CODE = "CN"
        const val WIFI_VOICE_PROMPT_JAPANESE_CODE = "JP"

    }
}
