package com.zalrivik.v3.model;

/**
 * A Bluetooth source device in a speaker's trusted or found list (JSON from the speaker).
 */
public class PairModeInfo {
    private String name;
    private String addr;
    private boolean connected;

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
