// Stand-in for the voice-service SDK: the assistant-voice calls.
package com.tencent.ai.tvs.aispeech.internal;

import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;

import java.util.ArrayList;

public interface SpeechApi {
    void getBotAISpeechOption(String botAppKey, TVSCallback1<ArrayList<TVSAISpeechItem>> callback);

    void getDeviceAISpeech(String productId, String deviceId, TVSCallback1<TVSAISpeechItem> callback);

    void setDeviceAISpeech(String productId, String deviceId, String speech, TVSTTSConfig config, TVSCallback callback);
}
