/*
 * Carries fractional download progress together with the bytes received so far and the total file
 * size.
 */
package com.zalrivik.v3

class OtaDownloadProgressTestEvent(
    val progress: Float,
    val device_key: String,
    val currentSize: Long,
    val fileSize: Long
)
