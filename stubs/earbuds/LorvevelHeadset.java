// Stands in for the brand's headsets of the vendor protocol (Track Lite and its kin) at the far end of the phone's SPP
// links: the app's vendor (RACE) commands, the vendor SDK's queries and its firmware update.
package earbuds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.zip.CRC32;

/**
 * A headset seen through the SPP link the app opens to it. The app's commands come as 0x05, type, length (two bytes,
 * little endian, counting the id and the payload), id (two bytes, little endian) and payload; each is answered as
 * 0x05, ']', length (id, status and payload), id, status 0 and the value. A held value is a get; a set writes the
 * value of its get (the vendor's numbering puts a set right before its get: 1/2 name, 4/5 EQ, 17/18 ear sensor,
 * 39/40 gestures, 160/161 ANC ...); anything else is answered with status 1 (not supported). On link, the headset
 * tells its serial number and all its state (8 and 24) unasked. The vendor SDK's link asks the same way for the chip,
 * device type and partner, and updates the firmware under {@link #FOTA}: the headset tells its flash size and version,
 * takes the file in pieces at their offsets, checks its length and CRC-32, and once told to run it (with a battery
 * threshold its battery must reach) reports the file's version (its first four bytes) from then on.
 */
public final class LorvevelHeadset {
    public static final int SN = 8, BATTERY = 14, ALL_INFO = 24;
    /** The SDK's queries (chip name, device type, partner linked) and its update (info, data, check, run). */
    public static final int CHIP = 0x2329, DEVICE_TYPE = 0x232A, TWS = 0x03F1, FOTA = 0x07D1;
    private static final int FLASH = 4 << 20;
    /** What each tap count can do (side, taps, a mask of functions) and what it does now (side, taps, function); 39 sets one. */
    private static final int GESTURE_CAP = 38, GESTURES = 40;
    private final Map<Integer, byte[]> values = new HashMap<>();
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private boolean imageChecked;

    /** A headset with this name, serial number and firmware version, at this Bluetooth address. */
    public LorvevelHeadset(String name, String serial, int version, String address) {
        values.put(2, name.getBytes(StandardCharsets.UTF_8));
        values.put(SN, serial.getBytes(StandardCharsets.UTF_8));
        values.put(BATTERY, new byte[]{80});                                   // 80%, not charging (bit 7)
        values.put(5, new byte[]{0});                                          // EQ in use
        values.put(18, new byte[]{1});                                         // ear sensor on
        values.put(161, new byte[]{1, 0, 0, 6, 0});                            // ANC: mode, sub-mode (LE), level, off level
        values.put(GESTURE_CAP, new byte[]{0, 1, 0, 0, 0, (byte) 0xFE, 0, 2, 0, 0, 0, (byte) 0xFE, 0, 3, 0, 0, 0, (byte) 0xFE});
        values.put(GESTURES, new byte[]{0, 1, 2, 0, 2, 6, 0, 3, 5});           // per tap count: side (0 both), taps, function
        // everything at once: version (digits, high, low), colour, battery, playing, address
        values.put(ALL_INFO, ByteBuffer.allocate(14).put((byte) 0).put((byte) 0).putShort((short) version)
                .putShort((short) 0).put((byte) 80).put((byte) 0).put(GaiaEarbuds.mac(address)).array());
        values.put(CHIP, "AB1562".getBytes(StandardCharsets.UTF_8));
        values.put(DEVICE_TYPE, new byte[]{0});                                // the SDK's first kind
        values.put(TWS, new byte[]{0});                                        // no partner
    }

    public synchronized void hold(int id, byte... value) {
        values.put(id, value);
    }

    public synchronized byte[] value(int id) {
        byte[] v = values.get(id);
        return v == null ? null : v.clone();
    }

    /** The app opens the SPP link: answers go to {@code toApp}. The headset tells its serial number and its state. */
    public Link open(OutputStream toApp) {
        Link link = new Link(toApp);
        for (int id : new int[]{SN, ALL_INFO}) link.answer(id, 0, value(id));
        return link;
    }

    /** One link: the bytes the app writes come in through {@link #take}. */
    public final class Link {
        private final OutputStream out;
        private byte[] pending = new byte[0];

