// Stand-in for the voice-service SDK: lets the user-center web page start the cloud app's authorisation.
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.web.dmsdk.ITskm;

class TskmWebDelegate implements ITskm {
    @Override
    public void requestCloudDDAuth(TVSDevice device, String thirdActivityName, String redirectUrl) {
        TVSThirdPartyAuth.requestCloudDDAuth(LoginProxy.getInstance().getContext(), device, thirdActivityName,
                redirectUrl);
    }
}
