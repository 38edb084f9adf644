/*
 * Bundles device configuration fields into a Serializable data class so instances can pass through
 * Java serialization.
 */
package com.zalrivik.v3.model

import java.io.Serializable

/**
 * Only version_type, releasenotes and upgradeseconds are mutable, and version_type defaults to
 * "official".
 */
data class GumDeviceConfigV2(
    val mandatory: Boolean,
    val skipable: Boolean,
    val downloadurl: String,
    val region: String,
    val version: String,
    val devicetype: String,
    var version_type: String = "official",
    val md5: String,
    var releasenotes: String,
    var upgradeseconds: Int,
    val macUpperLimit: String,
    val macLowerLimit: String,
    val sessionid: String
) : Serializable
