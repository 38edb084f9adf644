/*
 * Forwards every broadcast it receives to the observer given at construction, without looking at
 * the intent. Which broadcasts arrive depends on the filter used at registration.
 */
package com.zalrivik.v3.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;

/**
 * Hands the local broadcast "com.zalrivik.v3.DEVICE_DATAUPDATE" of a speaker to its observer.
 */
public class DeviceDataUpdateReceiver extends BroadcastReceiver {
    /**
     * Must not be null, because onReceive calls it without a check.
     */
    private final IDeviceDataUpdateObserver observer;

    public DeviceDataUpdateReceiver(IDeviceDataUpdateObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        observer.onDeviceDataUpdate();
    }
}
