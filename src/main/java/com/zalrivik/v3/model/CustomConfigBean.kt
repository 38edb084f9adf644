/*
 * Mutable settings holder with two integers and five separate Channel slots, each null until
 * assigned, so any subset may be filled.
 */
package com.zalrivik.v3.model

data class CustomConfigBean(
    var bitmap: Int? = null,
    var rabbits: Int? = null,
    var channel_1: Channel? = null,
    var channel_2: Channel? = null,
    var channel_3: Channel? = null,
    var channel_4: Channel? = null,
    var channel_5: Channel? = null
)
