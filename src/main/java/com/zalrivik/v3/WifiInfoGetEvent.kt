/*
 * Pairs a device key with one integer value, plus a default constant.
 */
package com.zalrivik.v3

/**
 * wifi通过api信道获取到的设备信息
 */
class WifiInfoGetEvent(val key: String, val info: Int) {
    companion object {
        const val DEFAULT_SIGNAL_STRENGTH = 99
    }

}
