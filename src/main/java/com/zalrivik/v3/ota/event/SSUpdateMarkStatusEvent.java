/*
 * Holds a device key and an UpdateInfo, both set once by the constructor and read only through
 * getters.
 */
package com.zalrivik.v3.ota.event;

import com.zalrivik.v3.firmware.UpdateInfo;

public class SSUpdateMarkStatusEvent {
    private UpdateInfo mInfo;
    private String key;

    public SSUpdateMarkStatusEvent(String key, UpdateInfo updateInfo) {
        this.key = key;
        mInfo = updateInfo;
    }

    public UpdateInfo getInfo() {
        return mInfo;
    }

    public String getKey() {
        return key;
    }
}
