/*
 * Integer constants for connection progress, numbered from 1, so a value of 0 matches none of
 * them.
 */
package com.zalrivik.v3.model

object DeviceConnectState4Switch {
    const val DISCONNECT = 1
    const val CONNECTING = 2
    const val CONNECTED = 3
}
