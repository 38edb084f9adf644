/*
 * Pushes three settings to the node and requests eight values back from it, interleaved in this
 * fixed order. Each step goes through a property's setToDevice or fetchFromDevice.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.model.LSSDPNode

// Pushes the sync settings to the node and fetches its hearing-aid state
internal fun fetchModeByDeviceNode(node: LSSDPNode) {
    node.mldNoiceDetect_SPL.setToDevice(0)
    node.psapModeIndex.fetchFromDevice()
    // Both sync switches are turned on before the volume and level values are fetched.
    node.psapLevelSyncSwitch.setToDevice(true)
    node.psapVolumeSyncSwitch.setToDevice(true)
    node.mPsapVolumeEnable.fetchFromDevice()
    node.psapVolumeIndex.fetchFromDevice()
    node.psapLevelModeVolumeMaxCount.fetchFromDevice()
    node.psapLevelIndex.fetchFromDevice()
    node.psapSpeakerReference.fetchFromDevice()
    node.mLeftAndRightAudiogram.fetchFromDevice()
    node.mPsapHlcVersion.fetchFromDevice()
}
