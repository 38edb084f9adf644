package com.zalrivik.v3

/**
 * 蓝牙A2DP连接状态变化事件
 */
class BtA2dpStateChangeEvent(val isConnected: Boolean) {
}
