/*
 * Routes generic TSKM access requests for one device to a single static TskmApi, which is a
 * TskmWupClient. Public callers describe the device by product ID plus DSN and/or GUID. Package
 * callers such as TVSThirdPartyAuth build a TVSDevice with createDevice and call requestAccess
 * directly.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.core.common.SafeCallback1;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.tskm.impl.TskmApi;
import com.tencent.ai.tvs.tskm.impl.TskmWupClient;

public final class TVSTSKM {
    private static TskmApi service = new TskmWupClient();

    @Deprecated
    public static void requestTSKMUniAccessByDSN(String productID, String dsn, String reqParam, String cmd, String value, TVSCallback1<String> callback) {
        // The deprecated forms fix one identifier to null: this one sends a DSN without a GUID,
        // and the next one sends a GUID without a DSN.
        requestTSKMUniAccess(productID, dsn, null, reqParam, cmd, value, callback);
    }

    @Deprecated
    public static void requestTSKMUniAccessByGUID(String productID, String guid, String reqParam, String cmd, String value, TVSCallback1<String> callback) {
        requestTSKMUniAccess(productID, null, guid, reqParam, cmd, value, callback);
    }

    public static void requestTSKMUniAccess(String productID, String dsn, String guid, String reqParam, String cmd, String value, TVSCallback1<String> callback) {
        TVSDevice device = new TVSDevice();
        device.productID = productID;
        device.dsn = dsn;
        device.guid = guid;
        requestAccess(device, reqParam, cmd, value, new SafeCallback1<>(callback));
    }

    static void requestAccess(TVSDevice device, String reqParam, String cmd, String value, TVSCallback1<String> callback) {
        // Wraps whatever callback it receives in SafeCallback1, so package callers may pass plain
        // anonymous callbacks.
        service.requestUniAccess(device, reqParam, cmd, value, new SafeCallback1<>(callback));
    }

    static TVSDevice createDevice(String productID, String dsn) {
        TVSDevice device = new TVSDevice();
        device.productID = productID;
        device.dsn = dsn;
        // Devices made here are always marked TVS_SPEAKER with the fixed push tag, and their guid
        // stays unset.
        device.bindType = TVSDeviceBindType.TVS_SPEAKER;
        device.pushIDExtra = "TVSSpeaker";
        return device;
    }
}
