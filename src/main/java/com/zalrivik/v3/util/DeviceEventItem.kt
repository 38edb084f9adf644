/*
 * Holds one device event's id, lrbs value and detail text.
 */
package com.zalrivik.v3.util

data class DeviceEventItem(
    val event_id: Int, val lrbs: String, val detail: String
) {


}
