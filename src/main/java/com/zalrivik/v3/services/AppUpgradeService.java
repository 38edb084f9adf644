/*
 * Ties AppUpgradeManager's start and stop to the service's lifetime: start in onCreate, stop in
 * onDestroy. Bound clients reach the service through its binder to cancel the update notification.
 */
package com.zalrivik.v3.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zalrivik.v3.util.AppUpgradeManager;

/**
 * Runs the app update check of AppUpgradeManager while it is started.
 */
public class AppUpgradeService extends Service {

    public class AppUpgradeBinder extends Binder {
        public AppUpgradeService getService() {
            return AppUpgradeService.this;
        }
    }

    private final IBinder binder = new AppUpgradeBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per service instance, whether the service was created by a start or by a bind.
        AppUpgradeManager.getInstance().start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void cancelNotify() {
        AppUpgradeManager.getInstance().cancelNotify();
    }

    @Override
    public void onDestroy() {
        // Stop is called before the framework's own teardown.
        AppUpgradeManager.getInstance().stop();
        super.onDestroy();
    }
}
