/*
 * A BleException carrying code TIMEOUT and a fixed message; takes no arguments.
 */
package com.zalrivik.v3.model.ble.exception;

import com.zalrivik.v3.model.ble.common.BleExceptionCode;

public class TimeoutException extends BleException {
    public TimeoutException() {
        super(BleExceptionCode.TIMEOUT, "Timeout Exception Occurred! ");
    }
}
