/*
 * Wraps an info string; CONNECTED and DISCONNECTED are the named values offered.
 */
package com.zalrivik.v3

class SystemNetWorkInfoEvent(val info: String) {
    companion object {
        const val CONNECTED = "CONNECTED"
        const val DISCONNECTED = "DISCONNECTED"
    }
}
