/*
 * Holds a key and a non-null info string; plain class, so reference equality.
 */
package com.zalrivik.v3

class DeviceNameGetEvent(val key: String, val info: String)
