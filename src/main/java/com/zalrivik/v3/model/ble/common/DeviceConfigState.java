/*
 * Three configuration states, each carrying a fixed int code from 1 to 3.
 */
package com.zalrivik.v3.model.ble.common;

public enum DeviceConfigState {
    CONFIG_IDLE(0x1),
    CONFIG_SCREEN_BUSY(0x2),
    CONFIG_PROCESSING(0x3);

    private final int code;

    private DeviceConfigState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
