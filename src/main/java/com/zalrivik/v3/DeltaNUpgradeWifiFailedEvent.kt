/*
 * Carries a device key together with integer state and error codes.
 */
package com.zalrivik.v3

class DeltaNUpgradeWifiFailedEvent (
    val device_key: String, val state: Int, val err: Int){}
