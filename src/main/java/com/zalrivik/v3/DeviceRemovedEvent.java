package com.zalrivik.v3;

/**
 * Posted when the device with this key is gone. Java, because Kotlin receivers read it both as
 * getKey() and as key.
 */
public class DeviceRemovedEvent {
    private final String key;

    public DeviceRemovedEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