        private Link(OutputStream out) {
            this.out = out;
        }

        public synchronized void take(byte[] data, int length) {
            pending = serve(pending, data, length, out, (id, payload) -> {
                byte[] value = command(id, payload);
                return value == null ? null : ByteBuffer.allocate(1 + value.length).put((byte) 0).put(value).array();
            });
        }

        private void answer(int id, int status, byte[] value) {
            send(out, id, status, value);
        }
    }

    /** The vendor protocol's frames (0x05, type, length, id, payload) in the bytes the app wrote after {@code pending}:
     *  each is answered with the status and value that {@code command} gives (null: not supported, status 1).
     *  Returns the bytes of a frame not yet whole. */
    public static byte[] serve(byte[] pending, byte[] data, int length, OutputStream out, BiFunction<Integer, byte[], byte[]> command) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        joined.write(pending, 0, pending.length);
        joined.write(data, 0, length);
        ByteBuffer in = ByteBuffer.wrap(joined.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        while (in.remaining() >= 6) {
            int start = in.position();
            if (in.get() != 0x05) continue;
            in.get();                                                          // type
            int size = in.getShort() & 0xFFFF;
            if (in.remaining() < size) {
                in.position(start);
                break;
            }
            int id = in.getShort() & 0xFFFF;
            byte[] payload = new byte[size - 2];
            in.get(payload);
            byte[] answer = command.apply(id, payload);
            send(out, id, answer == null ? 1 : answer[0], answer == null ? new byte[0] : Arrays.copyOfRange(answer, 1, answer.length));
        }
        return Arrays.copyOfRange(in.array(), in.position(), in.limit());
    }

    /** One answer frame: its command id, status and value. */
    public static void send(OutputStream out, int id, int status, byte[] value) {
        ByteBuffer b = ByteBuffer.allocate(7 + value.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0x05).put((byte) ']').putShort((short) (3 + value.length)).putShort((short) id).put((byte) status).put(value);
        try {
            out.write(b.array());
            out.flush();
        } catch (IOException e) {
            // the app has closed the link
        }
    }

    /** A command: the value to answer with, or null when the headset doesn't support it. */
    private synchronized byte[] command(int id, byte[] payload) {
        if (id == FOTA) return payload.length > 0 ? fota(payload[0], ByteBuffer.wrap(payload, 1, payload.length - 1).order(ByteOrder.LITTLE_ENDIAN)) : null;
        byte[] held = values.get(id);
        if (held != null && payload.length == 0) return held.clone();
        if (payload.length == 0 || !values.containsKey(id + 1)) return null;
        if (id + 1 == GESTURES) {                                              // one tap count's function
            GaiaEarbuds.setTap(values.get(GESTURES), payload);
            return new byte[0];
        }
        values.put(id + 1, payload.clone());
        return new byte[0];
    }

    /** A step of the SDK's update: the answer's value, or null when the headset refuses it. */
    private byte[] fota(int operation, ByteBuffer in) {
        ByteBuffer out = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        switch (operation) {
            case 0:                                                            // info: flash size, version
                return out.putInt(FLASH).putInt(ByteBuffer.wrap(values.get(ALL_INFO)).getShort(2) & 0xFFFF).array();
            case 1:                                                            // a piece at its offset
                int at = in.getInt();
                if (at == 0) image.reset();
                if (at != image.size() || at + in.remaining() > FLASH) return null;
                image.write(in.array(), in.position(), in.remaining());
                imageChecked = false;
                return Arrays.copyOf(out.putInt(image.size()).array(), 4);
            case 2:                                                            // the whole file: length, CRC-32
                CRC32 crc = new CRC32();
                crc.update(image.toByteArray());
                imageChecked = in.getInt() == image.size() && in.getInt() == (int) crc.getValue();
                return imageChecked ? new byte[0] : null;
            case 3:                                                            // run it, battery permitting
                if (!imageChecked || (values.get(BATTERY)[0] & 0x7F) < (in.get() & 0xFF)) return null;
                ByteBuffer.wrap(values.get(ALL_INFO)).putShort(2, (short) ByteBuffer.wrap(image.toByteArray()).getInt());
                image.reset();
                imageChecked = false;
                return new byte[0];
            default:
                return null;
        }
    }
}
