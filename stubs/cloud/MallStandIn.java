// Stand-in for the mall service behind net/ZalrivikMallRequest (mall list, notices, serial numbers, forms, features, trials).
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Content (mall rows, notices, serial numbers, user forms, device customizations) comes from mall.json; an item
 * with a "serial_regex" is served only for a matching active serial number, and the regex lists that the app
 * collects serial numbers by are gathered from those items. Paid features are never bought and no device is on
 * trial: feature validation answers every feature with state 1 (original, not bought) and the trial call answers
 * "not a trial device". Posted action logs, feature validations and trial lookups are kept; a trial state a
 * device reports is taken and changes no answer. A form or notice link url that starts with "/" is on this stand-in
 * (a notice's link to "/pages/name" is the plain page of that name in mall.json's "pages"). A mall
 * picture without an address gets a plain one, as a data address. The
 * hearing-fit algorithm is not here: that call answers 503.
 */
public final class MallStandIn extends StandIn {
    private static final MallStandIn INSTANCE = new MallStandIn();
    /** Feature state "original": not bought, no trial (util/DeviceFeatures FEATURE_STATE_ORIG). */
    private static final int FEATURE_NOT_BOUGHT = 1;
    /** The colours of the plain pictures: mid tones that tell the cards apart. */
    private static final int[] COLOURS = {0x3F6EB5, 0xC8553D, 0x2E8B57, 0x8E5EA2, 0xD4A017};

    private final JsonObject data = load("mall.json");
    private final List<String> actionLogs = new ArrayList<>();
    private final List<String> validations = new ArrayList<>();
    private final List<String> trialLookups = new ArrayList<>();

    /** Starts the stand-in; returns its base URL for the setting zalrivik.mall.url. */
    public static String start() throws IOException {
        return INSTANCE.open("/api/");
    }

    public static void stop() {
        INSTANCE.close();
    }

    /** The action logs posted so far. */
    public static List<String> actionLogs() {
        synchronized (INSTANCE) {
            return new ArrayList<>(INSTANCE.actionLogs);
        }
    }

    /** The feature validations asked so far: the serial set, a space, the posted state. */
    public static List<String> featureValidations() {
        synchronized (INSTANCE) {
            return new ArrayList<>(INSTANCE.validations);
        }
    }

    /** The serial numbers whose trial was looked up so far. */
    public static List<String> trialLookups() {
        synchronized (INSTANCE) {
            return new ArrayList<>(INSTANCE.trialLookups);
        }
    }

