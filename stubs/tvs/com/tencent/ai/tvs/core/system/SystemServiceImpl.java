// Stand-in for the voice-service SDK: the system-call client.
package com.tencent.ai.tvs.core.system;

public class SystemServiceImpl implements SystemService {
}
