/*
 * Each new event writes its state into the shared currentState, which holds CONNECTED until the
 * first event.
 */
package com.zalrivik.v3

import android.net.NetworkInfo

/**
 * wifi连接状态
 */
class WifiStateEvent(val state: NetworkInfo.DetailedState) {
    companion object {
        @JvmStatic
        var currentState: NetworkInfo.DetailedState = NetworkInfo.DetailedState.CONNECTED
    }
    init {
        currentState=state
    }
}
