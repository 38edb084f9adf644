/*
 * Starts and binds the device control service and the TCP service through static state, so any
 * caller can reach them without holding a connection. init must run first because every other
 * method uses the stored context. The two ServiceConnection callbacks fill mBinder and _service
 * once binding completes asynchronously. Until then getService and getTCPservice return null, and
 * sendMessage and clearHandler do nothing. destroy unbinds and stops the device service, then
 * stops the TCP service.
 */
package com.zalrivik.v3.controller;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.zalrivik.v3.services.DeviceServiceHandler;
import com.zalrivik.v3.services.SpeakerDeviceControlService;
import com.zalrivik.v3.services.TCPService;
import com.zalrivik.v3.util.GTLog;

public class DeviceServiceController {

	protected static final String TAG = DeviceServiceController.class.getSimpleName();
	private static TCPService _service = null;
	private static SpeakerDeviceControlService.DeviceBinder mBinder;
	private static Context mContext;

	static void setBinder(SpeakerDeviceControlService.DeviceBinder binder) {
		mBinder = binder;

	}

	public static void destroy() {
		GTLog.d(TAG, "destroy");
		if (mMusicServiceConnection != null && mContext != null) {
			mContext.unbindService(mMusicServiceConnection);
		}
		setBinder(null);
		// Unbinding alone does not end a service that was launched with startService; stopService
		// is what ends it.
		mContext.stopService(new Intent(mContext, SpeakerDeviceControlService.class));
		stopTcpService(); 
	}

	public static Service getService() {
		if (mBinder != null) {
			return mBinder.getService();
		} else {
			return null;
		}
	}

	private static ServiceConnection mMusicServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Called when the service's process goes away unexpectedly. Clearing the binder turns
			// later sends into no-ops until a reconnect.
			DeviceServiceHandler.destroy();
			setBinder(null);
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder iBinder) {
			GTLog.d(TAG,"service connected! binder = " + iBinder);
			if (iBinder instanceof SpeakerDeviceControlService.DeviceBinder) {
				setBinder((SpeakerDeviceControlService.DeviceBinder) iBinder);
			}
		}
	};

	public static void init(Context mContext) {
		DeviceServiceController.mContext = mContext;
		startService();
		startTcpService();   
	}

	/**
	 * Binding is asynchronous, so a message sent right after init, before onServiceConnected runs,
	 * is dropped without error.
	 */
	public static void sendMessage(Message msg){
		GTLog.d(TAG, "sendMessage DeviceServiceController.mBinder=" + mBinder + "msg=" + msg.what);
		if(mBinder!=null){
			mBinder.sendMessage(msg);
		}
	}

	public static void sendMessage(Message msg, long delayTime){
		if(mBinder!=null){
			mBinder.sendMessage(msg, delayTime);
		}
	}

	public static void clearHandler(){
		if(mBinder!=null){
			mBinder.clearHandler();
		}
	}

	private static void startService() {
		GTLog.d(TAG, "start service");
		Intent intent = new Intent(mContext, SpeakerDeviceControlService.class);
		mContext.startService(intent); 
		// Flag 0 omits BIND_AUTO_CREATE, so the connection relies on the startService call just
		// above having created the service.
		mContext.bindService(intent, mMusicServiceConnection, 0);
	}

	public static void startTcpService() { 
		GTLog.d(TAG, "start startTcpService");
		Intent intent = new Intent(mContext, TCPService.class);
		mContext.startService(intent); 
		mContext.bindService(intent, mTCPServiceConnection, 0);
	}

	public static void stopTcpService() { 
		if(mTCPServiceConnection!=null){
			mContext.unbindService(mTCPServiceConnection);
			// Cleared here because Android does not call onServiceDisconnected for a voluntary
			// unbind.
			_service = null;
			mContext.stopService(new Intent(mContext, TCPService.class)); 
		}
	} 

	private static ServiceConnection mTCPServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			 _service = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder iBinder) {
			GTLog.d(TAG,"mTCPServiceConnection connected! binder = " + iBinder);
			// Any other binder type is ignored and leaves _service null.
			if (iBinder instanceof TCPService.LocalTCPServiceBinder) {
				TCPService.LocalTCPServiceBinder binder = (TCPService.LocalTCPServiceBinder) iBinder;
				_service = binder.getService();
			}
		}
	};
	

	/**
	 * @return the _service
	 */
	public static TCPService getTCPservice() {
		return _service;
	}

}
