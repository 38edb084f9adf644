/*
 * Mutable data holder wrapping one optional AncDebug value, null by default.
 */
package com.zalrivik.v3.model

data class DeviceDebugAncModel(var anc_debug: AncDebug? = null)
