// Stand-in for the voice-service SDK: what the web layer needs from the account core.
package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;

public interface ICore {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    AuthDelegate getAuthDelegate();

    boolean isTokenExist();

    void bindPushDevice(TVSDevice device, TVSCallback callback);

    void unbindPushDevice(TVSDevice device, TVSCallback callback);

    void getBoundAccount(TVSDevice device, TVSCallback1<TVSAccountInfo> callback);
}
