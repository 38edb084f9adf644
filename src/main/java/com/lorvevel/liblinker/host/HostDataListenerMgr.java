/*
 * Keeps a registry of named listeners for host data and passes incoming events on to them. Adding,
 * removing and clearing run under the object's monitor. A name maps to one listener, and a second
 * add under a taken name is refused with false. Received packets are offered to listeners in turn
 * until one returns true, without taking the monitor. Schedule timeouts are delivered to every
 * listener while the monitor is held.
 */
package com.lorvevel.liblinker.host;

import com.lorvevel.liblogger.LorvevelLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class HostDataListenerMgr
{
    static final String TAG = "HostDataListenerMgr";
    private LorvevelLogger gLogger = LorvevelLogger.getInstance();
    private ConcurrentHashMap<String, HostDataListener> mNameListenerMap = new ConcurrentHashMap<>();

    final public boolean addListener(String name, HostDataListener listener){
        synchronized (this) {
            if (name == null || listener == null)
                return false;

            if (mNameListenerMap.containsKey(name))
                return false;

            mNameListenerMap.put(name, listener);
            gLogger.d(TAG, "state = Listener added: " + name);
            return true;
        }
    }

    final public boolean removeListener(String name){
        synchronized (this) {
            if (name == null)
                return false;

            if (!mNameListenerMap.containsKey(name))
                return false;

            mNameListenerMap.remove(name);
            gLogger.d(TAG, "state = Listener removed: " + name);
            return true;
        }
    }

    final public boolean clearAllListener(){
        gLogger.d(TAG, "function = clearAllListener()");
        synchronized (this) {
            mNameListenerMap.clear();
            return true;
        }
    }

    final public void onHostPacketReceived(byte[] data){
        try {
            Iterator<Map.Entry<String,HostDataListener >> iter = mNameListenerMap.entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry<String, HostDataListener> enrty = iter.next();
                // A true return consumes the packet, so later listeners never see it.
                // ConcurrentHashMap iteration order does not follow insertion order, so the order
                // of adds does not decide which listener is asked first.
                if ( enrty.getValue().onHostPacketReceived(data) )
                    break;
            }
        } catch (Exception e){
            gLogger.e(e);
        }
    }

    final public void onHostScheduleTimeout(TxScheduler.ITxScheduledData data){
        gLogger.d(TAG, "function = onHostScheduleTimeout()");
        synchronized (this) {
            for (Map.Entry<String,HostDataListener > entry : mNameListenerMap.entrySet()) {
                entry.getValue().onHostScheduleTimeout(data);
            }
        }
    }

    final public void setLogger(LorvevelLogger data){
        gLogger = data;
    }
}
