/*
 * Carries a device key, a Player that may be null, and the originally flag for a fetch.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.Player

class PlayerInfoGetEvent(
    val key: String,
    val player: Player?,
    val originally: Boolean
)
