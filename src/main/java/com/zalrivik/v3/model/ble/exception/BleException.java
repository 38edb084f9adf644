/*
 * Pairs a BleExceptionCode with a text, both fixed at construction. The class is abstract and
 * extends no Throwable, so a failure is passed around as a value, not thrown; toString prints both
 * parts.
 */
package com.zalrivik.v3.model.ble.exception;

import com.zalrivik.v3.model.ble.common.BleExceptionCode;

/**
 * Why a BLE operation failed: its category and a description.
 */
public abstract class BleException {
    private final BleExceptionCode code;
    private final String description;

    public BleException(BleExceptionCode code, String description) {
        this.code = code;
        this.description = description;
    }

    public BleExceptionCode getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
