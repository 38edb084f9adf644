// Stand-in for the earbud SDK: device settings and raw commands.
package com.lorvevel.sdk.api.control;

import com.lorvevel.sdk.api.message.LorvevelCmdSettings;

public interface LorvevelDeviceControl extends LorvevelBaseControl {
    void getAudioFeatureCapability(LorvevelDeviceListener listener);

    void getTwsConnectStatus(LorvevelDeviceListener listener);

    void sendCustomCommand(LorvevelCmdSettings cmd, LorvevelDeviceListener listener);
}
