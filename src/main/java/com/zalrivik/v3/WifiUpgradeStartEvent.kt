package com.zalrivik.v3

/**
 * wifi通知来的升级包下载开始回调信息
 */
class WifiUpgradeStartEvent(val device_key: String)
