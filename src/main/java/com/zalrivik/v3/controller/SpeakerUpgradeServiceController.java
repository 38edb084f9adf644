/*
 * Binds SpeakerUpgradeService for one speaker, passing the device key in the intent and attaching
 * an observer once connected. Context and observer are kept in static fields, so a later init
 * replaces those of the previous call. The service is bound but never started, so it lives only
 * while bound. For the same reason, stopService clears mService itself.
 */
package com.zalrivik.v3.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalrivik.v3.interfaces.SpeakerUpgradeObserver;
import com.zalrivik.v3.ota.util.SpeakerUpgradeService;

public class SpeakerUpgradeServiceController {

	private static SpeakerUpgradeService mService;
	private static SpeakerUpgradeService.SpeakerUpgradeBinder mBinder;
	private static boolean mServiceBounded;
	private static Context mContext;
	private static SpeakerUpgradeObserver mObserver;


	public static void init(Context mContext,SpeakerUpgradeObserver mObserver,String mSpeakerDeviceKey) {
		SpeakerUpgradeServiceController.mContext = mContext;
		SpeakerUpgradeServiceController.mObserver = mObserver;
		Intent intent = new Intent(mContext, SpeakerUpgradeService.class);
		intent.putExtra("deviceKey", mSpeakerDeviceKey);
		mServiceBounded = mContext.bindService(intent, mServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	public static SpeakerUpgradeService getService() {
		return mService;
	}

	public static void stopService() {
		if (mServiceConnection != null && mContext !=null) {
			
			if (mServiceBounded) {
				mContext.unbindService(mServiceConnection);
				mServiceBounded = false;
				// Needed because a voluntary unbind does not trigger onServiceDisconnected.
				mService = null;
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
			if (service instanceof SpeakerUpgradeService.SpeakerUpgradeBinder) {
				mBinder = (SpeakerUpgradeService.SpeakerUpgradeBinder) service;
				mService = mBinder.getService();
				// Attaches the observer before initDate is called, so the observer is in place
				// from the service's first step after binding.
				mBinder.setInterface(mObserver);
				mService.initDate();
			}
		}
	};
}
