// Stand-in for the voice-service SDK: how a device is bound to an account.
package com.tencent.ai.tvs.core.common;

public enum TVSDeviceBindType {
    TVS_SPEAKER
}
