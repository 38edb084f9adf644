package com.zalrivik.v3

/**
 * Posted when the BLE link to the earbuds with this key was lost.
 */
class AirLoseBleEvent(val key: String)
