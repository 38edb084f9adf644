// Stand-in for the voice-service SDK's device-binding client: the server is not reachable, every call fails.
package com.tencent.ai.tvs.core.device.service;

import SmartService.KeyValue;

import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;

import java.util.ArrayList;

public class DeviceServiceImpl implements DeviceService {
    private static final int ERR = WupManager.ERR_SERVICE_UNAVAILABLE;

    @Override
    public void preBindScreenDevice(TVSDevice device, boolean isAuthorized, TVSCallback callback) {
        callback.onError(ERR);
    }

    @Override
    public void bindPushDevice(TVSDevice device, TVSCallback callback) {
        callback.onError(ERR);
    }

    @Override
    public void unbindPushDevice(TVSDevice device, TVSCallback callback) {
        callback.onError(ERR);
    }

    @Override
    public void updateDeviceInfo(TVSDevice device, ArrayList<KeyValue> attr, int operationType, TVSCallback callback) {
        if (callback != null) callback.onError(ERR);
    }

    @Override
    public void getDeviceInfoListByDSN(TVSDeviceBindType bindType, String dsn, String productId,
                                       TVSCallback1<ArrayList<TVSDevice>> callback) {
        callback.onError(ERR);
    }

    @Override
    public void getDeviceInfoListByGUID(TVSDeviceBindType bindType, String guid,
                                        TVSCallback1<ArrayList<TVSDevice>> callback) {
        callback.onError(ERR);
    }

    @Override
    public void getDeviceInfoListByAccount(TVSDeviceBindType bindType, TVSCallback1<ArrayList<TVSDevice>> callback) {
        callback.onError(ERR);
    }

    @Override
    public void getBoundAccount(TVSDevice device, TVSCallback1<TVSAccountInfo> callback) {
        callback.onError(ERR);
    }
}
