// Stand-in for the earbud SDK: states of a firmware update.
package com.lorvevel.sdk.api.utils;

public enum FotaStatus {
    STATUS_STARTED, STATUS_REBOOT, STATUS_SUCCEED, STATUS_FAILED;

    public String getName() {
        return name();
    }
}
