/*
 * Holds mutable fields for a playable item: art, background, provider, titles and media length.
 * getPicUrl reads only art, and several setters are private.
 */
package com.zalrivik.v3.model.amazon

class PlayObjectAmazon {
    var art: Art? = null
        private set
    var background: Background? = null
    var header: String? = null
    var mediaLengthInMilliseconds = 0
    var provider: Provider? = null
    var title: String? = null
    var titleSubtext1: String? = null
        private set
    var titleSubtext2: String? = null
        private set

    // URL of the last art source, or "" when there is none
    fun getPicUrl(): String {
        // A null art, a null list or an empty list falls through to the fallback. With three
        // sources, the last index is 2.
        if (art != null && art!!.sources != null && art!!.sources!!.size > 0) {
            val mSources = art!!.sources
            return mSources!![mSources.size - 1].url
        }
        return ""
    }
}
