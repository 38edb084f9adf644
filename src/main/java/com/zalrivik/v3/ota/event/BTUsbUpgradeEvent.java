/*
 * Value object holding a length, a read byte buffer, a BTPacket and a device key, fixed by the
 * constructor and exposed only by getters. The buffer is stored by reference, so later writes to
 * the passed array show through getReadBuf.
 */
package com.zalrivik.v3.ota.event;

import com.zalrivik.v3.luci.BTPacket;

public class BTUsbUpgradeEvent {
    private BTPacket packet;
    private int length;
    private byte[] readBuf;
    private String device_key;

    public BTUsbUpgradeEvent(int length, byte[] readBuf, BTPacket packet, String key) {
        this.length = length;
        this.readBuf = readBuf;
        this.packet = packet;
        device_key = key;


    }

    public BTPacket getPacket() {
        return packet;
    }

    public int getLength() {
        return length;
    }

    public byte[] getReadBuf() {
        return readBuf;
    }

    public String getDevice_key() {
        return device_key;
    }

}
