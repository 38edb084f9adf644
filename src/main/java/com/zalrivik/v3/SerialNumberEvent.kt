/*
 * Carries a serial number string with no device key attached.
 */
package com.zalrivik.v3

class SerialNumberEvent(
    val sn: String
)
