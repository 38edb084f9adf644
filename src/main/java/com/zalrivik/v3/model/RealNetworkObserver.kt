/*
 * Reports connectivity changes to a listener and answers whether any network is online.
 * Construction registers two callbacks with the ConnectivityManager, one for the default network
 * and one for networks with internet capability, and both feed the same listener notification.
 * isOnline scans all known networks and accepts one only if it reports both internet and validated
 * capabilities. Registration happens as soon as the object is built, so shutdown is needed to
 * unregister both callbacks.
 */
package com.zalrivik.v3.model

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal class RealNetworkObserver(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkObserver.Listener,
) : NetworkObserver {

    /**
     * Each event only signals that something changed, so the listener has to call isOnline to
     * learn the new state.
     */
    private val networkCallback: NetworkCallback = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            listener.onConnectivityChange()
        }

        override fun onLost(network: Network) {
            listener.onConnectivityChange()
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            listener.onConnectivityChange()
        }
    }

    /** Forwards default network events to [networkCallback]; a callback can be registered only once. */
    private val defaultNetworkCallback: NetworkCallback = object : NetworkCallback() {
        override fun onAvailable(network: Network) = networkCallback.onAvailable(network)

        override fun onLost(network: Network) = networkCallback.onLost(network)

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
            networkCallback.onCapabilitiesChanged(network, networkCapabilities)
    }
    init {

        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerDefaultNetworkCallback(defaultNetworkCallback)
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun isOnline(): Boolean {
        // One connected, validated network is enough, and an empty network list yields false.
        return connectivityManager.allNetworks.any { isOnline(it) }
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(defaultNetworkCallback)
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /** The network is online if it's connected and validated. */
    private fun isOnline(network: Network): Boolean {
        // A null result, as for an unknown or lost network, counts as offline.
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities != null &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
