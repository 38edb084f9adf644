/*
 * Pairs a string key with an integer charging-status value.
 */
package com.zalrivik.v3

class ChargingStatusNotifyEvent(val key: String, val info: Int)
