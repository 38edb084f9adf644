/*
 * Declares the two asynchronous speaker calls. Each one identifies the device by product ID and
 * DSN and reports only through its callback.
 */
package com.tencent.ai.tvs.speaker.impl;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSSpeakerInfo;

public interface SpeakerApi {

    void getSpeakerInfo(String productID, String dsn, TVSCallback1<TVSSpeakerInfo> callback);

    void setSpeakerInfo(String productID, String dsn, TVSSpeakerInfo info, TVSCallback callback);

}
