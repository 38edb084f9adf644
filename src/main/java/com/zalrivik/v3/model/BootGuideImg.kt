/*
 * Holds large, middle, small and button image URLs along with app, web and fallback link targets,
 * all as non-null strings.
 */
package com.zalrivik.v3.model

/**
 * Only imageurlButton has a default (empty), so callers may leave it out.
 */
data class BootGuideImg(
        var imageurlLarge: String,
        var imageurlMiddle: String,
        var imageurlSmall: String,
        val appName: String,
        val appUrl: String,
        var webUrl: String,
        val content: String,
        var defaultLastWebUrl: String,
        var defaultLastAppUrl: String,
        var defaultLastAppName: String,
        var weixinMiniProgramPath: String,
        var imageurlButton: String = "",
)
