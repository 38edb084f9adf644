/*
 * Progress and size default to 0, soundspace_position to -10, and the nullable fields to null.
 */
package com.zalrivik.v3

import com.zalrivik.v3.ota.util.FileUpgradeInfo

class FileUpgradeEvent(val progress: Int = 0, val size: Int = 0) {
    var info: FileUpgradeInfo? = null
    var deviceKey: String? = null
    var soundspace_position = -10
}
