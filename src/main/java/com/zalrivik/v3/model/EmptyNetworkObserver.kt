/*
 * A NetworkObserver that always reports online; its shutdown does nothing.
 */
package com.zalrivik.v3.model

class EmptyNetworkObserver : NetworkObserver {
    override fun isOnline(): Boolean = true

    override fun shutdown() {}
}
