// Stand-in for the earbud SDK: what to update and how.
package com.lorvevel.sdk.api.ota;

public class FotaSettings {
    public enum FotaTypeEnum { Typical }

    public enum FotaTargetEnum { Single, Dual }

    public enum FotaModeEnum { Active }

    private final FotaTypeEnum type;
    private final FotaTargetEnum target;
    private final String leftBinPath;
    private final String rightBinPath;
    private FotaModeEnum mode = FotaModeEnum.Active;
    private Integer batteryLevelThrd;

    public FotaSettings(FotaTypeEnum type, FotaTargetEnum target, String leftBinPath, String rightBinPath) {
        this.type = type;
        this.target = target;
        this.leftBinPath = leftBinPath;
        this.rightBinPath = rightBinPath;
    }

    public void setFotaMode(FotaModeEnum mode) {
        this.mode = mode;
    }

    public void setBatteryLevelThrd(Integer level) {
        batteryLevelThrd = level;
    }
}
