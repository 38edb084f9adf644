// Stand-in for the voice-service SDK: the skill-access (TSKM) call.
package com.tencent.ai.tvs.tskm.impl;

import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;

public interface TskmApi {
    void requestUniAccess(TVSDevice device, String reqParam, String cmd, String value, TVSCallback1<String> callback);
}
