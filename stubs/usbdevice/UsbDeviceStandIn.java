// Stands in for a wired USB-C earphone of the brand on the phone's USB host port: the command packets it takes and answers.
package usbdevice;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The earphone's side of the app's packet protocol (version 3 framing): 0xAA, length, then flag, total and index
 * (two bytes each), request id, service, operation, type id, value length, value, and a CRC-16 (CCITT, start 0xFFFF)
 * over everything after the length byte. The earphone keeps each value it is set to and reports it when asked: a get
 * (operation 1) is answered with the value under the same type id, a post or put (2, 3) with type id 127 and a
 * two-byte error code (0 = done, 0xFF = unknown command). Firmware upgrade commands (service 7) are answered under
 * their own type id with status byte 1; the upgrade's packets are collected, and once the last one is in, the
 * earphone reports the upgrade status (1 when the file's length and CRC match what the app announced); with a whole
 * file it then restarts: it leaves the phone's USB port, and after a few seconds it is attached again and tells (a
 * notification, operation 0) the version it now runs, the one that the file's first four bytes hold.
 * Frames go in through {@link #write} and come out, one per call, through {@link #read}.
 */
public final class UsbDeviceStandIn {
    private static final int RESPONSE = 127, UPGRADE = 7, PREPARE = 1, ANNOUNCE = 2, STATUS = 3, TRANSFER = 4;
    /** How long it takes to restart on a new firmware: a moment to finish on the old one, then off the USB port. */
    private static final int SHUTDOWN_MS = 1_000, RESTART_MS = 5_000;
    private final Map<Integer, byte[]> values = new HashMap<>();
    private final Deque<byte[]> answers = new ArrayDeque<>();
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private int firmwareCrc = -1, firmwareLength = -1, requestId;
    private volatile Consumer<Boolean> port = attached -> { };

    /** An earphone with its serial number, firmware version and name. */
    public UsbDeviceStandIn(String serial, int version, String name) {
        values.put(key(1, 4), serial.getBytes(StandardCharsets.UTF_8));
        values.put(key(1, 9), new byte[]{(byte) (version >> 8), (byte) version});
        values.put(key(1, 3), name.getBytes(StandardCharsets.UTF_8));
    }

    /** The phone's USB port it is plugged into: when it restarts it leaves it (false) and is attached again (true). */
    public void plug(Consumer<Boolean> port) {
        this.port = port;
    }

    /** The value the earphone holds for a service's type id, or null. */
    public synchronized byte[] value(int service, int typeId) {
        byte[] v = values.get(key(service, typeId));
        return v == null ? null : v.clone();
    }

    /** The firmware bytes the earphone has taken so far. */
    public synchronized byte[] firmware() {
        return firmware.toByteArray();
    }

    /** The app writes bytes to the earphone: each whole frame in them is taken. */
    public synchronized void write(byte[] data, int length) {
        ByteBuffer in = ByteBuffer.wrap(data, 0, length);
        while (in.remaining() >= 14) {
            if (in.get() != (byte) 0xAA) continue;
            int size = in.get() & 0xFF;
            if (size < 10 || in.remaining() < size + 2) return;
            byte[] sub = new byte[size];
            in.get(sub);
            int crc = in.getShort() & 0xFFFF;
            if (crc(sub) == crc) take(ByteBuffer.wrap(sub));
        }
    }

    /** The earphone's next frame into the buffer: its length, or 0 when it has nothing to say. */
    public synchronized int read(byte[] buffer) {
        byte[] next = answers.poll();
        if (next == null) return 0;
        System.arraycopy(next, 0, buffer, 0, Math.min(next.length, buffer.length));
        return Math.min(next.length, buffer.length);
    }

    private void take(ByteBuffer sub) {
        sub.get(); // flag
        int total = sub.getShort(), index = sub.getShort();
        int id = sub.get(), service = sub.get(), operation = sub.get() & 0xFF, typeId = sub.get();
        byte[] value = new byte[sub.get() & 0xFF];
        sub.get(value);
        if (operation >= 0x80) return; // the app's acknowledgement of a notification
        if (service == UPGRADE) {
            upgrade(id, typeId, operation, total, index, value);
        } else if (operation == 1) {
            byte[] held = values.get(key(service, typeId));
            if (held == null) answer(id, service, operation, RESPONSE, total, index, new byte[]{0, (byte) 0xFF});
            else answer(id, service, operation, typeId, total, index, held);
        } else {
            values.put(key(service, typeId), value);
            answer(id, service, operation, RESPONSE, total, index, new byte[]{0, 0});
        }
    }

    private void upgrade(int id, int typeId, int operation, int total, int index, byte[] value) {
        if (typeId == PREPARE) {
            firmware.reset();
            firmwareCrc = -1;
        } else if (typeId == ANNOUNCE && value.length >= 6) {
            ByteBuffer v = ByteBuffer.wrap(value);
            firmwareCrc = v.getShort() & 0xFFFF;
            firmwareLength = v.getInt();
        } else if (typeId == TRANSFER) {
            firmware.write(value, 0, value.length);
        }
        answer(id, UPGRADE, operation, typeId, total, index, new byte[]{1});
        if (typeId == TRANSFER && index == total) {
            byte[] file = firmware.toByteArray();
            boolean whole = file.length == firmwareLength && crc(file) == firmwareCrc;
            requestId = (requestId + 1) & 0x7F;
            answer(requestId, UPGRADE, 0, STATUS, 1, 1, new byte[]{(byte) (whole ? 1 : 0)});
            if (whole && file.length >= 4) restart(new byte[]{file[2], file[3]});
        }
    }

    /** It restarts on the new firmware (its version is the file's header): off the USB port, then attached again. */
    private void restart(byte[] version) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(SHUTDOWN_MS);
                port.accept(false);
                synchronized (this) {
                    answers.clear();
                    values.put(key(1, 9), version);
                }
                Thread.sleep(RESTART_MS);
                port.accept(true);
                synchronized (this) { // up again, it tells the phone the version it now runs
                    requestId = (requestId + 1) & 0x7F;
                    answer(requestId, 1, 0, 9, 1, 1, version);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "usb-device-restart");
        t.setDaemon(true);
        t.start();
    }

    private void answer(int id, int service, int operation, int typeId, int total, int index, byte[] value) {
        ByteBuffer sub = ByteBuffer.allocate(10 + value.length);
        sub.put((byte) 0).putShort((short) total).putShort((short) index);
        sub.put((byte) id).put((byte) service).put((byte) (operation == 0 ? 0 : operation | 0x80)).put((byte) typeId);
        sub.put((byte) value.length).put(value);
        ByteBuffer frame = ByteBuffer.allocate(4 + sub.capacity());
        frame.put((byte) 0xAA).put((byte) sub.capacity()).put(sub.array()).putShort((short) crc(sub.array()));
        answers.add(frame.array());
    }

    private static int key(int service, int typeId) {
        return service << 8 | typeId;
    }

    /** The CRC-16 (CCITT) of the brand's packets, on USB and on the speakers' SPP link alike. */
    public static int crc(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            crc &= 0xFFFF;
        }
        return crc;
    }

    @Override
    public synchronized String toString() {
        return "UsbDeviceStandIn" + Arrays.toString(values.keySet().toArray());
    }
}
