// Stand-in for the audio-cue package service behind net/LbtNewRequest, and for the files it links: each cue a short
// generated tone (WAV, 8 kHz 8-bit mono) to listen to, each package its id and version and its cues' tones one after
// another (cue.bin, the bytes the app flashes to the speaker in parts).
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;

/**
 * Serves the cue packages of cue.json that fit a device: a package needs firmware_version at most the device's,
 * and, where it has a "serial_regex", a matching serial number.
 */
public final class CueStandIn extends StandIn {
    private static final CueStandIn INSTANCE = new CueStandIn();

    private final JsonObject data = load("cue.json");

    /** Starts the stand-in; returns its base URL for the setting zalrivik.cue.url. */
    public static String start() throws IOException {
        return INSTANCE.open("/api/");
    }

    public static void stop() {
        INSTANCE.close();
    }

    @Override
    protected Reply serve(Req r) {
        if (r.on("GET", "/api/files/*")) return new Reply(200, file(r.arg[0]), r.arg[0].endsWith(".wav") ? "audio/wav" : "application/octet-stream");
        if (!r.on("GET", "/api/v1/packages")) throw halt(404, "not found");
        String sn = r.q("serial_number");
        if (sn == null || r.q("firmware_version") == null) throw halt(400, "serial_number and firmware_version needed");
        int firmware = Integer.parseInt(r.q("firmware_version"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("firmware_version").getAsInt() <= firmware && forSerials(p, Collections.singletonList(sn))) list.add(linked(p));
        }
        return json(200, data(items(list)));
    }

    /** The package with the addresses and MD5 sums of its file and of each cue's. */
    private JsonObject linked(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("file_url", root + "/api/files/" + str(o, "id") + ".bin");
        o.addProperty("file_md5", md5(file(str(o, "id") + ".bin")));
        for (JsonElement c : o.getAsJsonArray("cues")) {
            JsonObject cue = c.getAsJsonObject();
            cue.addProperty("file_url", root + "/api/files/" + str(cue, "id") + ".wav");
            cue.addProperty("file_md5", md5(file(str(cue, "id") + ".wav")));
        }
        return o;
    }

    /** A cue's tone ("id.wav") or a package's cues one after another ("id.bin"). */
    private byte[] file(String name) {
        String id = name.substring(0, Math.max(0, name.lastIndexOf('.')));
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            // the package's file starts with its id (16 bytes) and version, which the speaker keeps and reports
            all.write(Arrays.copyOf(str(p, "id").getBytes(StandardCharsets.UTF_8), 16), 0, 16);
            all.write(p.get("package_version").getAsInt());
            for (JsonElement c : p.getAsJsonArray("cues")) {
                JsonObject cue = c.getAsJsonObject();
                byte[] tone = tone(cue.get("duration_ms").getAsInt(), str(cue, "id").hashCode());
                if (name.equals(str(cue, "id") + ".wav")) return tone;
                all.write(tone, 0, tone.length);
            }
            if (name.equals(str(p, "id") + ".bin")) return all.toByteArray();
        }
        throw halt(404, "no cue file " + id);
    }

    /** A WAV file: a sine tone of this length, its pitch taken from the seed. */
    private static byte[] tone(int ms, int seed) {
        int rate = 8000, n = rate * ms / 1000;
        double hz = 300 + Math.floorMod(seed, 600);
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hz * i / rate)));
        return b.array();
    }

    private static String md5(byte[] file) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
