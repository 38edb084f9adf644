/*
 * Serializable ref, service and type values.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class PlayInfoParameters(
    val ref: String = "",
    val service: String = "",
    val type: String = ""
) : Serializable {
    /**
     * True if ref or service is empty; type is not checked.
     */
    fun isEmpty(): Boolean {
        return ref == "" || service == ""
    }
}
