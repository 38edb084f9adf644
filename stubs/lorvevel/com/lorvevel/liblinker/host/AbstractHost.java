// Stand-in for the earbud SDK's link host: an SPP (RFCOMM) link on Android's Bluetooth API to the device; the RACE
// packets that come in go to the data listeners. No GATT link can be opened here: opening one reports an error.
package com.lorvevel.liblinker.host;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.lorvevel.liblinker.model.LinkParam;
import com.lorvevel.liblinker.model.SppLinkParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AbstractHost {
    /** The device could not be reached. */
    public static final int ERROR_LINK_UNAVAILABLE = 3001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkParam param;
    private final Map<String, HostStateListener> listeners;
    private final HostDataListenerMgr dataListeners = new HostDataListenerMgr();
    private boolean reopenFlag;
    private volatile BluetoothSocket socket;

    public AbstractHost(LinkParam param, HashMap<String, HostStateListener> listeners) {
        this.param = param;
        this.listeners = new HashMap<>(listeners);
    }

    public final LinkParam getLinkParam() {
        return param;
    }

    public final void setReopenFlag(boolean reopen) {
        reopenFlag = reopen;
    }

    /** Opens the link on a thread of its own; the state listeners hear the outcome on the main thread. */
    @SuppressLint("MissingPermission")
    public final void open() {
        Thread link = new Thread(() -> {
            BluetoothSocket s;
            try {
                if (!(param instanceof SppLinkParam)) throw new IOException("no GATT link here");
                s = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(param.getLinkAddress())
                        .createRfcommSocketToServiceRecord(((SppLinkParam) param).getSppUUID());
                s.connect();
            } catch (IOException | RuntimeException e) {
                handler.post(() -> {
                    for (HostStateListener l : listeners.values()) l.onHostError(ERROR_LINK_UNAVAILABLE);
                    for (HostStateListener l : listeners.values()) l.onHostDisconnected();
                });
                return;
            }
            socket = s;
            handler.post(() -> {
                for (HostStateListener l : listeners.values()) l.onHostConnected();
            });
            read(s);
        }, "lorvevel link " + param.getLinkAddress());
        link.setDaemon(true);
        link.start();
    }

    public final void reopen() {
        open();
    }

    /** The link is set up: the device takes requests. */
    public final void init() {
        handler.post(() -> {
            for (HostStateListener l : listeners.values()) l.onHostInitialized();
        });
    }

    public final boolean isOpen() {
        return socket != null;
    }

    public final boolean addHostDataListener(String name, HostDataListener listener) {
        return dataListeners.addListener(name, listener);
    }

    public final boolean removeHostDataListener(String name) {
        return dataListeners.removeListener(name);
    }

    /** Writes a packet to the device; false when the link is down. */
    public final boolean send(byte[] packet) {
        BluetoothSocket s = socket;
        if (s == null) return false;
        try {
            OutputStream out = s.getOutputStream();
            out.write(packet);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Splits what the device sends into RACE packets (0x05, type, length of the rest, two bytes little endian). */
    private void read(BluetoothSocket s) {
        byte[] pending = new byte[0], buffer = new byte[1024];
        try {
            InputStream in = s.getInputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                joined.write(pending, 0, pending.length);
                joined.write(buffer, 0, n);
                byte[] data = joined.toByteArray();
                int at = 0;
                while (data.length - at >= 4) {
                    if (data[at] != 0x05) {
                        at++;
                        continue;
                    }
                    int end = at + 4 + ((data[at + 2] & 0xFF) | (data[at + 3] & 0xFF) << 8);
                    if (end > data.length) break;
                    dataListeners.onHostPacketReceived(Arrays.copyOfRange(data, at, end));
                    at = end;
                }
                pending = Arrays.copyOfRange(data, at, data.length);
            }
        } catch (IOException e) {
            // the link has dropped
        }
        if (socket == s) {
            socket = null;
            handler.post(() -> {
                for (HostStateListener l : listeners.values()) l.onHostDisconnected();
            });
        }
    }

    /** Closing tells the listeners that the link is down. */
    public final void close() {
        BluetoothSocket s = socket;
        socket = null;
        try {
            if (s != null) s.close();
        } catch (IOException e) {
            // already closed
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            for (HostStateListener l : listeners.values()) l.onHostDisconnected();
        });
    }
}
