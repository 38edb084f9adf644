/*
 * One scrap status entry; Gson uses the property names as JSON keys.
 */
package com.zalrivik.v3.util

data class DeviceScrapEventItem(val sn: String, val lrbs: String, val is_scrap: Boolean)
