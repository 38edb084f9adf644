// Stand-in for the earbud SDK: hearing-aid functions (tone generator, hear-through).
package com.lorvevel.sdk.api.control;

import com.lorvevel.sdk.api.message.LorvevelHaPuretoneSetting;

public interface HAControl extends LorvevelBaseControl {
    void setPuretoneGenerator(LorvevelHaPuretoneSetting setting, LorvevelDeviceListener listener);

    void setHearThroughSwitchOnOff(int onOff, LorvevelDeviceListener listener);
}
