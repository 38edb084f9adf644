// Stand-in for the earbud SDK: link protocols, as bits of a mask.
package com.lorvevel.sdk.api.utils;

public enum ConnectionProtocol {
    PROTOCOL_BLE(0x01), PROTOCOL_SPP(0x02);

    private final int value;

    ConnectionProtocol(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
