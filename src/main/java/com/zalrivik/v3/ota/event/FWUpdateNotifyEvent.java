/*
 * Pairs a device key with an UpdateInfo. Each construction also writes a debug line under the
 * OTA_LOG tag, so creating an instance has a logging side effect.
 */
package com.zalrivik.v3.ota.event;

import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.util.GTLog;

public class FWUpdateNotifyEvent {
    private UpdateInfo mInfo;
    private String key;

    public FWUpdateNotifyEvent(String key, UpdateInfo updateInfo) {
        GTLog.d("OTA_LOG", "FWUpdateNotifyEvent.class------");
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
