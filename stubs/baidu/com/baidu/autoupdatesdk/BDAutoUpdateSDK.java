// Stand-in for the app-update SDK: there is no update service here, so a check ends at once with no update.
package com.baidu.autoupdatesdk;

import android.app.Activity;

public final class BDAutoUpdateSDK {
    private BDAutoUpdateSDK() {
    }

    public static void uiUpdateAction(Activity activity, UICheckUpdateCallback callback) {
        callback.onCheckComplete();
    }
}
