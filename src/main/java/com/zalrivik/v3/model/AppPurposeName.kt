/*
 * Two nullable text fields, zhCn and enUs, both defaulting to an empty string.
 */
package com.zalrivik.v3.model

data class AppPurposeName(
    var zhCn: String? = "",
    var enUs: String? = ""
)
