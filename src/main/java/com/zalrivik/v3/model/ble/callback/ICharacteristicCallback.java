/*
 * Adds a success path carrying raw bytes to the BLE failure callback.
 */
package com.zalrivik.v3.model.ble.callback;

public interface ICharacteristicCallback extends IBleCallback {
    void onSuccess(byte[] data);
}
