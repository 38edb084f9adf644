// Stand-in for the voice-service SDK: sends the skill-access request as a TskmRequest over WUP.
package com.tencent.ai.tvs.tskm.impl;

import SmartService.TskmRequest;
import SmartService.TskmResponse;

import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;

public class TskmWupClient implements TskmApi {
    private final WupManager wupManager = WupManager.get();

    @Override
    public void requestUniAccess(TVSDevice device, String reqParam, String cmd, String value,
                                 final TVSCallback1<String> callback) {
        TskmRequest req = new TskmRequest();
        req.strDomain = reqParam;
        req.strIntent = cmd;
        req.strJsonBlobInfo = value;
        wupManager.sendOneOneRequest("Tskm", "uniAccess", "request", req, "response", new TskmResponse(),
                new WupManager.WupOneOneCallback() {
                    @Override
                    public void onSuccess(Object rsp) {
                        TskmResponse resp = (TskmResponse) rsp;
                        if (resp.retCode != 0) {
                            callback.onError(resp.retCode);
                        } else {
                            callback.onSuccess(resp.strJsonBlobInfo);
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode);
                    }
                });
    }
}
