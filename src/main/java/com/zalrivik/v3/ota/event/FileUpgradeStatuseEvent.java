/*
 * Status event for a device key whose two-argument constructor can also change shared device
 * state. With status 3 it looks the key up in DeviceManager and rewrites the update status of
 * matching speakers. The no-argument constructor and setStatuse skip that step, so only the
 * two-argument constructor triggers the propagation.
 */
package com.zalrivik.v3.ota.event;

import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;

public class FileUpgradeStatuseEvent {
    private String key;
    private int status;

    public FileUpgradeStatuseEvent() {
    }


    public FileUpgradeStatuseEvent(int statuse, String key) {
        status = statuse;
        this.key = key;

        // on status 3, pass it on to every speaker of the same model whose update status is 75
        if(statuse == 3){
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
            // An unknown key gives null here, and the propagation is skipped; the event still
            // carries status and key.
            if(device != null){
                SpeakerModel model = device.getModel();
                for (AbstractSpeakerDevice abstractSpeakerDevice : DeviceManager.getInstance().getAllSpeakers()) {
                    // Models are compared by reference with ==. Only speakers currently at exactly
                    // 75 are changed, and each is set to 3.
                    if(model == abstractSpeakerDevice.getModel() && abstractSpeakerDevice.getUpdateInfo().getUpdateStatus() == 75){
                        abstractSpeakerDevice.getUpdateInfo().setUpdateStatus(statuse);
                    }
                }
            }
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getStatuse() {
        return status;
    }

    public void setStatuse(int statuse) {
        status = statuse;
    }


}
