/*
 * Mutable event pairing an int progress value with a device key. Both are set by the constructor
 * and can be replaced afterwards through setters.
 */
package com.zalrivik.v3.ota.event;

public class OtaDownloadProgressEvent {
    private int progress;
    private String device_key;

    public OtaDownloadProgressEvent(int progress, String device_key) {
        this.progress = progress;
        this.device_key = device_key;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDevice_key() {
        return device_key;
    }

    public void setDevice_key(String device_key) {
        this.device_key = device_key;
    }


}
