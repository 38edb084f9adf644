// Stands in for the Boat, a small Bluetooth speaker of the brand that speaks the vendor (RACE) protocol on its SPP
// link: its serial number and state, and the audio cues that the app flashes to it.
package btspeaker;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.ObjIntConsumer;

import earbuds.LorvevelHeadset;

/**
 * The Boat seen through the SPP link the app opens to it. The app's commands come as 0x05, type, length (two bytes,
 * little endian, counting the id and the payload), id (two bytes, little endian) and payload; each is answered as
 * 0x05, ']', length, id, a status (0 = done) and the value. On link it tells its serial number (8); asked, all its
 * state (24: version, colour, battery, playing, address). A held value is a get, and a set writes the get right after
 * it (2 name, 5 EQ, 65 sleep time). Audio cues: an erase (176) empties its cue memory; the cue file comes in parts
 * (177: protocol, count and index as big-endian shorts, then data), each acknowledged with status, type, count and
 * the index it took (status 1 and the index it waits for, when a part comes out of order). Once whole, it checks the
 * file (package id in 16 bytes, package version, then WAV tones that fill the rest) and uses it as its custom
 * package (status 1 to the last part when the check fails). It reports its packages (58: current, default and custom
 * with their versions) and switches to one of them by id (56).
 */
public final class BoatStandIn {
    public static final int SN = 8, ALL_INFO = 24, CUE_SWITCH = 56, CUE_REPORT = 58, CUE_FADE = 66, CUE_ERASE = 176, CUE_PART = 177;
    private final Map<Integer, byte[]> values = new HashMap<>();
    private final ByteArrayOutputStream cue = new ByteArrayOutputStream();
    private int nextPart;
    private String current = "cue-factory", custom;
    private int customVersion;

    /** A Boat with this serial number and firmware version, at this Bluetooth address. */
    public BoatStandIn(String serial, int version, String address) {
        values.put(SN, serial.getBytes(StandardCharsets.UTF_8));
        values.put(2, "Zalrivik Boat".getBytes(StandardCharsets.UTF_8));
        values.put(5, new byte[]{0});
        values.put(14, new byte[]{80});
        values.put(65, new byte[]{0});
        byte[] mac = new byte[6];
        String[] parts = address.split(":");
        for (int i = 0; i < 6; i++) mac[i] = (byte) Integer.parseInt(parts[i], 16);
        // everything at once: version (minor and major digits, number), colour, battery, playing, address
        values.put(ALL_INFO, ByteBuffer.allocate(14).put((byte) 0).put((byte) 10).putShort((short) version).putShort((short) 1)
                .put((byte) 80).put((byte) 1).put(mac).array());
    }

    /** The package the Boat plays its cues from. */
    public synchronized String cuePackage() {
        return current;
    }

    /** The app opens the SPP link: answers go to {@code toApp}. The Boat tells its serial number. */
    public ObjIntConsumer<byte[]> open(OutputStream toApp) {
        byte[][] pending = {new byte[0]};
        LorvevelHeadset.send(toApp, SN, 0, values.get(SN));
        return (data, length) -> pending[0] = LorvevelHeadset.serve(pending[0], data, length, toApp, this::command);
    }

    /** A command: its status followed by the value to answer with, or null when the Boat doesn't support it. */
    private synchronized byte[] command(int id, byte[] payload) {
        switch (id) {
            case CUE_ERASE:
                cue.reset();
                nextPart = 0;
                return new byte[]{0};
            case CUE_PART:
                return part(ByteBuffer.wrap(payload));
            case CUE_REPORT:
                ByteBuffer report = ByteBuffer.allocate(2 + 16 * 3 + 2);
                report.put((byte) 0).put(id16(current)).put(id16("cue-factory")).put((byte) 1);
                if (custom == null) report.put((byte) 0);
                else report.put((byte) 1).put(id16(custom)).put((byte) customVersion);
                return Arrays.copyOf(report.array(), report.position());
            case CUE_SWITCH:
                String to = new String(payload, StandardCharsets.UTF_8);
                if (!to.equals("cue-factory") && !to.equals(custom)) return new byte[]{1};
                current = to;
                return new byte[]{0};
            case CUE_FADE:
                return new byte[]{0};
            default:
                byte[] held = values.get(id);
                if (held != null && payload.length == 0) return concat(new byte[]{0}, held);
                if (payload.length == 0 || !values.containsKey(id + 1)) return null;
                values.put(id + 1, payload.clone());
                return new byte[]{0};
        }
    }

    /** A part of the cue file: taken when it is the one the Boat waits for; the last one completes the file. */
    private byte[] part(ByteBuffer in) {
        byte type = in.get();
        int count = in.getShort(), index = in.getShort(), before = cue.size();
        if (index == nextPart) {
            cue.write(in.array(), in.position(), in.remaining());
            nextPart++;
        }
        int status = index + 1 == nextPart ? 0 : 1;
        if (status == 0 && nextPart == count && !use(cue.toByteArray())) {
            byte[] kept = Arrays.copyOf(cue.toByteArray(), before);
            cue.reset();
            cue.write(kept, 0, before);
            status = 1;
            nextPart--;
        }
        return ByteBuffer.allocate(6).put((byte) status).put(type).putShort((short) count).putShort((short) (nextPart - 1 + status)).array();
    }

    /** Checks a whole cue file: its package id and version, then WAV tones (RIFF chunks) that fill it exactly. */
    private boolean use(byte[] file) {
        ByteBuffer in = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        if (file.length < 17 + 8) return false;
        byte[] id = new byte[16];
        in.get(id);
        int version = in.get() & 0xFF;
        while (in.remaining() >= 8) {
            byte[] riff = new byte[4];
            in.get(riff);
            int size = in.getInt();
            if (!"RIFF".equals(new String(riff, StandardCharsets.US_ASCII)) || size < 0 || size > in.remaining()) return false;
            in.position(in.position() + size);
        }
        if (in.hasRemaining()) return false;
        int end = 0;
        while (end < 16 && id[end] != 0) end++;
        custom = new String(id, 0, end, StandardCharsets.UTF_8);
        customVersion = version;
        current = custom;
        return true;
    }

    private static byte[] id16(String id) {
        return Arrays.copyOf(id.getBytes(StandardCharsets.UTF_8), 16);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }
}
