/*
 * Base callback through which BLE operations report a failure as a BleException.
 */
package com.zalrivik.v3.model.ble.callback;

import com.zalrivik.v3.model.ble.exception.BleException;

public interface IBleCallback {
    void onFailure(BleException exception);
}
