package com.zalrivik.v3;

/**
 * Posted when the ANC level of the device with this key changed. Java, because Kotlin receivers
 * read it both as getKey() and as key.
 */
public class AncLevelUpdateEvent {
    private final String key;

    public AncLevelUpdateEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
