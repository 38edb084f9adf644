package com.zalrivik.v3.model

/**
 * 描述：网络状态.
 */
data class NetState(
    val isInternet: Boolean = false,
    val isWifiOnline: Boolean = false,
    val isWifiOffline: Boolean = false,
    val isCellOnline: Boolean = false,
)
