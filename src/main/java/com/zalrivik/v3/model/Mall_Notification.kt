/*
 * Wraps a single Mall_Notification_data, which has no default and must be supplied.
 */
package com.zalrivik.v3.model

data class Mall_Notification(
    val data: Mall_Notification_data
)
