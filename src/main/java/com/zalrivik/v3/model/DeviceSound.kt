/*
 * Records which sound effects a device supports and the sound mode it is in now, and answers
 * support queries through a mutable Capability object.
 */
package com.zalrivik.v3.model

/**
 *
 * 设备音效能力与当前音效模式
 *
 */

class DeviceSound(
        val wind: Boolean,
        val tt: Boolean,
        val ancAuto: Boolean,
        val ancManual: Boolean,
        val karaoke: Boolean,
        val current: Mode
) {
    /**
     * Built once from the constructor flags, so reassigning this or its var fields changes what
     * every isSupport method reports, while wind, tt and the other constructor values stay as
     * passed.
     */
    var capability = Capability(wind, tt, ancAuto, ancManual, karaoke)
    var currentMode = current

    fun isSupportWind(): Boolean {
        return capability.supportWind
    }

    fun isSupportTT(): Boolean {
        return capability.supportTT
    }

    fun isSupportANCAuto(): Boolean {
        return capability.supportANCAuto
    }

    fun isSupportANCManual(): Boolean {
        return capability.supportANCManual
    }

    fun isSupportKaraoke(): Boolean {
        return capability.supportKaraoke
    }

    data class Capability(
            var supportWind: Boolean,
            var supportTT: Boolean,
            var supportANCAuto: Boolean,
            var supportANCManual: Boolean,
            var supportKaraoke: Boolean
    )

    enum class Mode {
        /**
         * None stands for no active effect; nothing ties currentMode to capability, so it can hold
         * a mode whose support flag is false.
         */
        None, Wind, TalkThrough, ANCAuto, ANCManual, Karaoke
    }
}
