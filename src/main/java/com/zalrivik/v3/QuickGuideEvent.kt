/*
 * Describes which quick guide to show, using one of the GUIDE_TYPE codes below plus an optional
 * speaker model and device key.
 */
package com.zalrivik.v3

import com.zalrivik.v3.enums.SpeakerModel

class QuickGuideEvent(
    var type: Int,
    var model: SpeakerModel?,
    var key: String?
){
    companion object {
        /**
         * 0 marks an unknown guide type.
         */
        const val GUIDE_TYPE_UNKNOWN = 0
        const val GUIDE_TYPE_WIFI = 1
        const val GUIDE_TYPE_BT = 2
        const val GUIDE_TYPE_ONEAR = 3
        const val GUIDE_TYPE_TYPEC = 4
        const val GUIDE_TYPE_TRACK_PLUS = 5
        const val GUIDE_TYPE_TRACK = 6
    }
}
