// Stand-in for the voice-service SDK: what a JsHandle may ask of the web controller.
package com.tencent.ai.tvs.web.tms;

import com.tencent.ai.tvs.core.common.TVSDevice;

public interface WebControllerAgent {
    void sendCallback(String func, int retCode, String param, String webViewId);

    TVSDevice getDevice();
}
