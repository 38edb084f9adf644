// Stand-in for the voice-service SDK's log hook: receives every line that DMLog writes.
package com.tencent.ai.tvs.base.log;

public interface DebugHandler {
    void onLog(int priority, String tag, String msg);
}
