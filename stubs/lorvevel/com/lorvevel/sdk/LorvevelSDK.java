// Stand-in for the earbud SDK's entry point: the connector and, once a link is up, the controls that use it.
package com.lorvevel.sdk;

import android.content.Context;

import com.lorvevel.sdk.api.control.HAControl;
import com.lorvevel.sdk.api.control.LorvevelCommonControl;
import com.lorvevel.sdk.api.control.LorvevelDeviceControl;
import com.lorvevel.sdk.api.ota.LorvevelFOTAControl;
import com.lorvevel.sdk.api.utils.ChipType;
import com.lorvevel.sdk.api.utils.DeviceType;

public final class LorvevelSDK {
    private static final LorvevelSDK INSTANCE = new LorvevelSDK();

    public ChipType mChipType;
    public DeviceType mDeviceType;
    public String mProductCategory;
    public boolean gIsChipInitialized;
    public Boolean gIsPartnerExisting;

    private LorvevelConnector connector;
    private LinkControl control;

    private LorvevelSDK() {
    }

    public static LorvevelSDK getInst() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (connector == null) {
            connector = new LorvevelConnector(context.getApplicationContext());
        }
    }

    public LorvevelConnector getLorvevelDeviceConnector() {
        return connector;
    }

    public synchronized void initControl() {
        LorvevelConnector c = connector;
        control = new LinkControl(c == null || c.getDevice() == null ? null
                : c.getLorvevelLinker().getHost(c.getDevice().getTargetAddr()));
    }

    /** Requests go straight to the link, so there is no queue to set up. */
    public void initFlowQueue() {
    }

    public synchronized void destroyMgr() {
        control = null;
        gIsChipInitialized = false;
    }

    public LorvevelCommonControl getLorvevelCommonControl() {
        return control;
    }

    public LorvevelDeviceControl getLorvevelDeviceControl() {
        return control;
    }

    public HAControl getLorvevelHaControl() {
        return control;
    }

    public LorvevelFOTAControl getLorvevelFotaControl() {
        return control;
    }

    public ChipType getChipType() {
        return mChipType;
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }
}
