// Stand-in for the earbud SDK: the queries made while a link is set up.
package com.lorvevel.sdk.api.control;

public interface LorvevelCommonControl extends LorvevelBaseControl {
    void getChipSettings(LorvevelDeviceListener listener);

    void getNvdmVersion(LorvevelDeviceListener listener);

    void getDeviceType(LorvevelDeviceListener listener);

    void getDeviceRole(LorvevelDeviceListener listener);
}
