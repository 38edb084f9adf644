/*
 * Immutable release-metadata record with no defaults, so every field must be supplied at
 * construction; all fields are strings except the two booleans mandatory and upgrade.
 */
package com.zalrivik.v3.model

data class GumAppFirmware(
        val downloadurl: String,
        val mandatory: Boolean,
        val md5: String,
        val updated: String,
        val appstorelink: String,
        val devicemanufacturer: String,
        val created: String,
        val devicename: String,
        val releasenotes: String,
        val region: String,
        val upgrade: Boolean,
        val latest: String,
        val version: String,
        val appstore: String,
        val platformversion: String,
        val packagename: String,
        val platform: String
)
