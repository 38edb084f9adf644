/*
 * Holds a single key string, set once by the constructor and read back only through getKey.
 */
package com.zalrivik.v3;

public class OtaWifiUploadFileFinishEvent {
    private String key;

    public OtaWifiUploadFileFinishEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
