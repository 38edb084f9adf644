// Stand-in for the voice-service SDK: where the web layer finds the account core and the skill-access part.
package com.tencent.ai.tvs.web.dmsdk;

public final class DmSdkProvider {
    private static ICore core;
    private static ITskm tskm;

    private DmSdkProvider() {
    }

    public static ICore getCore() {
        return core;
    }

    public static void setCore(ICore c) {
        core = c;
    }

    public static ITskm getTskm() {
        return tskm;
    }

    public static void setTskm(ITskm t) {
        tskm = t;
    }
}
