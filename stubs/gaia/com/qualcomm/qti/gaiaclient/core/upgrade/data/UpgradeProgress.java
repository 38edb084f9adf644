// Stand-in for the GAIA v3 client library: one progress report of an upgrade.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public class UpgradeProgress {
    private final UpgradeInfoType type;
    private final UpgradeState state;
    private final UpgradeConfirmation confirmation;
    private final double uploadProgress;

    public UpgradeProgress(UpgradeInfoType type, UpgradeState state, UpgradeConfirmation confirmation,
                           double uploadProgress) {
        this.type = type;
        this.state = state;
        this.confirmation = confirmation;
        this.uploadProgress = uploadProgress;
    }

    public UpgradeInfoType getType() {
        return type;
    }

    public UpgradeState getState() {
        return state;
    }

    public UpgradeConfirmation getConfirmation() {
        return confirmation;
    }

    public double getUploadProgress() {
        return uploadProgress;
    }
}
