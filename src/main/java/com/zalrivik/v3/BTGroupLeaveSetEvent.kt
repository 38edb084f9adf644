package com.zalrivik.v3

/**
 * Posted when the Bluetooth device with this key left its group.
 */
class BTGroupLeaveSetEvent(val key: String)
