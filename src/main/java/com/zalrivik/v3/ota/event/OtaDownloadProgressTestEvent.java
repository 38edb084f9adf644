/*
 * Mutable event reporting download progress for a device as a float progress plus current and
 * total sizes held as longs. All four fields are set by the single constructor and have setters.
 * Progress is stored as given and is never derived from currentSize and fileSize, so the caller
 * must keep the three consistent.
 */
package com.zalrivik.v3.ota.event;

public class OtaDownloadProgressTestEvent {
    private float progress;

    private String device_key;

    private long currentSize;
    private long fileSize;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getDevice_key() {
        return device_key;
    }

    public void setDevice_key(String device_key) {
        this.device_key = device_key;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public OtaDownloadProgressTestEvent(float progress, String device_key, long currentSize, long fileSize) {
        this.progress = progress;
        this.device_key = device_key;
        this.currentSize = currentSize;
        this.fileSize = fileSize;
    }
}
