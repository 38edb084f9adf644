/*
 * Carries an integer progress and an integer size for a file upgrade on one device.
 */
package com.zalrivik.v3

class OtaFileUpgradeEvent(
    val progress: Int,
    val size: Int,
    val deviceKey: String
)
