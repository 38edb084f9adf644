/*
 * Gives callers a per-device handle for reading and writing a speaker's info. Each instance keeps
 * a product ID and DSN, and both methods pass them, with the caller's callback wrapped in
 * SafeCallback or SafeCallback1, to one SpeakerApi shared by every instance.
 */
package com.tencent.ai.tvs.speaker;

import com.tencent.ai.tvs.core.common.SafeCallback;
import com.tencent.ai.tvs.core.common.SafeCallback1;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSSpeakerInfo;
import com.tencent.ai.tvs.speaker.impl.SpeakerApi;
import com.tencent.ai.tvs.speaker.impl.SpeakerWupClient;

public final class TVSSpeaker {
    private final String productID;
    private final String dsn;

    /**
     * Created once when the class is loaded, through SpeakerFactory, which always returns a
     * SpeakerWupClient.
     */
    private static final SpeakerApi api = SpeakerFactory.create();

    private static class SpeakerFactory {
        private static SpeakerApi create() {
            SpeakerApi impl = new SpeakerWupClient();
            return impl;
        }
    }

    public static TVSSpeaker newInstance(String productID, String dsn) {
        return new TVSSpeaker(productID, dsn);
    }

    public void getSpeakerInfo(TVSCallback1<TVSSpeakerInfo> callback) {
        api.getSpeakerInfo(productID, dsn, new SafeCallback1<TVSSpeakerInfo>(callback));
    }

    public void setSpeakerInfo(TVSSpeakerInfo info, TVSCallback callback) {
        api.setSpeakerInfo(productID, dsn, info, new SafeCallback(callback));
    }

    private TVSSpeaker(String productID, String dsn) {
        this.productID = productID;
        this.dsn = dsn;
    }

}
