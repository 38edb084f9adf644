// Stand-in for the earbud SDK: what to update and how (nothing reads it: no device link exists here).
package com.lorvevel.sdk.api.ota;

public class FotaSettings {
    public enum FotaTypeEnum { Typical }

    public enum FotaTargetEnum { Single, Dual }

    public enum FotaModeEnum { Active }

    public FotaSettings(FotaTypeEnum type, FotaTargetEnum target, String leftBinPath, String rightBinPath) {
    }

    public void setFotaMode(FotaModeEnum mode) {
    }

    public void setBatteryLevelThrd(Integer level) {
    }
}
