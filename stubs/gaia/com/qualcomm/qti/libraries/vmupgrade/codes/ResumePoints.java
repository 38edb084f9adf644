// Stand-in for the Qualcomm upgrade library: the steps an upgrade resumes from.
package com.qualcomm.qti.libraries.vmupgrade.codes;

public final class ResumePoints {
    private ResumePoints() {
    }

    public static final int DATA_TRANSFER = 0;
    public static final int VALIDATION = 1;
    public static final int TRANSFER_COMPLETE = 2;
    public static final int IN_PROGRESS = 3;
    public static final int COMMIT = 4;

    public static String getLabel(int step) {
        switch (step) {
            case DATA_TRANSFER: return "Data transfer";
            case VALIDATION: return "Data validation";
            case TRANSFER_COMPLETE: return "Data transfer complete";
            case IN_PROGRESS: return "Upgrade in progress";
            case COMMIT: return "Upgrade commit";
            default: return "Unknown step " + step;
        }
    }
}
