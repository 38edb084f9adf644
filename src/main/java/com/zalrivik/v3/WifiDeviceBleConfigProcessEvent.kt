/*
 * Carries one device and a numeric status code for a step of network setup, and turns the code
 * into readable text when the object is built.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.ble.model.DeviceForOperator

/**
 * wifi传来的过程回调
 */
data class WifiDeviceBleConfigProcessEvent(
    val deviceForConfig: DeviceForOperator,
    val status: Int
) {
    companion object {
        const val SUCCESS = 0
        const val PASS_ERROR = 1
        const val AP_REJECT = 2
        const val TIMEOUT = 3
        const val UNKNOWN_ERROR = 4
        const val BLE_COMM_ERROR = -1
    }

    /**
     * Worked out once, at construction, from status. Any code outside the six constants, such as
     * 7, gives an empty string.
     */
    val resultInfoStr: String = when (status) {
        SUCCESS -> {
            "wifi success"
        }
        BLE_COMM_ERROR -> {
            "communication error"
        }
        PASS_ERROR -> {
            "password error"
        }
        AP_REJECT -> {
            "ap reject"
        }
        TIMEOUT -> {
            "timeout"
        }
        UNKNOWN_ERROR -> {
            "unknown error"
        }
        else -> {
            ""
        }
    }
}
