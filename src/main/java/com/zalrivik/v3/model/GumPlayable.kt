package com.zalrivik.v3.model

import com.zalrivik.v3.util.Common

data class GumPlayable(
        //The channel id
        var id: String? = null,

        val userid: String? = null,

        var name: String? = null,

        ///The channel param
        val parameters: GumPlayableParam? = null,

        /// The channel images
        val images: Map<String, String> = emptyMap(),

        ///The channel param hash
        val paramhash: String? = null


) {
    /**
     * Uses the first image value in map order. It is an empty string when there are no images or
     * that URL fails the check.
     */
    val channelIcon : String
        get() {
            return images.values.firstOrNull()?.let {
                if (Common.pictureUrlIsRight(it))
                    it
                else
                    ""

            } ?: ""


        }

}
