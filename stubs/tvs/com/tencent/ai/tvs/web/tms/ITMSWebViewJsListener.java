// Stand-in for the voice-service SDK: receives the calls that a web page makes through a registered service.
package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

public interface ITMSWebViewJsListener {
    boolean onJsCallNativeFunc(String funcName, JSONObject funcParam);
}
