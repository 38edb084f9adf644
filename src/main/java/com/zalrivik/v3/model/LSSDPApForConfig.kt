/*
 * Represents an access point that can be configured as a device entry, named after its network.
 * Its list icon is chosen by matching the network name against speaker model checks. Names that
 * match no model get the same default picture as the Zipp and Band group.
 */
package com.zalrivik.v3.model

import com.zalrivik.R
import com.zalrivik.v3.enums.SpeakerModel

class LSSDPApForConfig(val network: Network) : LSSDPBase() {

    override fun getIconId(): Int {
        // LSSDPBase returns 0 here, so the name-based choice below always runs.
        var protocolId = super.getIconId()
        if (protocolId == 0) {
            // The model is read from the network's name, since the inherited getName is always
            // empty.
            val networkName = network.name ?: ""
            if (SpeakerModel.isEgg2(networkName) || SpeakerModel.isEgg1(networkName)) {
                protocolId = R.drawable.ap_default_mini
            } else if (SpeakerModel.isZipp2(networkName)
                || SpeakerModel.isZipp1(networkName)
                || SpeakerModel.isBand_D(networkName)) {
                protocolId = R.drawable.ap_defaulepic
            } else if (SpeakerModel.isCoco(networkName)) {
                protocolId = R.drawable.product_coco_white_list
            } else {
                // Unrecognised names share the Zipp and Band icon rather than getting one of their
                // own.
                protocolId = R.drawable.ap_defaulepic
            }
        }
        return protocolId
    }

    init {
        setName(network.name)
    }

}
