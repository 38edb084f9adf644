package com.zalrivik.v3

/**
 * The class for notifying bluetooth connection state.
 * @property name The name of the Bluetooth device.
 * @property address The address of the Bluetooth device.
 * @property state The bluetooth connection state.
 */
class BTStateEvent(val name: String?, val address: String, val state: Int)
