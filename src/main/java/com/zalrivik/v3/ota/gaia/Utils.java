package com.zalrivik.v3.ota.gaia;

import java.util.Locale;

/**
 * Text helpers of the GAIA upgrade screens.
 */
public class Utils {

    /**
     * @return the percentage with one decimal, e.g. "45.3 %"
     */
    public static String getStringForPercentage(double percentage) {
        return String.format(Locale.ROOT, "%.1f %%", percentage);
    }
}
