package com.zalrivik.v3

/**
 * wifi通知来的切换源
 */
class WifiSwitchSourceEvent(val key: String, val info: Boolean)
