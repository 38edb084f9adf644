// Stands in for a small Bluetooth speaker of the brand on the phone's SPP link: the command packets it takes and answers.
package btspeaker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.ObjIntConsumer;

import usbdevice.UsbDeviceStandIn;

/**
 * The speaker's side of the app's packet protocol (version 2 framing): 0xAA, length, then flag, total, index, request
 * id, service, operation, type id, value length, value, and a CRC-16 (CCITT, start 0xFFFF) over everything after the
 * length byte. The speaker keeps each value it is set to and reports it when asked: a get (operation 1) is answered
 * with the value under the same type id, a post or put (2, 3) with type id 127 and a two-byte error code (0 = done,
 * 0xFF = unknown command). Creating a group (service 6, type 4) with a second speaker's address makes it the
 * companion (6, 3) and the group state (6, 1) master, which it tells a second later, once the second speaker has
 * linked (the app reads one packet at a time). On link it tells its serial number.
 */
public final class BtSpeakerStandIn {
    private static final int RESPONSE = 127;
    private final Map<Integer, byte[]> values = new HashMap<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private int requestId;
    /** The group state the speaker tells once the second speaker has linked; its clock tells it. */
    private byte[] told;
    private final Timer later = new Timer("bt-speaker", true);

    /** A speaker with its serial number, firmware version and name. */
    public BtSpeakerStandIn(String serial, int version, String name) {
        values.put(key(1, 3), name.getBytes(StandardCharsets.UTF_8));
        values.put(key(1, 4), serial.getBytes(StandardCharsets.UTF_8));
        values.put(key(1, 5), new byte[]{0, 1});
        values.put(key(1, 6), new byte[]{80});
        values.put(key(1, 9), new byte[]{(byte) (version >> 8), (byte) version});
        values.put(key(3, 7), new byte[]{8});
        values.put(key(6, 1), new byte[]{0});
    }

    /** The value the speaker holds for a service's type id, or null. */
    public synchronized byte[] value(int service, int typeId) {
        byte[] v = values.get(key(service, typeId));
        return v == null ? null : v.clone();
    }

    /** The app opens the SPP link: the speaker's packets go to {@code toApp}, each as the app reads one. It tells its
     *  serial number. */
    public ObjIntConsumer<byte[]> open(OutputStream toApp) {
        send(toApp, frame(++requestId & 0x7F, 1, 0, 4, values.get(key(1, 4))));
        return (data, length) -> {
            byte[] answers = take(Arrays.copyOf(data, length));
            if (answers.length > 0) send(toApp, answers);
            byte[] grouped;
            synchronized (this) {
                grouped = told;
                told = null;
            }
            // the second speaker links a moment later: then the speaker tells its group state
            if (grouped != null) later.schedule(new TimerTask() {
                public void run() {
                    send(toApp, grouped);
                }
            }, 1000);
        };
    }

    private static void send(OutputStream out, byte[] packets) {
        try {
            out.write(packets);
            out.flush();
        } catch (IOException e) {
            // the app has closed the link
        }
    }

    /** The app's bytes reach the speaker: the answers to each whole frame in them (empty: none). */
    private synchronized byte[] take(byte[] data) {
        pending.write(data, 0, data.length);
        ByteBuffer in = ByteBuffer.wrap(pending.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (in.remaining() >= 12) {
            in.mark();
            if (in.get() != (byte) 0xAA) continue;
            int size = in.get() & 0xFF;
            if (in.remaining() < size + 2) {
                in.reset();
                break;
            }
            byte[] sub = new byte[size];
            in.get(sub);
            // a frame shorter than a command's header (the app's protocol probe) gets no answer
            if ((in.getShort() & 0xFFFF) == UsbDeviceStandIn.crc(sub) && size >= 8 && size == 8 + (sub[7] & 0xFF)) {
                byte[] a = answer(ByteBuffer.wrap(sub));
                out.write(a, 0, a.length);
            }
        }
        pending.reset();
        pending.write(in.array(), in.position(), in.remaining());
        return out.toByteArray();
    }

    private byte[] answer(ByteBuffer sub) {
        sub.get(); // flag
        sub.get(); // total
        sub.get(); // index
        int id = sub.get(), service = sub.get(), operation = sub.get() & 0xFF, typeId = sub.get();
        byte[] value = new byte[sub.get() & 0xFF];
        sub.get(value);
        if (operation >= 0x80) return new byte[0]; // the app's acknowledgement of a notification
        if (operation == 1) {
            byte[] held = values.get(key(service, typeId));
            return held == null ? frame(id, service, operation, RESPONSE, new byte[]{0, (byte) 0xFF}) : frame(id, service, operation, typeId, held);
        }
        values.put(key(service, typeId), value);
        byte[] done = frame(id, service, operation, RESPONSE, new byte[]{0, 0});
        if (service == 6 && typeId == 4) {
            // grouped, as the master: it tells so
            values.put(key(6, 3), value);
            values.put(key(6, 1), new byte[]{1});
            told = frame(++requestId & 0x7F, 6, 0, 1, new byte[]{1});
        }
        return done;
    }

    private static byte[] frame(int id, int service, int operation, int typeId, byte[] value) {
        ByteBuffer sub = ByteBuffer.allocate(8 + value.length);
        sub.put((byte) 0).put((byte) 1).put((byte) 1);
        sub.put((byte) id).put((byte) service).put((byte) (operation == 0 ? 0 : operation | 0x80)).put((byte) typeId);
        sub.put((byte) value.length).put(value);
        ByteBuffer frame = ByteBuffer.allocate(4 + sub.capacity());
        frame.put((byte) 0xAA).put((byte) sub.capacity()).put(sub.array()).putShort((short) UsbDeviceStandIn.crc(sub.array()));
        return frame.array();
    }

    private static int key(int service, int typeId) {
        return service << 8 | typeId;
    }
}
