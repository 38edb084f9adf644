package com.zalrivik.v3.model

interface NetworkObserver {

    fun isOnline(): Boolean
    fun shutdown()

    /**
     * The callback carries no state, so a listener must call isOnline() itself to learn the new
     * connectivity.
     */
    interface Listener {
        fun onConnectivityChange()
    }
}
