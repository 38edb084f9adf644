/*
 * A BleException carrying code INITIATED_ERR and a fixed message; takes no arguments.
 */
package com.zalrivik.v3.model.ble.exception;

import com.zalrivik.v3.model.ble.common.BleExceptionCode;

public class InitiatedException extends BleException {
    public InitiatedException() {
        super(BleExceptionCode.INITIATED_ERR, "Initiated Exception Occurred! ");

    }
}
