package com.lorvevel.sdk.api.utils;

/**
 * Codes are not contiguous (there is no 0x03 or 0x05), so ordinal() differs from getValue(). For
 * example, PASSTHROUGH has ordinal 3 but value 0x04.
 */
public enum LorvevelAncMode {
    /**
     * ANC Mode - Hybrid ANC On
     */
    HYBRID(0x00, "HYBRID"),
    /**
     * ANC Mode - FF ANC On
     */
    FF(0x01, "FF"),
    /**
     * ANC Mode - FB ANC On
     */
    FB(0x02, "FB"),
    /**
     * Transparency Mode.
     */
    PASSTHROUGH(0x04, "PASSTHROUGH"),
    HYBRID_PASSTHROUGH(0x06, "HYBRID_PASSTHROUGH"),
    PASSTHROUGH_FB(0x07, "PASSTHROUGH_FB"),
    /**
     * Adaptive Mode.
     */
    ADAPTIVE_PASSTHROUGH(0x08, "ADAPTIVE_PASSTHROUGH"),
    /**
     * Vivid Mode.
     */
    VIVID_PASSTHROUGH(0x09, "VIVID_PASSTHROUGH");


    private int mValue;
    private String mDescription;

    LorvevelAncMode(int value, String description) {
        mValue = value;
        mDescription = description;
    }

    public String getDescription(){
        return mDescription;
    }

    public int getValue(){
        return mValue;
    }
}
