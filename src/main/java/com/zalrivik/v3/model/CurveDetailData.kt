/*
 * Mutable holder whose fields all have defaults, so it can be built with no arguments; type_code
 * starts at 0, not null.
 */
package com.zalrivik.v3.model

data class CurveDetailData(
    var type_name: String? = null,
    var type_code: Int? = 0,
    var content: List<Content>? = emptyList()
)
