/*
 * Nullable id, name, token, role and channel-sum preset, all defaulting to null.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class WifiDeviceOwnerItem(var id: String? = null, var name : String? = null, var token: String? = null, var role: String? = null, var preset: WifiDeviceChannelSum? = null): Serializable {
    companion object {
        /**
         * The role field is a plain String, so nothing limits it to these constants.
         */
        const val OWNER = "owner"
        const val USER  = "user"
    }
}
