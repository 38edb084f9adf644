/*
 * Pairs a key with a nullable UpdateInfo; receivers must handle a null value.
 */
package com.zalrivik.v3

import com.zalrivik.v3.firmware.UpdateInfo

class FWUpdateNotifyEvent(val key: String, val mInfo: UpdateInfo?)
