/*
 * Immutable value pairing the lrbs and detail strings; equality compares both fields.
 */
package com.zalrivik.v3.util

data class DeviceEventItem_sn(
    val lrbs: String,
    val detail: String
) {
}
