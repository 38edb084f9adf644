// Stand-in for the voice-service SDK: one voice of the assistant (no member is read by the app).
package com.tencent.ai.tvs.core.common;

public class TVSAISpeechItem {
}
