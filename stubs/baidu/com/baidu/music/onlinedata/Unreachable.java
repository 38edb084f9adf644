// Stand-in for the music SDK: the music service is not reachable, so every request is answered, a moment later
// on the main thread, with an empty result whose error code says the connection failed.
package com.baidu.music.onlinedata;

import android.os.Handler;
import android.os.Looper;

import com.baidu.music.model.BaseObject;

final class Unreachable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Unreachable() {
    }

    static <T extends BaseObject> T failed(T result) {
        result.setErrorCode(BaseObject.ERROR_CONNECT_FAILED);
        return result;
    }

    static void answer(Runnable r) {
        MAIN.post(r);
    }
}
