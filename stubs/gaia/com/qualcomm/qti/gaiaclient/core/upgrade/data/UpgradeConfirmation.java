// Stand-in for the GAIA v3 client library: what an upgrade asks the user to confirm.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeConfirmation {
    TRANSFER_COMPLETE, COMMIT, IN_PROGRESS, WARNING_FILE_IS_DIFFERENT, BATTERY_LOW_ON_DEVICE
}
