// Stand-in for the voice-service SDK: speaker settings kept by the service.
package com.tencent.ai.tvs.core.common;

public class TVSSpeakerInfo {
    public String nickname;
}
