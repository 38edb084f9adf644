/*
 * Finds speaker devices advertised over mDNS and keeps them in a TreeMap keyed by service key.
 * Changes are reported through a callback, DeviceManager, EventBus and a local broadcast. When a
 * service is added, the listener asks JmDNS to resolve it; a resolved service is stored and the
 * whole map passed to the callback, and a removed one is dropped and announced. refreshDevices
 * rebuilds the map from a fresh listing, and cleanUp closes JmDNS and broadcasts an empty map.
 */
package com.zalrivik.v3.services;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.OldDeviceRemovedEvent;
import com.zalrivik.v3.enums.DeviceType;
import com.zalrivik.v3.interfaces.ICommandCallback;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.WifiConnect;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.ByteOrder;
import java.util.TreeMap;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Discovers _zalrivik._tcp services over mDNS on the Wi-Fi address. run returns once the listener
 * is registered, and results arrive later through the listener. run must complete before
 * refreshDevices, which needs both _devices and _jmdns.
 */
public class OldDeviceDiscoveryRunnable implements Runnable {
    private final String TAG = getClass().getName();

    private final String SERVICE_TYPE = "_zalrivik._tcp.local.";
    private ServiceListener _serviceListener;
    private JmDNS _jmdns;
    /**
     * Created again in run and cleanUp. Listener callbacks and refreshDevices change it, and the
     * same instance is handed to the callback and to DeviceManager.
     */
    private TreeMap<String, ServiceInfo> _devices;
    private ICommandCallback mCommandListener;

    @Override
    public void run() {
        // The map is replaced at the start of each run, so earlier results are dropped even when
        // run then returns early.
        _devices = new TreeMap<>();


        Context context = ZalrivikApplication.getContext().getApplicationContext();

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // Returning here leaves _jmdns unset, so cleanUp skips the JmDNS teardown.
        if(!WifiConnect.isWifiConnected()) {
            GTLog.w(TAG,"Wifi is not connected. Will wait for wifi state change");
            return;
        }

        if(wifiInfo == null)
            return;

        try {

            int intAddr = wifiInfo.getIpAddress();
            if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                intAddr = Integer.reverseBytes(intAddr);
            }
            byte[] byteAddr = BigInteger.valueOf(intAddr).toByteArray();

            InetAddress addr = InetAddress.getByAddress(byteAddr);

            if (addr == null) {
                return;
            }

            GTLog.i(getClass().getSimpleName(), "Creating jmDNS on " + addr.getHostAddress());
            // The JmDNS instance is bound to that Wi-Fi address and kept until cleanUp closes it.
            _jmdns = JmDNS.create(addr);
            _serviceListener = new ServiceListener() {

                @Override
                public void serviceResolved(ServiceEvent event) {
                    GTLog.i(TAG, String.format("Service resolved: %s", event.getInfo().getKey()));
                    // put replaces any entry with the same key, so resolving a service again
                    // updates its entry instead of adding a duplicate.
                    _devices.put(event.getInfo().getKey(), event.getInfo());
                    if (mCommandListener != null) {
                        GTLog.i(TAG, String.format("Service resolved: %s", event.getInfo().getKey()));
                        mCommandListener.onOldDeviceSearched(_devices);
                    }
                }

                @Override
                public void serviceRemoved(ServiceEvent event) {
                    GTLog.i(TAG, String.format("Service removed: %s", event.getInfo().getKey()));
                    // A removal whose key is not in the map is ignored, so DeviceManager and
                    // EventBus hear only about devices this object knew of.
                    if (_devices.containsKey(event.getInfo().getKey())) {
                        GTLog.i(TAG, String.format("Device removed from list: %s", event.getInfo().getKey()));
                        _devices.remove(event.getInfo().getKey());

                        // DeviceManager is updated and the event posted for every removal,
                        // including the last device.
                        DeviceManager.getInstance().updateDevices(_devices, true);
                        EventBus.getDefault().post(new OldDeviceRemovedEvent(event.getInfo().getKey()));
                    }
                }

                @Override
                public void serviceAdded(ServiceEvent event) {
                    // An added event carries only type and name. requestServiceInfo with a 1 ms
                    // timeout starts resolution, and the full info arrives later through
                    // serviceResolved.
                    _jmdns.requestServiceInfo(event.getType(), event.getName(), 1);
                }
            };
            // After the listener is registered, run returns while callbacks keep arriving on JmDNS
            // threads.
            _jmdns.addServiceListener(SERVICE_TYPE, _serviceListener);
            GTLog.i(getClass().getName(), "Run exit");
        } catch (IOException ex) {
            GTLog.e(TAG, String.format("Error when initializing JmDNS: (%s)", ex.getMessage()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nothing is sent for an empty map unless forceClear is set, so cleanUp can still send the
     * clear after resetting the map.
     */
    public void broadcastDevices(boolean forceClear) {
        if (_devices.size() == 0 && !forceClear)
            return;

        Intent intent = new Intent("com.zalrivik.v3.DEVICE_DISCOVERY");
        intent.putExtra("devices", _devices);
        intent.putExtra("force_devices_clear", forceClear);
        intent.putExtra("device_type", DeviceType.OLDSPEKKER);
        LocalBroadcastManager.getInstance(ZalrivikApplication.Instance()).sendBroadcast(intent);
    }

    public void refreshDevices() {
        GTLog.i(TAG, "Refreshing devices...");
        // The map is cleared first, so devices missing from the new listing drop out. If the
        // listing is empty, nothing is broadcast because forceClear is false.
        _devices.clear();
        ServiceInfo[] devices = _jmdns.list(SERVICE_TYPE);

        for (ServiceInfo device : devices) {
            _devices.put(device.getKey(), device);
        }

        broadcastDevices(false);
    }

    public void cleanUp(boolean forceClear) {
        if (_jmdns != null) {
            if (_serviceListener != null) {
                // The listener is removed before close so that no further callbacks change the map
                // during teardown.
                _jmdns.removeServiceListener(SERVICE_TYPE, _serviceListener);
                _serviceListener = null;
            }

            try {
                if (_jmdns != null)
                    _jmdns.close();
            } catch (IOException ex) {
                GTLog.e(TAG, String.format("Error when closing JmDNS: (%s)", ex.getMessage()));
            } catch (Exception ex) {
                GTLog.e(TAG, String.format("Error when closing JmDNS: (%s)", ex.getMessage()));
            } finally {
                // _jmdns is cleared in finally, so it is reset even when close throws.
                _jmdns = null;
            }
        }
        // A new map is created instead of clearing the old one, which leaves the instance already
        // handed to the callback or DeviceManager untouched.
        _devices = new TreeMap<>();
        broadcastDevices(forceClear);
    }

    /**
     * The listener is read on each resolve, so it can be set before or after run.
     */
    public void setOnPlayListener(ICommandCallback listener) {
        mCommandListener = listener;
    }
}
