// Stand-in for the Qualcomm upgrade library: an upgrade failure and its code.
package com.qualcomm.qti.libraries.vmupgrade;

public class UpgradeError {
    private final int error;

    public UpgradeError(int error) {
        this.error = error;
    }

    public int getError() {
        return error;
    }

    public String getString() {
        return "Upgrade error " + error;
    }

    @Override
    public String toString() {
        return "UpgradeError{" + error + "}";
    }
}
