/*
 * Exposes a binder whose methods queue messages on the shared DeviceServiceHandler, with or
 * without a delay, or clear its queue. Destroying the service tears down that handler's thread.
 * Each binder call goes through getInstance, so a call made after destroy starts a new thread.
 */
package com.zalrivik.v3.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;

/**
 * Runs device control messages on its worker thread (DeviceServiceHandler) while it is started.
 */
public class SpeakerDeviceControlService extends Service {

    public class DeviceBinder extends Binder {
        public SpeakerDeviceControlService getService() {
            return SpeakerDeviceControlService.this;
        }

        /**
         * The message runs on the worker thread, in the order messages arrive.
         */
        public void sendMessage(Message msg) {
            DeviceServiceHandler.getInstance().sendMessage(msg);
        }

        public void sendMessage(Message msg, long delayMillis) {
            DeviceServiceHandler.getInstance().sendMessageDelayed(msg, delayMillis);
        }

        /**
         * Removes every pending message and callback, including those queued by other clients.
         */
        public void clearHandler() {
            DeviceServiceHandler.getInstance().removeCallbacksAndMessages(null);
        }
    }

    private final IBinder binder = new DeviceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        DeviceServiceHandler.destroy();
        super.onDestroy();
    }
}
