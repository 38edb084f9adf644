/*
 * Starts and binds AppUpgradeService and keeps the handle in static state, so one service handle
 * is shared app-wide. init and stopService both do nothing on the two excluded distribution
 * channels. The connection callback fills mService once binding completes, so getService returns
 * null until then and after a disconnect. stopService calls cancelNotify on a connected service,
 * then unbinds and stops it.
 */
package com.zalrivik.v3.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.services.AppUpgradeService;
import com.zalrivik.v3.util.Manifest;

public class AppUpgradeServiceController {

	private static AppUpgradeService mService;
	private static AppUpgradeService.AppUpgradeBinder mBinder;
	private static boolean mServiceBounded;
	/**
	 * Captured when the class is first loaded, so the application context must already be
	 * available by then.
	 */
	private static Context mContext = ZalrivikApplication.getContext();



	public static void init() {
		if (!Manifest.getChannel().equals("store360") &&!Manifest.getChannel().equals("baidu")) {
			Intent intent = new Intent(mContext, AppUpgradeService.class);
			mContext.startService(intent);
			// The service is started before it is bound. The bind result records whether
			// unbindService may be called later.
			mServiceBounded = mContext.bindService(intent, mServiceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	public static AppUpgradeService getService() {
		return mService;
	}

	public static void stopService() {
		if (!Manifest.getChannel().equals("store360") &&!Manifest.getChannel().equals("baidu")) {
			if (mServiceConnection != null) {
				if (mService != null) {
					mService.cancelNotify();
				}
				if (mServiceBounded) {
					mContext.unbindService(mServiceConnection);
					mServiceBounded = false;
					mContext.stopService(new Intent(mContext,
							AppUpgradeService.class));
				}
			}
		}
	}

	private static ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (mService != null) {
				mService = null;
			}
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if (service instanceof AppUpgradeService.AppUpgradeBinder) {
				mBinder = (AppUpgradeService.AppUpgradeBinder) service;
				mService = mBinder.getService();
			}
		}
	};
}
