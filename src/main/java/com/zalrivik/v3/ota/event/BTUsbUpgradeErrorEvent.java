/*
 * Value object pairing an int code with a read byte buffer, a BTPacket and a device key. All are
 * set once by the constructor and exposed by getters; the array is kept by reference, not copied.
 */
package com.zalrivik.v3.ota.event;

import com.zalrivik.v3.luci.BTPacket;

public class BTUsbUpgradeErrorEvent {

    private BTPacket packet;
    private int code;
    private byte[] readBuf;
    private String device_key;

    public BTUsbUpgradeErrorEvent(int code, byte[] readBuf, BTPacket packet, String key) {
        this.code = code;
        this.readBuf = readBuf;
        this.packet = packet;
        device_key = key;

    }

    public String getDevice_key() {
        return device_key;
    }

    public BTPacket getPacket() {
        return packet;
    }

    public int getCode() {
        return code;
    }

    public byte[] getReadBuf() {
        return readBuf;
    }


}
