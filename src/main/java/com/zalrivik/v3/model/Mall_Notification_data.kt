/*
 * Carries notification items, a separate total_items count and a list of serial-number regex
 * strings.
 */
package com.zalrivik.v3.model

data class Mall_Notification_data(
    var notice_serial_numbers_regex: List<String>? = null,
    val total_items: Int = 0,
    var items: MutableList<Mall_Notification_data_items_item>? = null
)
