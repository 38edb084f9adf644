/*
 * Pairs a device key and an integer status with the FileUpgradeInfo for a forced update notice.
 */
package com.zalrivik.v3

import com.zalrivik.v3.ota.util.FileUpgradeInfo

class OtaForceUpdateNotifyEvent(
    val deviceKey: String,
    val status: Int,
    val info: FileUpgradeInfo
)
