// Stand-in for the voice-service SDK: the device-binding server's calls.
package com.tencent.ai.tvs.core.device.service;

import SmartService.KeyValue;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;

import java.util.ArrayList;

public interface DeviceService {
    void preBindScreenDevice(TVSDevice device, boolean isAuthorized, TVSCallback callback);

    void bindPushDevice(TVSDevice device, TVSCallback callback);

    void unbindPushDevice(TVSDevice device, TVSCallback callback);

    void updateDeviceInfo(TVSDevice device, ArrayList<KeyValue> attr, int operationType, TVSCallback callback);

    void getDeviceInfoListByDSN(TVSDeviceBindType bindType, String dsn, String productId,
                                TVSCallback1<ArrayList<TVSDevice>> callback);

    void getDeviceInfoListByGUID(TVSDeviceBindType bindType, String guid, TVSCallback1<ArrayList<TVSDevice>> callback);

    void getDeviceInfoListByAccount(TVSDeviceBindType bindType, TVSCallback1<ArrayList<TVSDevice>> callback);

    void getBoundAccount(TVSDevice device, TVSCallback1<TVSAccountInfo> callback);
}
