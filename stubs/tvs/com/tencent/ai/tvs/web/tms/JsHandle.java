// Stand-in for the voice-service SDK: an extra handler for calls that the web page makes into the app.
package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

public interface JsHandle {
    boolean onJsFunc(String funcName, JSONObject param, WebControllerAgent agent);
}
