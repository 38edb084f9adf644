// Stand-in for the OTA SDK's update engine: it sends the firmware file to the device over the open link in frames
// of its own (op, 16-bit length, payload): 1 begin (file length and CRC-32), 2 data (up to 512 bytes), 3 end. The
// device answers each with op | 0x80, length 1 and a status (0 = taken; for the end: the file is whole).
package com.belvatec.actsbluetoothota.util;

import com.belvatec.actsbluetoothota.factory.IBluzDevice;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.CRC32;

public class OTAManager {
    public static final int STATUS_IDLE = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_PREPARED = 3;
    public static final int STATUS_TRANSFERRING = 4;
    public static final int STATUS_TRANSFERRED = 5;
    /** The link to the device is not open. */
    public static final int ERROR_NOT_CONNECTED = 1;
    /** The file can't be read, or the device refused it or went away. */
    public static final int ERROR_TRANSFER = 3;
    private static final int CHUNK = 512;

    private final IBluzDevice.IO io;
    private volatile OTAListener listener;
    private String path;
    private volatile boolean cancelled;

    public OTAManager(IBluzDevice.IO io) {
        this.io = io;
    }

    public void setListener(OTAListener listener) {
        this.listener = listener;
    }

    public void setOTAFile(String path) {
        this.path = path;
    }

    public void setMode(int mode) {
    }

    /** Sends the file on a thread of its own; the listener hears the steps, the progress and the outcome. */
    public void start() {
        if (!io.isOpen()) {
            error(ERROR_NOT_CONNECTED, "device not connected");
            return;
        }
        cancelled = false;
        new Thread(this::transfer, "ota-transfer").start();
    }

    public void handshake() {
        if (!io.isOpen()) error(ERROR_NOT_CONNECTED, "device not connected");
    }

    public void cancel() {
        cancelled = true;
        OTAListener l = listener;
        if (l != null) l.onStatus(STATUS_IDLE);
    }

    public void release() {
        cancelled = true;
        listener = null;
    }

    private void transfer() {
        try {
            status(STATUS_PREPARING);
            // the file may still be written when the link opens
            for (int i = 0; i < 50 && (path == null || !new File(path).isFile()); i++) Thread.sleep(100);
            byte[] file = Files.readAllBytes(new File(path).toPath());
            CRC32 crc = new CRC32();
            crc.update(file);
            OutputStream out = io.output();
            DataInputStream in = new DataInputStream(io.input());
            send(out, in, 1, ByteBuffer.allocate(8).putInt(file.length).putInt((int) crc.getValue()).array());
            status(STATUS_PREPARED);
            status(STATUS_TRANSFERRING);
            for (int at = 0; at < file.length && !cancelled; at += CHUNK) {
                byte[] chunk = java.util.Arrays.copyOfRange(file, at, Math.min(file.length, at + CHUNK));
                send(out, in, 2, chunk);
                OTAListener l = listener;
                if (l != null) l.onProgress((int) ((at + chunk.length) * 100L / file.length));
            }
            if (cancelled) return;
            send(out, in, 3, new byte[0]);
            status(STATUS_TRANSFERRED);
        } catch (IOException | InterruptedException e) {
            if (!cancelled) error(ERROR_TRANSFER, String.valueOf(e.getMessage()));
        }
    }

    /** One frame out, and the device's answer in: a status other than 0 ends the transfer. */
    private static void send(OutputStream out, DataInputStream in, int op, byte[] payload) throws IOException {
        out.write(ByteBuffer.allocate(3 + payload.length).put((byte) op).putShort((short) payload.length).put(payload).array());
        out.flush();
        byte[] answer = new byte[4];
        in.readFully(answer);
        if ((answer[0] & 0xFF) != (op | 0x80) || answer[3] != 0) throw new IOException("device refused op " + op + ": " + answer[3]);
    }

    private void status(int status) {
        OTAListener l = listener;
        if (l != null) l.onStatus(status);
    }

    private void error(int code, String message) {
        OTAListener l = listener;
        if (l != null) l.onError(code, message);
    }

    public interface OTAListener {
        void onStatus(int status);

        void onProgress(int percent);

        void onAudioDataReceived(int psn, int optCode, byte[] data);

        void onError(int errorCode, String errorMessage);
    }
}
