// Stand-in for the earbud SDK: listeners that hear every answer of a control.
package com.lorvevel.sdk.api.control;

public interface LorvevelBaseControl {
    void registerGlobalListener(LorvevelDeviceListener listener);

    void unregisterGlobalListener(LorvevelDeviceListener listener);
}
