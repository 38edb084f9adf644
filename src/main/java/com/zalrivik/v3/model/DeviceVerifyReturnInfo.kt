/*
 * Holds a device verification reply made of a device ID, a code and a nested status that can be
 * replaced later.
 */
package com.zalrivik.v3.model

data class DeviceVerifyReturnInfo(
    val DeivceID: String? = null,
    var status: DeviceVerifyRetStatus? = null,
    val code: String? = null
) {

    /**
     * Prints the nested status through its own toString, so the output embeds its braces or null.
     */
    override fun toString(): String {
        val result = StringBuilder("DeviceVerifyReturnInfo:{")
            .append("DeivceID:$DeivceID; ")
            .append("code:$code; ")
            .append("status:$status")
            .append("}")
        return result.toString()
    }
}
