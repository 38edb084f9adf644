package com.zalrivik.v3

import com.zalrivik.v3.util.DeviceManager

/**
 * The class for setting the playback status; also updates the device's play status.
 * @property key The standard identification ID of the event.
 * @property currPlay The current playback status.
 */
class BTPlayControlEvent(val key:String,val currPlay: Boolean)
{
    /**
     * Building the event changes the device's play status: playing stores 0, otherwise 1. An
     * unknown key changes nothing.
     */
    init {
        val abstractSpeakerDevice =  DeviceManager.getInstance().getDevice(key)
        abstractSpeakerDevice?.let {
            if (currPlay){
                abstractSpeakerDevice._setPlayStatus(0)
            }else{
                abstractSpeakerDevice._setPlayStatus(1)
            }
        }
    }
}
