// Stand-in for the voice-service SDK's assistant-voice client: the service is not reachable, every call fails.
package com.tencent.ai.tvs.aispeech.internal;

import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;

import java.util.ArrayList;

/**
 * Every method fails its callback at once, before returning, and sends no request, unlike the
 * SDK's client, which asks the service.
 */
public class SpeechApiImpl implements SpeechApi {
    @Override
    public void getBotAISpeechOption(String botAppKey, TVSCallback1<ArrayList<TVSAISpeechItem>> callback) {
        callback.onError(WupManager.ERR_SERVICE_UNAVAILABLE);
    }

    @Override
    public void getDeviceAISpeech(String productId, String deviceId, TVSCallback1<TVSAISpeechItem> callback) {
        callback.onError(WupManager.ERR_SERVICE_UNAVAILABLE);
    }

    @Override
    public void setDeviceAISpeech(String productId, String deviceId, String speech, TVSTTSConfig config,
                                  TVSCallback callback) {
        callback.onError(WupManager.ERR_SERVICE_UNAVAILABLE);
    }
}
