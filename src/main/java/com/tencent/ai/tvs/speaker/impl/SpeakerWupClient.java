/*
 * Sends speaker info reads and writes to the backend as WUP requests through the shared
 * WupManager. Both methods follow the same path: read the logged-in account, fail at once if it
 * has no platform, fill a request with account and device identity, send it to the "DobbyAcctMap"
 * service, then turn the reply into a callback. A reply with a nonzero retCode is logged, reported
 * and passed on as an error. Transport errors are reported and passed on without the DMLog entry.
 */
package com.tencent.ai.tvs.speaker.impl;

import SmartService.GetSpeakerInfoReq;
import SmartService.GetSpeakerInfoResp;
import SmartService.SetSpeakerInfoReq;
import SmartService.SetSpeakerInfoResp;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ReportManager;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSSpeakerInfo;
import com.tencent.ai.tvs.env.ELoginPlatform;

public class SpeakerWupClient implements SpeakerApi {
    private final WupManager wupManager = WupManager.get();

    @Override
    public void getSpeakerInfo(String strProductID, String strDSN, final TVSCallback1<TVSSpeakerInfo> callback) {
        TVSAccountInfo accountInfo = LoginProxy.getInstance().getAuthDelegate().getAccountInfo();
        // Without a platform the account type can't be converted, so the call ends here with
        // -233004 and no request is sent.
        if (accountInfo.getPlatform() == null) {
            callback.onError(-233004);
            return;
        }
        GetSpeakerInfoReq req = new GetSpeakerInfoReq();
        req.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
        req.strAcctAppId = accountInfo.getAppId();
        req.strAcctId = accountInfo.getOpenID();
        req.strProductID = strProductID;
        req.strDSN = strDSN;

        // The request and reply travel under the "request" and "response" keys. The new
        // GetSpeakerInfoResp is the type that onSuccess casts the reply back to.
        wupManager.sendOneOneRequest("DobbyAcctMap", "getSpeakerInfo", "request", req,
                "response", new GetSpeakerInfoResp(), new WupManager.WupOneOneCallback() {
            @Override
            public void onSuccess(Object rsp) {
                handleResponse((GetSpeakerInfoResp) rsp);
            }

            public void handleResponse(GetSpeakerInfoResp resp) {
                // A retCode of 0 means success. Any other value is logged and reported together
                // with the server's errMsg, but the callback receives only the code.
                if (resp.retCode != 0) {
                    DMLog.i().business().err(resp.retCode, resp.errMsg).log();
                    ReportManager.reportClientError("DobbyAcctMap", "getSpeakerInfo", resp.retCode, resp.errMsg);
                    callback.onError(resp.retCode);
                    return;
                }
                // The nickname is the only value copied out of the reply.
                TVSSpeakerInfo spkInfo = new TVSSpeakerInfo();
                spkInfo.nickname = resp.strNickName;
                callback.onSuccess(spkInfo);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ReportManager.reportClientError("DobbyAcctMap", "getSpeakerInfo", errCode, errMsg);
                callback.onError(errCode);
            }
        });
    }

    @Override
    public void setSpeakerInfo(String strProductID, String strDSN, TVSSpeakerInfo info, final TVSCallback callback) {
        TVSAccountInfo accountInfo = LoginProxy.getInstance().getAuthDelegate().getAccountInfo();
        if (accountInfo.getPlatform() == null) {
            callback.onError(-233004);
            return;
        }
        SetSpeakerInfoReq req = new SetSpeakerInfoReq();
        req.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
        req.strAcctAppId = accountInfo.getAppId();
        req.strAcctId = accountInfo.getOpenID();
        req.strProductID = strProductID;
        req.strDSN = strDSN;
        // The nickname is the only field of info that is sent. Because it is read directly, info
        // must not be null.
        req.strNickName = info.nickname;

        wupManager.sendOneOneRequest("DobbyAcctMap", "setSpeakerInfo", "request", req,
                "response", new SetSpeakerInfoResp(), new WupManager.WupOneOneCallback() {
            @Override
            public void onSuccess(Object rsp) {
                handleResponse((SetSpeakerInfoResp) rsp);
            }

            public void handleResponse(SetSpeakerInfoResp resp) {
                if (resp.retCode != 0) {
                    DMLog.i().business().err(resp.retCode, resp.errMsg).log();
                    ReportManager.reportClientError("DobbyAcctMap", "setSpeakerInfo", resp.retCode, resp.errMsg);
                    callback.onError(resp.retCode);
                    return;
                }
                // Success carries no data; the caller learns only that the write was accepted.
                callback.onSuccess();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ReportManager.reportClientError("DobbyAcctMap", "setSpeakerInfo", errCode, errMsg);
                callback.onError(errCode);
            }
        });
    }
}
