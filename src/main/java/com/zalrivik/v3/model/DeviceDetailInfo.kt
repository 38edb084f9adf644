/*
 * Mutable data holder for a hardware version, an FbEc value and CurveDetailData entries,
 * defaulting to "", null and an empty list.
 */
package com.zalrivik.v3.model

data class DeviceDetailInfo(
        var hw_version: String? = "",
        var fb_ec: FbEc? = null,
        var list: List<CurveDetailData>? = emptyList()
)
