/*
 * A BleException with code OTHER_ERR whose message is the caller's description.
 */
package com.zalrivik.v3.model.ble.exception;

import com.zalrivik.v3.model.ble.common.BleExceptionCode;

public class OtherException extends BleException {

    public OtherException(String description) {
        super(BleExceptionCode.OTHER_ERR, description);
    }
}
