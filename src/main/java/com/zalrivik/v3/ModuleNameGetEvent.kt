/*
 * Carries a key and a nullable SpeakerModel; parseData turns a numeric string code into a model.
 */
package com.zalrivik.v3

import com.zalrivik.v3.enums.SpeakerModel

class ModuleNameGetEvent(val key: String, val info: SpeakerModel?) {
    companion object {
        /**
         * JvmStatic lets Java callers use ModuleNameGetEvent.parseData without going through
         * Companion.
         */
        @JvmStatic
        fun parseData(value :String): SpeakerModel? {
            // Matching is exact string equality, so an unknown code such as "999" returns EGG, the
            // same as "200"; the result is never null.
            return when (value) {
                "100" -> SpeakerModel.COCO
                "200" -> SpeakerModel.EGG
                "210" -> SpeakerModel.EGG2
                "300" -> SpeakerModel.ZIPP2
                "310" -> SpeakerModel.ZIPP2REAL
                "330" -> SpeakerModel.ZIPP3REAL
                else -> SpeakerModel.EGG
            }
        }
    }

}
