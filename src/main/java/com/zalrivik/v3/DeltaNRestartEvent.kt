/*
 * Carries only a device key string.
 */
package com.zalrivik.v3

class DeltaNRestartEvent (
    val device_key: String){}
