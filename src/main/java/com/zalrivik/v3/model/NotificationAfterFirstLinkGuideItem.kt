/*
 * One guide link with its language; both fields default to empty.
 */
package com.zalrivik.v3.model

data class NotificationAfterFirstLinkGuideItem(

    val lang: String = "",
    val url: String = ""

)
