/*
 * Base for the SDK control classes. It keeps one static list of device listeners, shared by every
 * instance of every subclass, and sends each read result and change notification to all of them.
 * Subclasses supply execFlow.
 */
package com.lorvevel.sdk;

import com.lorvevel.liblogger.LorvevelLogger;
import com.lorvevel.sdk.api.control.LorvevelBaseControl;
import com.lorvevel.sdk.api.control.LorvevelDeviceListener;
import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.utils.LorvevelStatusCode;

import java.util.LinkedList;

public abstract class SDKBaseControl implements  LorvevelBaseControl {
    String TAG = "SDKBaseControl";
    LorvevelLogger gLogger = LorvevelLogger.getInstance();
    abstract boolean execFlow(FlowObj flowObj);

    /**
     * Static, so a listener registered through any control instance receives callbacks from all of
     * them. It is guarded by synchronising on the list itself.
     */
    protected static LinkedList<LorvevelDeviceListener> gDeviceListenerList = new LinkedList<>();
    @Override
    public final void registerGlobalListener(LorvevelDeviceListener mListener) {
        gLogger.d(TAG, "function = registerGlobalListener");
        synchronized (gDeviceListenerList) {
            if (!gDeviceListenerList.contains(mListener)) {
                gLogger.d(TAG, "state = gDeviceListenerList.add()");
                gDeviceListenerList.add(mListener);
                gLogger.d(TAG, "variable = gDeviceListenerList size: " + gDeviceListenerList.size());
            }
        }
    }

    @Override
    public final void unregisterGlobalListener(LorvevelDeviceListener mListener) {
        gLogger.d(TAG, "function = unregisterGlobalListener");
        synchronized (gDeviceListenerList) {
            if (gDeviceListenerList.contains(mListener)) {
                gLogger.d(TAG, "state = gDeviceListenerList.remove()");
                gDeviceListenerList.remove(mListener);
                gLogger.d(TAG, "variable = gDeviceListenerList size: " + gDeviceListenerList.size());
            }
        }
    }

    public final void onGlobalRead(LorvevelStatusCode mStatusCode, LorvevelBaseMsg mMsg) {
        gLogger.d(TAG, "function = onGlobalRead");
        // mStatusCode must not be null. mMsg may be null; only the logging checks it, so listeners
        // still get null. Listeners are notified from a copy of the list, so registering or
        // unregistering from inside the callback takes effect from the next notification.
        synchronized (gDeviceListenerList) {
            gLogger.d(TAG, "variable = code: " + mStatusCode.getDescription());
            if (mMsg != null) {
                gLogger.d(TAG, "variable = msg: " + mMsg.getMsgID().getCmdName());
            }
            for (LorvevelDeviceListener listener : new LinkedList<>(gDeviceListenerList)) {
                listener.onRead(mStatusCode, mMsg);
            }
        }
    }

    /**
     * Follows the same rules as onGlobalRead but calls onChanged. mStatusCode must not be null,
     * because it is logged first, and a null mMsg is passed on to listeners as null.
     */
    public final void onGlobalChanged(LorvevelStatusCode mStatusCode, LorvevelBaseMsg mMsg) {
        gLogger.d(TAG, "function = onGlobalChanged");
        synchronized (gDeviceListenerList) {
            gLogger.d(TAG, "variable = code: " + mStatusCode.getDescription());
            if (mMsg != null) {
                gLogger.d(TAG, "variable = msg: " + mMsg.getMsgID().getCmdName());
                // Only logged, not used to filter which listeners are called.
                gLogger.d(TAG, "variable = isPush: " + mMsg.isPush());
            }
            for (LorvevelDeviceListener listener : new LinkedList<>(gDeviceListenerList)) {
                listener.onChanged(mStatusCode, mMsg);
            }
        }
    }
}
