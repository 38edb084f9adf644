package cute;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the small "Cute" Bluetooth speaker (a device, not rebuilt): its BLE advertisement and its side of the
 * GATT link. The app writes GAIA commands (vendor 0x034B) in RFCOMM framing (FF 01 flags length vendor command
 * payload), or bare as on BLE; the speaker answers each one bare: vendor, command with the acknowledgement bit,
 * status 0 and the value it holds (status 1 for a command it doesn't know). A set command changes what the matching
 * get reports. It also takes a firmware file over its update link ({@link #update}). The night-light model keeps its
 * light (841, 848).
 */
public class CuteStandIn {
    public static final int VENDOR = 0x034B;
    /** Set commands and the get command whose value they change. */
    private static final int[][] SET_TO_GET = {{256, 384}, {257, 385}, {805, 804}, {815, 814}, {789, 788}, {791, 790},
            {802, 801}, {813, 812}, {819, 818}, {822, 821}, {852, 851}};
    /** What it tells when the app turns on its notifications. */
    private static final int[] TOLD = {818, 793};
    private int told;
    private final String serial, address;
    private final Map<Integer, byte[]> values = new HashMap<>();
    private final ByteArrayOutputStream longName = new ByteArrayOutputStream();
    private final ByteArrayOutputStream update = new ByteArrayOutputStream(), firmware = new ByteArrayOutputStream();
    private int firmwareLength, firmwareCrc;
    private Runnable restart;
    private boolean restarting;
    /** The light: main mode (1 night light, 2 colour flow), brightness, night-light colour, flow in use, then flows 1-3. */
    private final byte[][] light = {{1, 1, 1, 1}, {1, 1, (byte) 255, 0, 0, 0, 0, (byte) 255},
            {2, 1, 0, (byte) 255, 0, (byte) 255, (byte) 255, 0}, {3, 2, (byte) 255, (byte) 160, 0, (byte) 255, 0, (byte) 160}};

    /** A Cute with this serial number (as 2030-S0010000-42-00001), Bluetooth address, name and firmware version. */
    public CuteStandIn(String serial, String address, String name, int version) {
        this.serial = serial;
        this.address = address;
        values.put(769, new byte[]{(byte) (version >> 8), (byte) version});
        values.put(770, shortSerial(serial));
        values.put(771, new byte[]{80});
        values.put(384, name.getBytes(StandardCharsets.UTF_8));
        values.put(385, new byte[]{0, 1});
        values.put(788, new byte[]{3});
        values.put(812, new byte[]{1});
        values.put(790, new byte[]{1});
        values.put(792, new byte[]{2});
        values.put(793, new byte[]{9, 1, 0}); // assistants: the phone's own (1) and DuerOS (8); the phone's in use
        values.put(801, new byte[]{1});
        values.put(809, new byte[]{0});
        values.put(811, new byte[]{0});
        values.put(814, new byte[]{0, 0, 0, 0});
        values.put(818, new byte[]{0x70});
        values.put(820, new byte[]{0, 1});
        values.put(821, new byte[]{1});
        values.put(851, new byte[]{1}); // auto power-off: 1 = after 30 minutes (0 off, 2 one hour, 3 two hours)
    }

    /**
     * What the phone sees when it restarts on a new firmware: its Bluetooth links drop, and come back once it has
     * started ({@link #started}); until then it does not advertise.
     */
    public void onRestart(Runnable restart) {
        this.restart = restart;
    }

    /** It has started on its new firmware: it advertises again. */
    public synchronized void started() {
        restarting = false;
    }

    public String address() {
        return address;
    }

    public synchronized int version() {
        byte[] v = values.get(769);
        return (v[0] & 0xFF) << 8 | (v[1] & 0xFF);
    }

    public synchronized int battery() {
        return values.get(771)[0] & 0x7F;
    }

    /** The value the speaker holds for a get command. */
    public synchronized byte[] value(int command) {
        return command == 841 ? light() : values.get(command);
    }

    /**
     * Its advertisement: flags, then the maker's data: company 0x034B, type 0x12, protocol 1, the serial number in
     * short form, colour, pairing flag, battery (top bit: charging) and the low three bytes of its address, low first.
     * None while it restarts.
     */
    public synchronized byte[] advert() {
        if (restarting) return null;
        ByteBuffer b = ByteBuffer.allocate(26);
        b.put(new byte[]{2, 0x01, 0x06, 22, (byte) 0xFF, 0x4B, 0x03, 0x12, 0x01}).put(shortSerial(serial));
        b.put(values.get(385)).put((byte) 0).put(values.get(771)[0]);
        String[] mac = address.split(":");
        for (int i = 5; i >= 3; i--) b.put((byte) Integer.parseInt(mac[i], 16));
        return b.array();
    }

    /**
     * The answer to what the app wrote on the GATT link, or null when none is due. Nothing written: the app has
     * turned on its notifications, and the speaker tells its bird calls (818), then its voice assistants (793), one
     * at each call, then null.
     */
    public synchronized byte[] answer(byte[] written) {
        if (written.length == 0) {
            if (told == TOLD.length) {
                told = 0;
                return null;
            }
            written = new byte[]{(byte) (VENDOR >> 8), (byte) VENDOR, (byte) (TOLD[told] >> 8), (byte) TOLD[told++]};
        }
        boolean framed = written.length >= 8 && written[0] == (byte) 0xFF && written[1] == 1;
        int at = framed ? 4 : 0;
        int length = framed ? written[3] & 0xFF : written.length - 4;
        if (written.length < at + 4 + length) return null;
        int vendor = (written[at] & 0xFF) << 8 | (written[at + 1] & 0xFF);
        int command = (written[at + 2] & 0xFF) << 8 | (written[at + 3] & 0xFF);
        byte[] payload = java.util.Arrays.copyOfRange(written, at + 4, at + 4 + length);
        if (vendor != VENDOR || (command & 0x8000) != 0) return null;
        byte[] value = get(command, payload);
        byte[] reply = new byte[5 + (value == null ? 0 : value.length)];
        reply[0] = (byte) (VENDOR >> 8);
        reply[1] = (byte) VENDOR;
        reply[2] = (byte) ((command | 0x8000) >> 8);
        reply[3] = (byte) command;
        reply[4] = (byte) (value == null ? 1 : 0);
        if (value != null) System.arraycopy(value, 0, reply, 5, value.length);
        return reply;
    }

    private byte[] get(int command, byte[] payload) {
        for (int[] pair : SET_TO_GET) {
            if (pair[0] == command) {
                values.put(pair[1], command == 815 ? new byte[]{0, 0, payload[0], payload[1]} : payload);
                return new byte[0];
            }
        }
        if (command == 800 && payload.length > 0) {
            values.get(793)[1] = payload[0]; // the assistant in use
            return new byte[0];
        }
        if (command == 841) return light();
        if (command == 848 && payload.length > 0) return light(payload);
        if (command == 816 && payload.length > 0) {
            // a long name comes in fragments: header (high nibble: the fragments, low: this one's bit), then its bytes
            if ((payload[0] & 0x0F) == 1) longName.reset();
            longName.write(payload, 1, payload.length - 1);
            if ((payload[0] & 0x0F) == Integer.highestOneBit((payload[0] >> 4) & 0x0F)) values.put(384, longName.toByteArray());
            return new byte[0];
        }
        return values.get(command);
    }

    /** The light as the night-light model reports it (841): record 1, the mode, brightness, colour, flow and flow 1. */
    private byte[] light() {
        ByteBuffer b = ByteBuffer.allocate(13).put((byte) 1).put(light[0]).put(light[1]);
        return b.array();
    }

    /**
     * The light set (848): 1, brightness, night-light colour; or 2, flow, then that flow's speed, brightness, start
     * and end colour (R, G, B each).
     */
    private byte[] light(byte[] set) {
        if (set[0] == 1 && set.length == 3) {
            light[0] = new byte[]{1, set[1], set[2], light[0][3]};
        } else if (set[0] == 2 && set.length == 10 && set[1] >= 1 && set[1] <= 3) {
            light[0] = new byte[]{2, light[0][1], light[0][2], set[1]};
            light[set[1]] = java.util.Arrays.copyOfRange(set, 2, 10);
        } else {
            return null;
        }
        return new byte[0];
    }

    /**
     * Its update link (SPP): the update engine's frames (op, 16-bit length, payload): 1 begin (file length, CRC-32),
     * 2 data, 3 end; each is answered op | 0x80, 1, status. At the end the file must be whole (length and CRC as
     * announced): the speaker then restarts on it ({@link #onRestart}) and reports its version, which the file's first
     * four bytes hold.
     */
    public synchronized byte[] update(byte[] data) {
        update.write(data, 0, data.length);
        ByteBuffer in = ByteBuffer.wrap(update.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (in.remaining() >= 3 && in.remaining() >= 3 + (in.getShort(in.position() + 1) & 0xFFFF)) {
            int op = in.get();
            byte[] payload = new byte[in.getShort() & 0xFFFF];
            in.get(payload);
            int status = 0;
            if (op == 1) {
                firmware.reset();
                firmwareLength = ByteBuffer.wrap(payload).getInt();
                firmwareCrc = ByteBuffer.wrap(payload).getInt(4);
            } else if (op == 2) {
                firmware.write(payload, 0, payload.length);
            } else if (op == 3) {
                byte[] file = firmware.toByteArray();
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(file);
                status = file.length == firmwareLength && (int) crc.getValue() == firmwareCrc && file.length >= 4 ? 0 : 1;
                if (status == 0) {
                    values.put(769, new byte[]{file[2], file[3]});
                    restarting = restart != null;
                    if (restarting) restart.run();
                }
            }
            out.write(new byte[]{(byte) (op | 0x80), 0, 1, (byte) status}, 0, 4);
        }
        update.reset();
        update.write(in.array(), in.position(), in.remaining());
        return out.toByteArray();
    }

    /** 2030-S0010000-42-00001 as ten bytes: BCD, two letters, BCD, BCD, and the number as a 16-bit value. */
    static byte[] shortSerial(String sn) {
        String s = sn.replace("-", "");
        byte[] b = new byte[10];
        b[0] = bcd(s, 0);
        b[1] = bcd(s, 2);
        b[2] = (byte) s.charAt(4);
        b[3] = (byte) s.charAt(5);
        b[4] = bcd(s, 6);
        b[5] = bcd(s, 8);
        b[6] = bcd(s, 10);
        b[7] = bcd(s, 12);
        int n = Integer.parseInt(s.substring(14));
        b[8] = (byte) (n >> 8);
        b[9] = (byte) n;
        return b;
    }

    private static byte bcd(String s, int at) {
        return (byte) ((s.charAt(at) - '0') << 4 | (s.charAt(at + 1) - '0'));
    }
}
