/*
 * Pairs a display title with a type string and names the eight expected type values as constants.
 */
package com.zalrivik.v3.model

import java.io.Serializable

/**
 * Serializable lets instances pass through Java serialization, which requires both String
 * properties to serialize.
 */
class SupportGuide(val title: String, val type: String) : Serializable {

    companion object {
        /**
         * Nothing ties the type property to these values, so any string is accepted.
         */
        const val FEEDBACK_RECORD = "FEEDBACK_RECORD"
        const val FEEDBACK_SEND = "FEEDBACK_SEND"
        const val FEEDBACK_DELETE = "FEEDBACK_DELETE"
        const val QUICK_GUIDE = "QUICK_GUIDE"
        const val MANUAL_GUIDE = "MANUAL_GUIDE"
        const val RENT_GUIDE = "RENT_GUIDE"
        const val FEEDBACK = "FEEDBACK"
        const val CONTACT_US = "CONTACT_US"
    }
}
