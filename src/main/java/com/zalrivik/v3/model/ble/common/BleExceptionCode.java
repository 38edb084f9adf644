/*
 * Failure categories for BLE operations: timeout, connection, GATT, initiation and other errors.
 */
package com.zalrivik.v3.model.ble.common;

public enum BleExceptionCode {
    TIMEOUT,
    CONNECT_ERR,
    GATT_ERR,
    INITIATED_ERR,
    OTHER_ERR
}
