// Stand-in for the GAIA v3 client library: why an upgrade failed.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public class UpgradeFail {
    private final String message;

    public UpgradeFail(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
