/*
 * Keeps one lazily created Handler on its own HandlerThread. getInstance starts the thread on
 * first use; destroy drops the queued work and quits the thread, and the next getInstance then
 * creates a fresh pair. handleMessage only logs the what code, so a message does work only through
 * its own callback.
 */
package com.zalrivik.v3.services;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zalrivik.v3.util.GTLog;

/**
 * The worker thread of SpeakerDeviceControlService: messages given to the service run here in
 * order, a message's own callback first.
 */
public class DeviceServiceHandler extends Handler {
    private static final String TAG = "DeviceServiceHandler";
    /**
     * Shared with instance: both are set and cleared together under the class lock.
     */
    private static HandlerThread thread;
    private static DeviceServiceHandler instance;

    private DeviceServiceHandler(HandlerThread thread) {
        super(thread.getLooper());
    }

    static synchronized DeviceServiceHandler getInstance() {
        if (instance == null) {
            thread = new HandlerThread(TAG);
            thread.start();
            instance = new DeviceServiceHandler(thread);
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        GTLog.d(TAG, "device message: " + msg.what);
    }

    public static synchronized void destroy() {
        if (instance != null) {
            // Pending messages are removed before the looper is told to quit, so none of them
            // runs.
            instance.removeCallbacksAndMessages(null);
            thread.quitSafely();
            instance = null;
            thread = null;
        }
    }
}
