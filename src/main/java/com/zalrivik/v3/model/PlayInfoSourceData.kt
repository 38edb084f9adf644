/*
 * Serializable source description; preset_available defaults to 1, the other fields to empty.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class PlayInfoSourceData(
    val name: String = "",
    val ref: String = "",
    val service: String = "",
    val username: String = "",
    val preset_available: Int = 1
): Serializable {
    /**
     * True if ref, service or name is empty.
     */
    fun isEmpty(): Boolean {
        return ref == "" || service == "" || name == ""
    }
}
