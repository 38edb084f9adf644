// Stand-in for the voice-service SDK's error reporting: there is no report server, the error is only logged.
package com.tencent.ai.tvs.base.report;

import com.tencent.ai.tvs.base.log.DMLog;

public final class ReportManager {
    private ReportManager() {
    }

    public static void reportClientError(String servant, String func, int code, String msg) {
        DMLog.i("ReportManager", servant + "." + func + " failed: " + code + " " + msg);
    }
}
