/*
 * Describes one notification through its text, picture URL, group, links and a maximum notice
 * count.
 */
package com.zalrivik.v3.model

/**
 * Only the record_notice_times and record_dont_remain fields are var, so they can change after
 * construction while every other field stays fixed.
 */
data class Mall_Notification_data_items_item(
    val id: String = "",
    val title: String = "",
    val text: String = "",
    val picture_url: String = "",
    val notice_group: String = "",
    val max_notice_times: Int = 0,
    val can_stop_notice: Boolean = false,
    val links: List<Mall_Notification_data_items_item_links_item>? = null,
    var record_notice_times: Int = 0,
    var record_dont_remain: Boolean = false
)
