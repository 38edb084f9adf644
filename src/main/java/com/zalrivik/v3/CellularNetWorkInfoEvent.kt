/*
 * Carries a string info value, and its companion supplies the string constants CONNECTED and
 * DISCONNECTED.
 */
package com.zalrivik.v3

/**
 * 蜂窝数据连接事件
 */
class CellularNetWorkInfoEvent(val info: String) {
    companion object {
        const val CONNECTED = "CONNECTED"
        const val DISCONNECTED = "DISCONNECTED"
    }
}
