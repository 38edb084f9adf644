/*
 * Serializable link-service status whose string fields default to null and timelimited to zero.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class GumLinkServiceStatus(
    val userid:String?=null,
    val subscription:String?=null,
    val country:String?=null,
    val quality: String?=null,
    val playbackprotocol: String?=null,
    val timelimited: Int = 0
    ): Serializable
