package com.zalrivik.v3.util;

/**
 * Keys of the device presets (LSSDPNode.setPreset).
 */
public class KeyUtil {
    /** Resets the device to its factory settings. */
    public static final String DK_FACTORY_RESET = "DK_FACTORY_RESET";
}
