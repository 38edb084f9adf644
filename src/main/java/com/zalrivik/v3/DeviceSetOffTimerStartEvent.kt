/*
 * Same fields as DeviceSetOffTimerEvent, a key plus Int info, but a distinct type.
 */
package com.zalrivik.v3

class DeviceSetOffTimerStartEvent(val key: String, val info: Int)
