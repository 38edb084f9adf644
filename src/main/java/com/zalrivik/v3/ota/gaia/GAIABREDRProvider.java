/*
 * Manages one RFCOMM connection to a device that speaks GAIA. connect starts a worker thread that
 * opens the socket, then reads bytes and cuts them into GAIA frames posted to the handler. State
 * changes and errors are posted to the handler as well. The state and socket are shared between
 * the caller's thread and the worker, and the socket handoff and the check for a disconnect during
 * connecting run under the object's lock. The upgrade calls only log, report an error, or clear
 * the upgrading flag.
 */
package com.zalrivik.v3.ota.gaia;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import com.zalrivik.v3.util.GTLog;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR;
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * GAIA over a Bluetooth classic (RFCOMM) link to one device. The handler gets: 0 the connection
 * state (obj: BluetoothProfile state), 1 a GAIA packet (obj: its frame), 2 an error (obj: 0
 * connection failed, 1 connection lost), 3 GAIA ready, 4 upgrade messages (arg1: the kind, obj:
 * its data). This build holds no upgrade engine for the device, so an upgrade ends in an
 * upgrade error.
 */
@SuppressLint("MissingPermission")
class GAIABREDRProvider {
    private static final String TAG = "GAIABREDRProvider";
    private static final UUID GAIA_SPP = UUID.fromString("00001107-d102-11e1-9b23-00025b00a5a5");

    private final Handler handler;
    private final BluetoothAdapter adapter;
    private BluetoothSocket socket;
    private String address;
    /**
     * Each change goes through setState, so the handler receives every transition.
     */
    private int state = BluetoothProfile.STATE_DISCONNECTED;
    private boolean upgradeEnabled = false;
    private boolean upgrading = false;
    private boolean debugLogs = false;

    GAIABREDRProvider(Handler handler, BluetoothManager manager) {
        this.handler = handler;
        this.adapter = manager == null ? null : manager.getAdapter();
    }

    int getState() {
        return state;
    }

    boolean isUpgrading() {
        return upgrading;
    }

    void showDebugLogs(boolean show) {
        debugLogs = show;
    }

    void enableUpgrade(boolean enable) {
        upgradeEnabled = enable;
        if (!enable) {
            upgrading = false;
        }
    }

    /**
     * Returns false and posts a connection-failed error for a missing adapter or a malformed
     * address. Otherwise it returns true at once, and the outcome arrives later as messages. The
     * context is not used.
     */
    boolean connect(String address, Context context) {
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            handler.obtainMessage(2, 0).sendToTarget();
            return false;
        }
        this.address = address;
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        setState(BluetoothProfile.STATE_CONNECTING);
        new Thread(() -> run(device), TAG).start();
        return true;
    }

    boolean reconnectToDevice(Context context) {
        // Reuses the last address given to connect, and only from the disconnected state. With no
        // earlier connect, the null address gives false and an error message.
        return state == BluetoothProfile.STATE_DISCONNECTED && connect(address, context);
    }

    void disconnect() {
        BluetoothSocket s;
        synchronized (this) {
            s = socket;
            // Returns early when there is no socket and no connection in progress. While
            // connecting without a socket yet, setting DISCONNECTING makes the worker abort before
            // it stores one.
            if (s == null && state != BluetoothProfile.STATE_CONNECTING) {
                return;
            }
            setState(BluetoothProfile.STATE_DISCONNECTING);
        }
        // Closing interrupts a blocked connect or read on the worker, which then closes down and
        // posts DISCONNECTED.
        close(s);
    }

    void startUpgrade(File file) {
        GTLog.e(TAG, "no upgrade engine for " + file.getName() + " (enabled " + upgradeEnabled + ", state " + state + ")");
        handler.obtainMessage(4, 3, 0, new UpgradeError(8)).sendToTarget();
    }

    void sendConfirmation(int type, boolean confirmed) {
        GTLog.d(TAG, "sendConfirmation " + type + " " + confirmed);
        if (!confirmed) {
            upgrading = false;
        }
    }

    private void setState(int newState) {
        state = newState;
        handler.obtainMessage(0, newState).sendToTarget();
    }

    private void run(BluetoothDevice device) {
        BluetoothSocket s = null;
        try {
            s = device.createRfcommSocketToServiceRecord(GAIA_SPP);
            synchronized (this) {
                // Runs under the same lock as disconnect. A disconnect therefore either sees this
                // socket and closes it, or makes this check throw.
                if (state == BluetoothProfile.STATE_DISCONNECTING) {
                    throw new IOException("disconnected");
                }
                socket = s;
            }
            s.connect();
        } catch (IOException | RuntimeException e) {
            GTLog.e(TAG, "connect " + device.getAddress() + ": " + e.getMessage());
            close(s);
            handler.obtainMessage(2, 0).sendToTarget();
            setState(BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        setState(BluetoothProfile.STATE_CONNECTED);
        handler.obtainMessage(3).sendToTarget();
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                pending.write(buffer, 0, n);
                // All bytes read so far are rescanned and only the unfinished tail is kept, so a
                // frame split across reads is handed on once its last byte arrives.
                pending = cutFrames(pending.toByteArray());
            }
        } catch (IOException e) {
            // A read error caused by disconnect is not reported as a lost connection.
            if (state != BluetoothProfile.STATE_DISCONNECTING) {
                handler.obtainMessage(2, 1).sendToTarget();
            }
        }
        close(s);
        setState(BluetoothProfile.STATE_DISCONNECTED);
    }

    private static void close(BluetoothSocket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
            GTLog.e(TAG, "close: " + e.getMessage());
        }
    }

    /**
     * Hands on every whole frame (start byte, version, flags, payload length, vendor, command,
     * payload, optional checksum) and keeps the rest for the next read.
     */
    private ByteArrayOutputStream cutFrames(byte[] data) {
        int i = 0;
        while (i < data.length) {
            // Bytes before a start-of-frame byte are skipped and dropped.
            if (data[i] != GaiaPacketBREDR.SOF) {
                i++;
                continue;
            }
            // Stops and keeps the rest while the header is incomplete, because the payload length
            // byte is not yet available.
            if (data.length - i < GaiaPacketBREDR.HEADER_LENGTH) break;
            int checksum = (data[i + 2] & GaiaPacketBREDR.FLAG_CHECKSUM) != 0 ? 1 : 0;
            // Masking reads a length byte of 0xFF as 255, so size becomes the header length plus
            // 255, plus one if the flags byte sets the checksum flag.
            int size = GaiaPacketBREDR.HEADER_LENGTH + (data[i + 3] & 0xFF) + checksum;
            if (data.length - i < size) break;
            byte[] frame = Arrays.copyOfRange(data, i, i + size);
            if (debugLogs) {
                GTLog.d(TAG, "frame " + new GaiaPacketBREDR(frame));
            }
            handler.obtainMessage(1, frame).sendToTarget();
            i += size;
        }
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        rest.write(data, i, data.length - i);
        return rest;
    }
}
