/*
 * Holds a required device key and firmware number plus an optional LSSDPNode; not Serializable.
 */
package com.zalrivik.v3.model

data class WifiOtaDataForRestart(var deviceKey: String, var deviceFirmNumber: Int, var deviceBackup: LSSDPNode?)
