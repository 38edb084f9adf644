/*
 * Mutable data holder for a hardware version, an integer FB/EC version and a TypeAndVersion list,
 * defaulting to null, zero and empty.
 */
package com.zalrivik.v3.model

data class DeviceFbAndEcData(
        var hw_version: String? = null,
        var fb_ec_version: Int = 0,
        var typeVersionList: List<TypeAndVersion>? = emptyList()

)
