/*
 * Holds a verification status with its begin, end and remaining values as nullable strings, where
 * only begin can be reassigned.
 */
package com.zalrivik.v3.model

data class DeviceVerifyRetStatus(
    val status: String? = null,
    var begin: String? = null,
    val end: String? = null,
    val remaining: String? = null
) {
    /**
     * Replaces the generated data-class text with fixed-order, semicolon-separated fields; a null
     * field prints as null.
     */
    override fun toString(): String {
        val result = StringBuilder("DeviceVerifyRetStatus:{")
            .append("status:$status; ")
            .append("begin:$begin; ")
            .append("end:$end; ")
            .append("remaining:$remaining")
            .append("}")
        return result.toString()
    }
}
