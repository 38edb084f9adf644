/*
 * Pairs each manufacturer with a code string; code is var, so changes are shared process-wide.
 */
package com.zalrivik.v3.model

enum class DeviceManufacturer(var code: String) {
    TREK("CUI_KE"),
    ZALRIVIK("ZALRIVIK"),
    UNKNOWN("")
}
