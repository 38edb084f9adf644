/*
 * Holds one mutable record of three text fields and eleven integer counters or times, with no
 * logic of its own.
 */
package com.zalrivik.v3.model

/**
 * Every property has a default, so a no-argument constructor exists; the Int fields start at 0 but
 * still accept null.
 */
data class SoundspacesBean(
    var groupid: String? = null,
    var currentchannel: String? = null,
    var currentmode: String? = null,
    var setlchannelcount: Int? = 0,
    var devicecancelcount: Int? = 0,
    var rchanneltime: Int? = 0,
    var appcancelcount: Int? = 0,
    var appsetupcount: Int? = 0,
    var stereotime: Int? = 0,
    var setstereocount: Int? = 0,
    var devicesetupcount: Int? = 0,
    var lchanneltime: Int? = 0,
    var currentdevices: Int? = 0,
    var setrchannelcount: Int? = 0,
)
