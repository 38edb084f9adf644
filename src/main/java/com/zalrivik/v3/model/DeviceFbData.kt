/*
 * Mutable data holder for the FF and FB switch states, gain bounds, adjustment steps and current
 * gains, plus integer type and version fields and a description. Every numeric field defaults to
 * zero and the description to an empty string, so a default instance reports both switches as
 * zero.
 */
package com.zalrivik.v3.model

data class DeviceFbData(
        var tyep: Int = 0,
        var version: Int = 0,
        var ff_status: Int = 0,// FF开关状态
        var fb_status: Int = 0,// FB开关状态

        var ff_max: Double = 0.0, //FF增益最大
        var ff_min: Double = 0.0,// FF增益最小
        var ff_step: Double = 0.0,// FF增益调节间隔
        var ff_current: Double = 0.0,//FF当前增益

        var fb_max: Double = 0.0, //FB增益最大
        var fb_min: Double = 0.0,// FB增益最小
        var fb_step: Double = 0.0,// FB增益调节间隔
        var fb_current: Double = 0.0,//FB当前增益
        var des: String? = ""
)
