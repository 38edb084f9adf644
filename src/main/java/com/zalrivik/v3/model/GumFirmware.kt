/*
 * Data holder of two Boolean flags and six strings, with generated equals and copy.
 */
package com.zalrivik.v3.model

data class GumFirmware(
        val mandatory: Boolean,
        val skipable: Boolean,
        val downloadurl: String,
        val region: String,
        val version: String,
        val devicetype: String,
        val md5: String,
        val releasenotes: String)
