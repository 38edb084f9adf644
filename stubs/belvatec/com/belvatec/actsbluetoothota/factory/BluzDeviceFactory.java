// Stand-in for the OTA SDK's link factory: the link opens no Bluetooth connection here; a discovery finds
// nothing and a connection attempt fails.
package com.belvatec.actsbluetoothota.factory;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public final class BluzDeviceFactory {
    private BluzDeviceFactory() {
    }

    public static void setUUID(UUID uuid) {
    }

    /** Keys: keyServiceUUID, keyReadCharacteristicUUID, keyWriteCharacteristicUUID. */
    public static void setUUID(HashMap<String, UUID> uuids) {
    }

    /** type: "SPP_ONLY" or "BLE". */
    public static IBluzDevice getDevice(Context context, String type) {
        return new Link();
    }

    private static final class Link implements IBluzDevice {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnDiscoveryListener discoveryListener;
        private OnConnectionListener connectionListener;

        @Override
        public void startDiscovery() {
            handler.post(() -> {
                if (discoveryListener != null) {
                    discoveryListener.onDiscoveryStarted();
                    discoveryListener.onDiscoveryFinished();
                }
            });
        }

        @Override
        public void connect(BluetoothDevice device) {
            handler.post(() -> {
                if (discoveryListener != null) {
                    discoveryListener.onConnectionStateChanged(device, STATE_CONNECT_FAILED);
                }
            });
        }

        @Override
        public void disconnect(BluetoothDevice device) {
            handler.post(() -> {
                if (connectionListener != null) connectionListener.onDisconnected(device);
            });
        }

        @Override
        public void release() {
            handler.removeCallbacksAndMessages(null);
            discoveryListener = null;
            connectionListener = null;
        }

        @Override
        public IO getIO() {
            return () -> false;
        }

        @Override
        public void setOnDiscoveryListener(OnDiscoveryListener listener) {
            discoveryListener = listener;
        }

        @Override
        public void setOnConnectionListener(OnConnectionListener listener) {
            connectionListener = listener;
        }
    }
}
