package com.zalrivik.v3

/**
 * Asks for the BLE link to the earbuds with this key (their address) to be started.
 */
class AirStartBleEvent(val key: String)
