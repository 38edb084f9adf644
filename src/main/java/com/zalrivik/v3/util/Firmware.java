/*
 * Returns the largest numeric asset name under firmware/ for the model when it exceeds the
 * installed version's second dot-separated field. The "9694.1" prefix, the countries tw and cn,
 * and models with no assets all give null.
 */
package com.zalrivik.v3.util;

import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.enums.SpeakerType;

import java.util.Arrays;
import java.util.List;

public class Firmware {
    public static String getAvailableFirmwareUpdate(SpeakerType type, String installedVersion) {
        List<String> excludedCountries = Arrays.asList("tw", "cn");
        if (installedVersion.startsWith("9694.1") || excludedCountries.contains(ApplicationHelper.getCountry())) {
            return null;
        }
        // For example, installed "1234.56" gives 56; with assets "50" and "60", "60" is returned.
        // An empty string counts as 0.
        int version = installedVersion.length() > 0 ? Integer.parseInt(installedVersion.split("\\.")[1]) : 0;
        String[] speakerFirmwares = Assets.getFilesInPath(ZalrivikApplication.Instance().getAssets(), "firmware/" + type.getModel().getSystemName());
        if (speakerFirmwares == null || speakerFirmwares.length <= 0) {
            return null;
        }
        int latestVersion = 0;
        for (String f : speakerFirmwares) {
            latestVersion = Math.max(latestVersion, Integer.parseInt(f));
        }
        if (version < latestVersion) {
            return String.format("%d", Integer.valueOf(latestVersion));
        }
        return null;
    }
}
