/*
 * Holds one owner extent and a list of user extents, both nullable and defaulting to null.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class WifiDeviceOwnerFullExtent(var owner: WifiDeviceOwnerItemExtent? = null, var user: List<WifiDeviceOwnerItemExtent>? = null): Serializable
