package com.zalrivik.v3

/**
 * wifi通知来的升级包下载回调信息
 */
class WifiUpgradeProgressEvent(val progress: Float, val size: Float, val device_key: String)
