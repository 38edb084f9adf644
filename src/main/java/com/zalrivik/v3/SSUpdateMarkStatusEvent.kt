/*
 * Carries a device key together with its firmware UpdateInfo.
 */
package com.zalrivik.v3

import com.zalrivik.v3.firmware.UpdateInfo

class SSUpdateMarkStatusEvent(
    val key: String,
    val info:UpdateInfo
)