    @Override
    protected Reply serve(Req r) {
        if (r.on("GET", "/api/v2/mall")) return json(200, data(mall(serials(r.q("active_serial_nos")))));
        if (r.on("GET", "/api/v1/notices")) return json(200, data(notices(serials(r.q("active_serial_nos")))));
        if (r.on("GET", "/api/v1/serial-nos/*")) {
            JsonObject product = bySerial(data.getAsJsonObject("serial_numbers"), r.arg[0]);
            if (product == null) throw halt(404, "unknown serial number");
            return json(200, data(product));
        }
        if (r.on("GET", "/api/v1/user-forms")) {
            String url = str(data.getAsJsonObject("user_forms"), String.valueOf(r.q("purpose")));
            if (url == null) throw halt(404, "no form for " + r.q("purpose"));
            JsonObject form = new JsonObject();
            form.addProperty("form_url", url.startsWith("/") ? root + url : url);
            return json(200, data(form));
        }
        if (r.on("POST", "/api/v1/devices/*/features/validation")) {
            validations.add(r.arg[0] + " " + r.text());
            return json(200, data(features(r.arg[0], r.obj())));
        }
        if (r.on("GET", "/api/v1/trial-devices/*")) {
            trialLookups.add(r.arg[0]);
            JsonObject trial = new JsonObject();
            trial.addProperty("is_active", false);
            trial.addProperty("is_trial_device", false);
            trial.addProperty("total_minutes", 0);
            trial.addProperty("used_minutes", 0);
            return json(200, data(trial));
        }
        if (r.on("PATCH", "/api/v1/trial-devices/*")) {
            r.obj();
            return json(200, data(new JsonObject()));
        }
        if (r.on("POST", "/api/v1/app/action-logs")) {
            r.json();
            actionLogs.add(r.text());
            return json(200, data(new JsonObject()));
        }
        if (r.on("GET", "/api/v1/customizations")) {
            List<String> sns = serials(r.q("serial_numbers"));
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("customizations")) {
                if (sns.contains(str(e.getAsJsonObject(), "serial_number"))) list.add(e);
            }
            return json(200, data(items(list)));
        }
        if (r.on("GET", "/api/v12/psapalg")) throw halt(503, "hearing-fit service not available");
        if (r.on("GET", "/pages/*")) {
            JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(r.arg[0]);
            if (page == null) throw halt(404, "no page " + r.arg[0]);
            return page(200, str(page, "title"), str(page, "text"));
        }
        throw halt(404, "not found");
    }

    /** The mall rows; each row is a list of items, and a row left empty for these serials is dropped. */
    private JsonObject mall(List<String> sns) {
        JsonArray rows = new JsonArray();
        Set<String> regexes = new HashSet<>();
        for (JsonElement row : data.getAsJsonArray("mall_rows")) {
            JsonArray items = new JsonArray();
            for (JsonElement e : row.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (str(item, "serial_regex") != null) regexes.add(str(item, "serial_regex"));
                if (forSerials(item, sns)) items.add(withPictures(item));
            }
            if (items.size() > 0) rows.add(items);
        }
        JsonObject o = items(rows);
        o.add("activity_serial_nos_regex", strings(regexes));
        return o;
    }

    /** App notices (group "APP") when no serial is sent, else the notices for the serials sent. */
    private JsonObject notices(List<String> sns) {
        JsonArray list = new JsonArray();
        Set<String> regexes = new HashSet<>();
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            String regex = str(n, "serial_regex");
            if (regex != null) regexes.add(regex);
            boolean app = "APP".equals(str(n, "notice_group"));
            if (sns.isEmpty() ? app : !app && regex != null && forSerials(n, sns)) list.add(withLinks(n));
        }
        JsonObject o = items(list);
        o.add("notice_serial_numbers_regex", strings(regexes));
        return o;
    }

    /** The notice with each link url that starts with "/" on this stand-in. */
    private JsonObject withLinks(JsonObject notice) {
        JsonObject o = notice.deepCopy();
        for (JsonElement e : o.getAsJsonArray("links")) {
            JsonObject link = e.getAsJsonObject();
            if (str(link, "url").startsWith("/")) link.addProperty("url", root + str(link, "url"));
        }
        return o;
    }

    /** Every feature of every part sent, answered "not bought"; the serial set is the same when all serials agree. */
    private JsonObject features(String allsn, JsonObject request) {
        JsonObject o = new JsonObject();
        for (String part : new String[]{"part_left", "part_right", "part_box", "part_headset"}) {
            if (!request.has(part) || request.get(part).isJsonNull()) continue;
            JsonArray answered = new JsonArray();
            JsonElement sent = request.getAsJsonObject(part).get("features");
            for (JsonElement f : sent == null || sent.isJsonNull() ? new JsonArray() : sent.getAsJsonArray()) {
                JsonObject feature = f.getAsJsonObject().deepCopy();
                feature.addProperty("status", FEATURE_NOT_BOUGHT);
                answered.add(feature);
            }
            JsonObject p = new JsonObject();
            p.add("features", answered);
            o.add(part, p);
        }
        o.addProperty("is_serial_set_same", new HashSet<>(serials(allsn.toUpperCase())).size() <= 1);
        o.addProperty("sync_mode", "");
        o.addProperty("ota_device_type", "");
        return o;
    }

    /** The item with a plain picture (a data address) in each picture that has no address. */
    private JsonObject withPictures(JsonObject item) {
        JsonObject o = item.deepCopy();
        List<JsonObject> pictures = new ArrayList<>();
        if (o.has("picture")) pictures.add(o.getAsJsonObject("picture"));
        if (o.has("detail") && o.getAsJsonObject("detail").has("pictures")) {
            for (JsonElement e : o.getAsJsonObject("detail").getAsJsonArray("pictures")) pictures.add(e.getAsJsonObject());
        }
        for (JsonObject p : pictures) {
            if (str(p, "url") == null || str(p, "url").isEmpty()) {
                p.addProperty("url", picture(str(o, "id"), p.get("width").getAsInt(), p.get("height").getAsInt()));
            }
        }
        return o;
    }

    /**
     * A plain picture as a data address: one solid rectangle in the picture's proportions (a sixtieth of its size; the
     * cards scale it), its colour picked by the item.
     */
    private static String picture(String id, int width, int height) {
        BufferedImage image = new BufferedImage(Math.max(1, width / 60), Math.max(1, height / 60), BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), COLOURS[Math.floorMod(id.hashCode(), COLOURS.length)]);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static JsonObject bySerial(JsonObject map, String sn) {
        for (String k : map.keySet()) if (k.equalsIgnoreCase(sn)) return map.getAsJsonObject(k);
        return null;
    }

    private static JsonArray strings(Set<String> set) {
        JsonArray a = new JsonArray();
        for (String s : set) a.add(s);
        return a;
    }
}
