// Stand-in for the voice-service SDK: system calls of the service (none is used by the app).
package com.tencent.ai.tvs.core.system;

public interface SystemService {
}
