/*
 * Groups picture lists by guide section; pos_ss is the only read-only list and has no default, so
 * callers must supply it.
 */
package com.zalrivik.v3.model

data class Pics(
    var pos_quick_guide_function_button: List<PosFirstGuide1> = emptyList(),
    var pos_quick_guide_gesture_control: List<PosFirstGuide1> = emptyList(),
    var pos_quick_guide_pairing_mode: List<PosFirstGuide1> = emptyList(),
    var pos_quick_guide_volume_mode: List<PosFirstGuide1> = emptyList(),
    val pos_ss: List<PosS>,
)
