package com.zalrivik.v3

/**
 * Posted when the classic Bluetooth link to the device with this name and address is up.
 */
class BTConnectInfoEvent(val name: String, val address: String)
