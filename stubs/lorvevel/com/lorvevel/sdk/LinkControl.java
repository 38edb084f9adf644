// Stand-in for the earbud SDK's controls: no device link exists here, so every request is answered "not connected".
package com.lorvevel.sdk;

import com.lorvevel.sdk.api.control.HAControl;
import com.lorvevel.sdk.api.control.LorvevelCommonControl;
import com.lorvevel.sdk.api.control.LorvevelDeviceControl;
import com.lorvevel.sdk.api.control.LorvevelDeviceListener;
import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.message.LorvevelCmdSettings;
import com.lorvevel.sdk.api.message.LorvevelHaPuretoneSetting;
import com.lorvevel.sdk.api.ota.FotaInfo;
import com.lorvevel.sdk.api.ota.FotaSettings;
import com.lorvevel.sdk.api.ota.LorvevelFOTAControl;
import com.lorvevel.sdk.api.utils.FotaStatus;
import com.lorvevel.sdk.api.utils.LorvevelMessageID;
import com.lorvevel.sdk.api.utils.LorvevelStatusCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class LinkControl extends SDKBaseControl
        implements LorvevelCommonControl, LorvevelDeviceControl, HAControl, LorvevelFOTAControl {
    private final List<LorvevelFOTAStatusListener> otaListeners = new CopyOnWriteArrayList<>();

    @Override
    boolean execFlow(FlowObj flow) {
        gLogger.d(TAG, "function = execFlow: " + flow.msgID.getCmdName() + ", no device link");
        LorvevelBaseMsg msg = new LorvevelBaseMsg(flow.msgID, null, false);
        if (flow.listener != null) {
            flow.listener.onRead(LorvevelStatusCode.STATUS_NOT_CONNECTED, msg);
        }
        onGlobalRead(LorvevelStatusCode.STATUS_NOT_CONNECTED, msg);
        return false;
    }

    @Override
    public void getChipSettings(LorvevelDeviceListener listener) {
        execFlow(new FlowObj(LorvevelMessageID.GET_CHIP_SETTING, listener));
    }

    @Override
    public void getNvdmVersion(LorvevelDeviceListener listener) {
        execFlow(new FlowObj(LorvevelMessageID.NVDM_VERSION, listener));
    }

    @Override
    public void getDeviceType(LorvevelDeviceListener listener) {
        execFlow(new FlowObj(LorvevelMessageID.DEVICE_TYPE, listener));
    }

    @Override
    public void getDeviceRole(LorvevelDeviceListener listener) {
        execFlow(new FlowObj(LorvevelMessageID.DEVICE_ROLE, listener));
    }

    @Override
    public void getAudioFeatureCapability(LorvevelDeviceListener listener) {
        execFlow(new FlowObj(LorvevelMessageID.LORVEVEL_FEATURE_CAPABILITIES, listener));
    }

    @Override
    public void getTwsConnectStatus(LorvevelDeviceListener listener) {
        execFlow(new FlowObj(LorvevelMessageID.TWS_STATUS, listener));
    }

    @Override
    public void sendCustomCommand(LorvevelCmdSettings cmd, LorvevelDeviceListener listener) {
        execFlow(new FlowObj(LorvevelMessageID.SEND_CUSTOM_CMD, listener));
    }

    @Override
    public void setPuretoneGenerator(LorvevelHaPuretoneSetting setting, LorvevelDeviceListener listener) {
        execFlow(new FlowObj(LorvevelMessageID.HA_PURETONE, listener));
    }

    @Override
    public void setHearThroughSwitchOnOff(int onOff, LorvevelDeviceListener listener) {
        execFlow(new FlowObj(LorvevelMessageID.HEAR_THROUGH_SWITCH, listener));
    }

    @Override
    public void registerOTAStatusListener(LorvevelFOTAStatusListener listener) {
        if (!otaListeners.contains(listener)) otaListeners.add(listener);
    }

    @Override
    public void unregisterOTAStatusListener(LorvevelFOTAStatusListener listener) {
        otaListeners.remove(listener);
    }

    @Override
    public FotaInfo requestDFUInfo(FotaSettings.FotaTargetEnum target) {
        return null;
    }

    @Override
    public void startDataTransfer(FotaSettings settings, LorvevelFOTAStatusListener listener) {
        gLogger.d(TAG, "function = startDataTransfer, no device link");
        listener.onFotaStatusChanged(FotaStatus.STATUS_FAILED);
    }

    @Override
    public void applyNewFirmware(int batteryLevelThrd) {
        for (LorvevelFOTAStatusListener l : otaListeners) l.onFotaStatusChanged(FotaStatus.STATUS_FAILED);
    }
}
