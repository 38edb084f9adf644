// Stand-in for the earbud SDK: what the device reports before a firmware update.
package com.lorvevel.sdk.api.ota;

public class FotaInfo {
    private final String fwVersion;
    private final Integer flashSize;
    private final boolean readyToUpdateFileSystem;

    public FotaInfo(String fwVersion, Integer flashSize, boolean readyToUpdateFileSystem) {
        this.fwVersion = fwVersion;
        this.flashSize = flashSize;
        this.readyToUpdateFileSystem = readyToUpdateFileSystem;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public Integer getFlashSize() {
        return flashSize;
    }

    public boolean isReadyToUpdateFileSystem() {
        return readyToUpdateFileSystem;
    }
}
