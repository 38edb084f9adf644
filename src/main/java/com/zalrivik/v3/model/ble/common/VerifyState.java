/*
 * Defines three verification states, each with a fixed integer code from 1 to 3.
 */
package com.zalrivik.v3.model.ble.common;

public enum VerifyState {
    VERIFY_IDLE(0x01),
    VERIFY_SCREEN_BUSY(0x02),
    VERIFY_PROCESSING(0x03);

    private final int code;

    VerifyState(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
