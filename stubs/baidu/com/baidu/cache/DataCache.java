// Stand-in for the music SDK's data cache: the stand-in keeps no data, so there is nothing to clear.
package com.baidu.cache;

import android.content.Context;

public final class DataCache {
    private static final DataCache INSTANCE = new DataCache();

    private DataCache() {
    }

    public static DataCache getInstance(Context context) {
        return INSTANCE;
    }

    public void clearCache() {
    }
}
