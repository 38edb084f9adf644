package com.zalrivik.v3

/**
 * Asks for the BLE link to the earbuds with this key (their address) to be stopped.
 */
class AirStopBleEvent(val key: String)
