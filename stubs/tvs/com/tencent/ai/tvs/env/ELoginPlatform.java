// Stand-in for the voice-service SDK: the platform an account signs in with (WeChat or QQ).
package com.tencent.ai.tvs.env;

public enum ELoginPlatform {
    WX, QQOpen;

    /** The account type number sent in the service's requests. */
    public static int toInternalEnum(ELoginPlatform platform) {
        return platform.ordinal();
    }
}
