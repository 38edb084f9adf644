/*
 * Reports upgrade progress and total size, both as floats, for one device key.
 */
package com.zalrivik.v3

class BTUsbUpgradeProgressEvent(val progress: Float, val size: Float, val device_key: String)
