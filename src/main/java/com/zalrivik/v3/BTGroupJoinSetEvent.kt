package com.zalrivik.v3

/**
 * Posted when the Bluetooth device with this key joined a group.
 */
class BTGroupJoinSetEvent(val key: String)
