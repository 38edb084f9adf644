// Stand-in for the voice-service SDK: text-to-speech settings (no member is read by the app).
package com.tencent.ai.tvs.core.common;

public class TVSTTSConfig {
}
