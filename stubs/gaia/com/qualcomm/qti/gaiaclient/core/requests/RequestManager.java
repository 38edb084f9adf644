// Stand-in for the GAIA v3 client library: runs the requests to one device over an RFCOMM link of GAIA v3 frames,
// the link itself and the firmware upgrade (vendor 0x001D, feature 6), and publishes what it hears.
package com.qualcomm.qti.gaiaclient.core.requests;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.GaiaStreamAnalyser;
import com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.RfcommFormatter;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

/**
 * The upgrade: the app connects the upgrade feature (command 0), which makes the plugin ready; it then starts
 * (command 2, operation 1: the file's length and MD5), and the device asks for the file piece by piece (notification
 * 3: size, offset), each piece going out as operation 4. Once it has all, the device tells the transfer complete
 * (11) and asks for the app's confirmation (operation 12: 0 goes on, 1 aborts); it then runs the firmware and tells
 * it done (18), or failed (17).
 */
public class RequestManager {
    public static final UUID GAIA_UUID = UUID.fromString("00001107-d102-11e1-9b23-00025b00a5a5");
    private static final int VENDOR = 0x001D, FEATURE = 6, CONTROL = 2;
    private static final int START = 1, DATA_REQ = 3, DATA = 4, TRANSFER_COMPLETE = 11, CONFIRM = 12, FAILED = 17, COMPLETE = 18;

    private final PublicationManager publications;
    private BluetoothSocket socket;
    private OutputStream out;
    private Link link;
    private byte[] file;

    public RequestManager(PublicationManager publications) {
        this.publications = publications;
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    /** Opens the link to the device with this Bluetooth address; the connection subscribers hear how it goes. */
    @SuppressLint("MissingPermission")
    public void connect(String address) {
        link = new Link(address);
        publications.connectionState(link, ConnectionState.CONNECTING);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            failConnection(BluetoothStatus.NO_BLUETOOTH);
            return;
        }
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            failConnection(BluetoothStatus.DEVICE_NOT_FOUND);
            return;
        }
        new Thread(() -> {
            InputStream in;
            try {
                BluetoothSocket s = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(GAIA_UUID);
                s.connect();
                in = s.getInputStream();
                synchronized (this) {
                    socket = s;
                    out = s.getOutputStream();
                }
            } catch (IOException | SecurityException e) {
                failConnection(BluetoothStatus.CONNECTION_FAILED);
                return;
            }
            publications.connectionState(link, ConnectionState.CONNECTED);
            send(0, new byte[0]);
            read(in);
        }, "gaia link").start();
    }

    public synchronized void disconnect() {
        if (socket == null) return;
        try {
            socket.close();
            out.close();
        } catch (IOException e) {
            // already closed
        }
        socket = null;
        publications.connectionState(link, ConnectionState.DISCONNECTED);
    }

    /** Sends the file to the device: its length and MD5 first, then the pieces the device asks for. */
    public void startUpgrade(byte[] file) {
        this.file = file;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(file);
            send(CONTROL, ByteBuffer.allocate(21).put((byte) START).putInt(file.length).put(md5).array());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void confirmUpgrade(UpgradeConfirmation confirmation, boolean confirmed) {
        send(CONTROL, new byte[]{CONFIRM, (byte) (confirmed ? 0 : 1)});
    }

    private void failConnection(BluetoothStatus status) {
        publications.connectionError(link, status);
        publications.connectionState(link, ConnectionState.DISCONNECTED);
    }

    private void read(InputStream in) {
        GaiaStreamAnalyser analyser = new GaiaStreamAnalyser(this::packet);
        byte[] buffer = new byte[1024];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) analyser.analyse(null, Arrays.copyOf(buffer, n));
        } catch (IOException e) {
            // the link is down
        }
        synchronized (this) {
            if (socket == null) return;
            socket = null;
        }
        publications.connectionState(link, ConnectionState.DISCONNECTED);
    }

    /** A packet from the device: only the upgrade feature's are for this client. */
    private void packet(byte[] p) {
        int vendor = (p[0] & 0xFF) << 8 | p[1] & 0xFF, command = (p[2] & 0xFF) << 8 | p[3] & 0xFF;
        if (vendor != VENDOR || command >> 9 != FEATURE) return;
        int type = command >> 7 & 3, id = command & 0x7F;
        ByteBuffer payload = ByteBuffer.wrap(p, 4, p.length - 4);
        if (type == 2 && id == 0) {
            publications.upgradeProgress(new UpgradeProgress(UpgradeInfoType.STATE, UpgradeState.PLUGIN_READY_LBT, null, 0));
        } else if (type == 3) {
            publications.upgradeError(new UpgradeFail("the device refused command " + id));
        } else if (type == 1 && id == DATA_REQ) {
            int size = payload.getInt(), offset = payload.getInt();
            send(CONTROL, ByteBuffer.allocate(1 + size).put((byte) DATA).put(file, offset, size).array());
            publications.upgradeProgress(new UpgradeProgress(UpgradeInfoType.UPLOAD_PROGRESS, null, null,
                    100.0 * (offset + size) / file.length));
        } else if (type == 1 && id == TRANSFER_COMPLETE) {
            publications.upgradeProgress(new UpgradeProgress(UpgradeInfoType.CONFIRMATION, null, UpgradeConfirmation.TRANSFER_COMPLETE, 100));
        } else if (type == 1 && id == COMPLETE) {
            publications.upgradeProgress(new UpgradeProgress(UpgradeInfoType.STATE, UpgradeState.COMPLETE, null, 100));
        } else if (type == 1 && id == FAILED) {
            publications.upgradeProgress(new UpgradeProgress(UpgradeInfoType.STATE, UpgradeState.ABORTED, null, 0));
        }
    }

    /** A command of the upgrade feature, framed for RFCOMM. */
    private void send(int id, byte[] payload) {
        byte[] packet = ByteBuffer.allocate(4 + payload.length).putShort((short) VENDOR)
                .putShort((short) (FEATURE << 9 | id)).put(payload).array();
        try {
            synchronized (this) {
                if (out == null) return;
                out.write(new RfcommFormatter().format(3, false, packet));
                out.flush();
            }
        } catch (IOException e) {
            publications.upgradeError(new UpgradeFail("the link is down"));
        }
    }
}
