// Stand-in for the audio-cue package service behind net/LbtNewRequest.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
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
        if (!r.on("GET", "/api/v1/packages")) throw halt(404, "not found");
        String sn = r.q("serial_number");
        if (sn == null || r.q("firmware_version") == null) throw halt(400, "serial_number and firmware_version needed");
        int firmware = Integer.parseInt(r.q("firmware_version"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("firmware_version").getAsInt() <= firmware && forSerials(p, Collections.singletonList(sn))) list.add(p);
        }
        return json(200, data(items(list)));
    }
}
