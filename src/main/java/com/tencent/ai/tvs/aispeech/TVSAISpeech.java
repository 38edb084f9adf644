/*
 * Static entry point for reading the speech options a bot offers and for reading or setting a
 * device's speech. Every public method forwards its arguments to one shared SpeechApi, created
 * once when the class is initialized. Each caller's callback is wrapped in SafeCallback or
 * SafeCallback1 before it is passed on.
 */
package com.tencent.ai.tvs.aispeech;

import com.tencent.ai.tvs.aispeech.internal.SpeechApi;
import com.tencent.ai.tvs.aispeech.internal.SpeechApiImpl;
import com.tencent.ai.tvs.core.common.SafeCallback;
import com.tencent.ai.tvs.core.common.SafeCallback1;
import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;

import java.util.ArrayList;

public final class TVSAISpeech {
    private static final SpeechApi speechApi;

    /**
     * Private so that the class is used only through its static methods.
     */
    private TVSAISpeech() {
    }

    private static class SpeechHolder {
        private static SpeechApi createSpeechApi() {
            return new SpeechApiImpl();
        }
    }

    static {
        // Runs once, at class initialization, so every call shares this single SpeechApiImpl.
        speechApi = SpeechHolder.createSpeechApi();
    }

    public static void getBotAISpeechOption(String botAppKey, final TVSCallback1<ArrayList<TVSAISpeechItem>> callback) {
        speechApi.getBotAISpeechOption(botAppKey, new SafeCallback1(callback));
    }

    public static void getDeviceAISpeech(String productId, String deviceId, final TVSCallback1<TVSAISpeechItem> callback) {
        speechApi.getDeviceAISpeech(productId, deviceId, new SafeCallback1(callback));
    }

    /**
     * The speech value and TTS config are passed through unchanged; the callback carries no result
     * value, unlike the getters.
     */
    public static void setDeviceAISpeech(String productId, String deviceId, String speech, TVSTTSConfig config, final TVSCallback callback) {
        speechApi.setDeviceAISpeech(productId, deviceId, speech, config, new SafeCallback(callback));
    }
}
