package com.zalrivik.v3.ota.download;

/**
 * One file to download: where from, under which name into which folder, and for which device
 * ("" for the app itself).
 */
class FilePoint {
    private final String fileName;
    private final String url;
    private final String filePath;
    private final String deviceKey;

    FilePoint(String fileName, String url, String filePath, String deviceKey) {
        this.fileName = fileName;
        this.url = url;
        this.filePath = filePath;
        this.deviceKey = deviceKey;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDeviceKey() {
        return deviceKey;
    }
}
