/*
 * Holds a device type plus twenty nullable EqList slots, five each for ws, es, pp and mp; all
 * default to null and are var, so they can be filled after construction.
 */
package com.zalrivik.v3.model

data class DeviceItem(
    val device_type: String,
    var ws1: EqList? = null,
    var ws2: EqList? = null,
    var ws3: EqList? = null,
    var ws4: EqList? = null,
    var ws5: EqList? = null,
    var es1: EqList? = null,
    var es2: EqList? = null,
    var es3: EqList? = null,
    var es4: EqList? = null,
    var es5: EqList? = null,
    var pp1: EqList? = null,
    var pp2: EqList? = null,
    var pp3: EqList? = null,
    var pp4: EqList? = null,
    var pp5: EqList? = null,
    var mp1: EqList? = null,
    var mp2: EqList? = null,
    var mp3: EqList? = null,
    var mp4: EqList? = null,
    var mp5: EqList? = null
)
