package com.zalrivik.v3.enums;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

public enum RemoveVirtualDeviceTipsModel {
    /**
     * All strings are resolved once, when the enum class is first initialised.
     * ZalrivikApplication.getContext() must already return a context by then, and a later
     * language change will not update the stored text.
     */
    WIFI(ZalrivikApplication.getContext().getResources().getString(R.string.virtual_device_wifi_romove_tip1), ZalrivikApplication.getContext().getResources().getString(R.string.virtual_device_remove_tip3)),
    BT(ZalrivikApplication.getContext().getResources().getString(R.string.virtual_device_bt_remove_tip1), ZalrivikApplication.getContext().getResources().getString(R.string.virtual_device_remove_tip3)),
    USB(ZalrivikApplication.getContext().getResources().getString(R.string.ios_virtual_device_in_remove_tip_1), ZalrivikApplication.getContext().getResources().getString(R.string.virtual_device_remove_tip3));

    private final String mTip1;
    private final String mTip2;

    RemoveVirtualDeviceTipsModel(String tip1, String tip2) {
        this.mTip1 = tip1;
        this.mTip2 = tip2;
    }

    // Connection type: 1 = wifi, 2 = bt, 3 = usb; anything else falls back to wifi
    public static String getRemoveVirtualDevceTips(int connectionType, SpeakerModel speakerModel) {
        RemoveVirtualDeviceTipsModel virtualDeviceTipsModel = WIFI;
        switch (connectionType) {
            case 2:
                virtualDeviceTipsModel = BT;
                break;
            case 1:
                virtualDeviceTipsModel = WIFI;
                break;
            case 3:
                virtualDeviceTipsModel = USB;
                break;
        }
        // Only the first tip of the chosen constant is returned.
        return virtualDeviceTipsModel.getTip1();
    }

    public String getTip1() {
        return mTip1;
    }
}
