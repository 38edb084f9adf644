// Stand-in for the music SDK's usage statistics: there is no statistics service here, so nothing is sent.
package com.baidu.music.log;

import android.content.Context;

public final class BaiduMTJ {
    private static final BaiduMTJ INSTANCE = new BaiduMTJ();

    private BaiduMTJ() {
    }

    public static BaiduMTJ getInstance(Context context) {
        return INSTANCE;
    }

    public void open(String appKey) {
    }
}
