/*
 * Keeps a static handle to UsbService, which init starts and binds with BIND_AUTO_CREATE. When the
 * connection arrives, the USB broadcast receiver is registered and a first connect request is
 * issued. The receiver is unregistered again on disconnect, or in stopService when the service had
 * connected. connectUsbDevice forwards a command to the bound service; before binding has
 * finished, it opens HomeActivity and returns false instead.
 */
package com.zalrivik.v3.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.services.UsbService;
import com.zalrivik.v3.util.GTLog;

public class UsbServiceController {

	private static UsbService mService;
	private static UsbService.UsbBinder mBinder;
	private static boolean bindSuccess;
	private static Context mContext;


	public static boolean connectUsbDevice(Activity activity,int cmd) {
		GTLog.d("UsbServiceController", "connectUsbDevice()");
		// Both a stored context and a connected service are needed here; the service's own result
		// is returned directly.
		if (mContext != null && mService != null) {
			return mService.connectUsbWithIntent(cmd);
		} 
		if(AudioGumRequest.isSignin()){
			Intent drawerIntent = new Intent(activity, HomeActivity.class);
			activity.startActivity(drawerIntent);
		}else {
			Intent drawerIntent = new Intent(activity, HomeActivity.class);
			activity.startActivity(drawerIntent);
		}
		return false;
	}

	public static void init(Context context) {
		GTLog.d("UsbServiceController","init()");
		mContext = context;
		Intent intent = new Intent(mContext, UsbService.class);
		mContext.startService(intent);
		bindSuccess = mContext.bindService(intent, mServiceConnection,
				Context.BIND_AUTO_CREATE);

	}

	public static UsbService getService() {
		return mService;
	}

	public static void stopService() {
		if (mContext != null) {
			if (bindSuccess) {
				mContext.unbindService(mServiceConnection);
				bindSuccess = false;
				if (mService != null) {
					// Unregistered only if the service had connected, since registration happens
					// in onServiceConnected.
					UsbUtil.getInstance().unregisterBroadcast();
				}
			}
			// Cleared whether or not the bind had succeeded, because no disconnect callback
			// follows a voluntary unbind.
			mService = null;
			mContext.stopService(new Intent(mContext, UsbService.class));
		}
	}

	private static ServiceConnection mServiceConnection = new ServiceConnection() {


		@Override
		public void onServiceDisconnected(ComponentName name) {
			UsbUtil.getInstance().unregisterBroadcast();
			if (mService != null) {
				mService = null;
			}
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if (service instanceof UsbService.UsbBinder) {
				mBinder = (UsbService.UsbBinder) service;
				mService = mBinder.getService();
				UsbUtil.getInstance().registerBroadcast();
				mService.connectUsbWithIntent(1);
			}
		}
	};

}
