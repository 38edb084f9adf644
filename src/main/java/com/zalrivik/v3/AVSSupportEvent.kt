package com.zalrivik.v3

/**
 * Posted when the device with this key reported whether it supports AVS.
 */
class AVSSupportEvent(val key: String)
