/*
 * Nullable id, name, preset and token, all defaulting to null; here preset is a plain String.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class WifiDeviceOwnerItemExtent(var id: String? = null, var name : String? = null, var preset: String?= null, var token: String? = null): Serializable {
    companion object {
        const val OWNER = "owner"
        const val USER  = "user"
    }
}
