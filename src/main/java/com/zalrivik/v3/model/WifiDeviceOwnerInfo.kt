/*
 * Pairs a required owner item with a nullable notouch flag.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class WifiDeviceOwnerInfo(var userinfo: WifiDeviceOwnerItem, var notouch: Boolean?): Serializable
