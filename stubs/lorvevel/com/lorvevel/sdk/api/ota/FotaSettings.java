// Stand-in for the earbud SDK: what to update and how (the firmware file of each side).
package com.lorvevel.sdk.api.ota;

public class FotaSettings {
    public enum FotaTypeEnum { Typical }

    public enum FotaTargetEnum { Single, Dual }

    public enum FotaModeEnum { Active }

    private final String leftBinPath;

    public FotaSettings(FotaTypeEnum type, FotaTargetEnum target, String leftBinPath, String rightBinPath) {
        this.leftBinPath = leftBinPath;
    }

    /** The file for the device the link reaches (a single device, or the agent of a pair). */
    public String getLeftBinPath() {
        return leftBinPath;
    }

    public void setFotaMode(FotaModeEnum mode) {
    }

    public void setBatteryLevelThrd(Integer level) {
    }
}
