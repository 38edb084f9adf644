package com.zalrivik.v3.model

/**
 * Both values are in pixels, not dp.
 */
data class ScreenBean(
    /** 屏幕宽度，用来指定单位为 px */
    var widthpx: Long,
    /** 屏幕高度，用来指定单位为 px */
    var heightpx: Long

)
