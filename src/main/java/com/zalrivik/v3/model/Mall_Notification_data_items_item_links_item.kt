/*
 * Holds one link's url, type and button text; each field defaults to an empty string rather than
 * null.
 */
package com.zalrivik.v3.model

data class Mall_Notification_data_items_item_links_item (

	val url : String ="",
	val type : String="",
	val button_text : String=""
)
