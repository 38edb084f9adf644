// Stand-in for the GAIA v3 client library: the steps of an upgrade.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeState {
    VALIDATION, REBOOT, COMPLETE, ABORTED, PLUGIN_READY_LBT
}
