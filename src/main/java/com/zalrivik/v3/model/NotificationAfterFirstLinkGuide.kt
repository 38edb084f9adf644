/*
 * Wraps the list of guide entries, which is empty by default.
 */
package com.zalrivik.v3.model

data class NotificationAfterFirstLinkGuide(
    val notification_after_first_link_guide: List<NotificationAfterFirstLinkGuideItem> = emptyList()
)
