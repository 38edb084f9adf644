/*
 * Mutable ambience settings: by default start components are 255,255,0, end components 0,255,255,
 * and the string fields empty or null.
 */
package com.zalrivik.v3.model

data class AmbienceMode1(
    var ambienceSpeed: Int = 3,
    var colorTemperature: Int? = 1,
    var startR: Int = 255,
    var startG: Int = 255,
    var startB: Int = 0,
    var endR: Int = 0,
    var endG: Int = 255,
    var endB: Int = 255,
    var startRGB: String = "",
    var endRGB: String = "",
    var byteArrayToStr: String? = null
)
