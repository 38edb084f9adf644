// Stand-in for the GAIA v3 client library: what an upgrade progress report is about.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeInfoType {
    STATE, UPLOAD_PROGRESS, CONFIRMATION
}
