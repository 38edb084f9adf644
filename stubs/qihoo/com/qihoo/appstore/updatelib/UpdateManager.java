// Stand-in for an app store's update library: there is no store service here, so no update is found.
package com.qihoo.appstore.updatelib;

import android.app.Activity;

public final class UpdateManager {
    private UpdateManager() {
    }

    public static void checkUpdate(Activity activity) {
    }
}
