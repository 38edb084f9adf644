// Stand-in for the OTA SDK's link factory: an SPP (RFCOMM) link on Android's Bluetooth API to the device being
// updated, with the service id last set; the BLE type is not used by the app and links the same way.
package com.belvatec.actsbluetoothota.factory;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.UUID;

public final class BluzDeviceFactory {
    private static UUID sppUuid;

    private BluzDeviceFactory() {
    }

    public static void setUUID(UUID uuid) {
        sppUuid = uuid;
    }

    /** Keys: keyServiceUUID, keyReadCharacteristicUUID, keyWriteCharacteristicUUID. */
    public static void setUUID(HashMap<String, UUID> uuids) {
    }

    /** type: "SPP_ONLY" or "BLE". */
    public static IBluzDevice getDevice(Context context, String type) {
        // Context and type are ignored in this stub: each device gets an SPP link on the UUID last
        // given to setUUID(UUID), taken when the link is made, so a later setUUID leaves links
        // already made unchanged.
        return new Link(sppUuid);
    }

    @SuppressLint("MissingPermission")
    private static final class Link implements IBluzDevice, IBluzDevice.IO {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final UUID uuid;
        private volatile BluetoothSocket socket;
        private OnDiscoveryListener discoveryListener;
        private OnConnectionListener connectionListener;

        Link(UUID uuid) {
            this.uuid = uuid;
        }

        @Override
        public void startDiscovery() {
            // This stub scans for nothing: it reports the start and the finish at once and never
            // calls onFound, unlike a real discovery, which reports the devices it sees.
            handler.post(() -> {
                if (discoveryListener != null) {
                    discoveryListener.onDiscoveryStarted();
                    discoveryListener.onDiscoveryFinished();
                }
            });
        }

        /** Opens the link on a thread of its own; the listeners hear the outcome on the main thread. */
        @Override
        public void connect(BluetoothDevice device) {
            new Thread(() -> {
                try {
                    BluetoothSocket s = device.createRfcommSocketToServiceRecord(uuid);
                    s.connect();
                    socket = s;
                    handler.post(() -> {
                        if (connectionListener != null) connectionListener.onConnected(device);
                    });
                } catch (IOException | RuntimeException e) {
                    handler.post(() -> {
                        if (discoveryListener != null) discoveryListener.onConnectionStateChanged(device, STATE_CONNECT_FAILED);
                    });
                }
            }).start();
        }

        @Override
        public void disconnect(BluetoothDevice device) {
            close();
            handler.post(() -> {
                if (connectionListener != null) connectionListener.onDisconnected(device);
            });
        }

        @Override
        public void release() {
            handler.removeCallbacksAndMessages(null);
            discoveryListener = null;
            connectionListener = null;
            close();
        }

        private void close() {
            try {
                if (socket != null) socket.close();
            } catch (IOException e) {
                // already closed
            }
            socket = null;
        }

        @Override
        public IO getIO() {
            return this;
        }

        @Override
        public boolean isOpen() {
            return socket != null;
        }

        @Override
        public OutputStream output() throws IOException {
            if (socket == null) throw new IOException("link not open");
            return socket.getOutputStream();
        }

        @Override
        public InputStream input() throws IOException {
            if (socket == null) throw new IOException("link not open");
            return socket.getInputStream();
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
