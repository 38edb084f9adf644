// Stand-in for the voice-service SDK: web-page calls for content-provider sign-in; with no provider SDK it handles none.
package com.tencent.ai.tvs.tskm.thirdpartyauth.web;

import com.tencent.ai.tvs.web.tms.JsHandle;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;

import org.json.JSONObject;

public class ThirdPartyAuthJsHandle implements JsHandle {
    @Override
    public boolean onJsFunc(String funcName, JSONObject param, WebControllerAgent agent) {
        return false;
    }
}
