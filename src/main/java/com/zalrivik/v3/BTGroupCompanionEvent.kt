package com.zalrivik.v3

/**
 * Posted when the companion (TWS) state of the Bluetooth device with this key changed.
 */
class BTGroupCompanionEvent(val key: String)
