package com.zalrivik.v3.interfaces;

/**
 * This callback takes no arguments, so observers must re-read the device data themselves.
 */
public interface IDeviceDataUpdateObserver {
    /**
     * The device data update.
     */
    void onDeviceDataUpdate();
}
