// Stand-in for the app-update SDK: told when an update check is over.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
