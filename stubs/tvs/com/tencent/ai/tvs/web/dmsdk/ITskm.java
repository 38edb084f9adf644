// Stand-in for the voice-service SDK: what the web layer needs from the skill-access part.
package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.core.common.TVSDevice;

public interface ITskm {
    void requestCloudDDAuth(TVSDevice device, String thirdActivityName, String redirectUrl);
}
