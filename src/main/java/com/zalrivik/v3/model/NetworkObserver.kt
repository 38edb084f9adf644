/*
 * Defines a network watcher and builds one on ConnectivityManager: the callback registered at
 * creation turns network events into onChange, while isOnline checks the active network when
 * called.
 */
package com.zalrivik.v3.model

interface NetworkObserver {

    fun isOnline(): Boolean
    fun shutdown()

    interface Listener {
        fun onConnectivityChange()
    }
}

/**
 * Watches the phone's networks and calls onChange whenever one comes, goes or changes what it
 * offers; shutdown() stops watching.
 */
fun NetworkObserver(context: android.content.Context, onChange: () -> Unit): NetworkObserver {
    val cm = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    val callback = object : android.net.ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: android.net.Network) = onChange()
        override fun onLost(network: android.net.Network) = onChange()
        override fun onCapabilitiesChanged(network: android.net.Network, caps: android.net.NetworkCapabilities) = onChange()
    }
    // The request uses the builder's default capabilities, so events may come from networks other
    // than the active one.
    cm.registerNetworkCallback(android.net.NetworkRequest.Builder().build(), callback)
    return object : NetworkObserver {
        // True only if the active network is validated; with no active network the capabilities
        // are null, so the result is false.
        override fun isOnline(): Boolean =
            cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true

        override fun shutdown() = cm.unregisterNetworkCallback(callback)
    }
}
