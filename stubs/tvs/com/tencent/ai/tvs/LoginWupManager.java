// Stand-in for the voice-service SDK: the phone's GUID comes from the service, which is not reachable (so it is empty).
package com.tencent.ai.tvs;

import android.content.Context;

class LoginWupManager {
    LoginWupManager(Context context) {
    }

    String getGUIDStr() {
        return "";
    }
}
