package com.zalrivik.v3

import com.zalrivik.v3.util.DeviceManager

/**
 * Constructing this event with status 3 changes other speakers' updateInfo.
 */
class FileUpgradeStatuseEvent(status: Int, val key: String) {

    var status = 0

    init {
        this.status = status
        // on status 3, pass the status on to all speakers of the same model still at update status 75
        if (status == 3) {
            // Does nothing when no device has this key.
            DeviceManager.getInstance().getDevice(key)?.let { device ->
                val deviceModel = device.model
                DeviceManager.getInstance().getAllSpeakers().forEach {
                    // Matching is by model only, so this key's speaker also qualifies.
                    if ((deviceModel == it.model) && (it.updateInfo.updateStatus == 75)) {
                        it.updateInfo.updateStatus = this.status
                    }

                }
            }
        }
    }

}
