/*
 * Carries an integer download progress value for the device identified by device_key.
 */
package com.zalrivik.v3

class OtaDownloadProgressEvent(
    val progress: Int,
    val device_key: String
)
