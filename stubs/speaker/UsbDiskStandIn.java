// Stands in for a USB stick in a Wi-Fi speaker: the speaker's web CGI for the stick's playlist (/cgi?GetList|PlayList|ResetPlayer) on port 80 of its address.
package speaker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The stick's tracks form the default playlist. GetList answers a page of it (1-based Index to End), PlayList
 * replaces it with the order the app sends, ResetPlayer brings back the stick's own order. Its current track is the one
 * the speaker plays ({@link #play}). Once a new order or the reset is kept, the speaker tells the app: the order's
 * appSEQ, or "1" for the reset.
 */
public final class UsbDiskStandIn {
    private final HttpServer server;
    private final List<JsonObject> files = new ArrayList<>();
    private List<JsonObject> list = new ArrayList<>();
    private String seq = "0";
    /** The place (1-based) in the playlist of the track the speaker plays. */
    private int playing = 1;
    /** How the speaker tells the app that the playlist changed. */
    private final Told told;

    /** The speaker's notice to the app. */
    public interface Told {
        void tell(String value) throws IOException;
    }

    /** Puts a stick with tracks of these titles into the speaker at this address. */
    public static UsbDiskStandIn start(String ip, Told told, String... titles) throws IOException {
        return new UsbDiskStandIn(ip, told, titles);
    }

    private UsbDiskStandIn(String ip, Told told, String[] titles) throws IOException {
        this.told = told;
        for (String title : titles) {
            JsonObject t = new JsonObject();
            t.addProperty("valid_status", "Valid");
            t.addProperty("id", String.valueOf(files.size() + 1));
            t.addProperty("track_title", title);
            t.addProperty("announcer", "");
            t.addProperty("subordinated_album", "");
            t.addProperty("duration", "180");
            t.addProperty("from", "default_exist");
            JsonObject file = new JsonObject();
            file.addProperty("uri", "/media/usb/" + (files.size() + 1) + ".mp3");
            file.addProperty("protocal", "file");
            JsonArray detail = new JsonArray();
            detail.add(file);
            t.add("info_detail", detail);
            files.add(t);
        }
        list = new ArrayList<>(files);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ip), 80), 0);
        server.createContext("/cgi", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The speaker plays the track at this place of the playlist: that track's file, or "" when there is none. */
    public synchronized String play(int place) {
        if (place < 1 || place > list.size()) return "";
        playing = place;
        return list.get(place - 1).getAsJsonArray("info_detail").get(0).getAsJsonObject().get("uri").getAsString();
    }

    private void handle(HttpExchange ex) throws IOException {
        String cmd = ex.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject reply;
        synchronized (this) {
            if ("GetList".equals(cmd)) {
                reply = page(json(body));
            } else if ("PlayList".equals(cmd)) {
                JsonObject queue = json(body);
                list = new ArrayList<>();
                for (JsonElement e : queue.getAsJsonArray("tracks")) list.add(e.getAsJsonObject());
                seq = queue.get("appSEQ").getAsString();
                reply = new JsonObject();
            } else if ("ResetPlayer".equals(cmd)) {
                JsonObject reset = json(body);
                if ("YES".equals(reset.get("Delete_default_playlist").getAsString())) list = new ArrayList<>(files);
                seq = reset.get("appSEQ").getAsString();
                reply = new JsonObject();
            } else {
                reply = null;
            }
        }
        byte[] out = (reply == null ? "Not Found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : "application/json");
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
        if ("PlayList".equals(cmd)) told.tell(seq);
        else if ("ResetPlayer".equals(cmd)) told.tell("1");
    }

    /** The JSON in a body: a form value "json=...", a multipart part, or plain JSON. */
    private static JsonObject json(String body) {
        return JsonParser.parseString(body.substring(body.indexOf('{'), body.lastIndexOf('}') + 1)).getAsJsonObject();
    }

    private JsonObject page(JsonObject ask) {
        int from = Integer.parseInt(ask.get("Index").getAsString()), to = Integer.parseInt(ask.get("End").getAsString());
        JsonArray tracks = new JsonArray();
        for (int i = Math.max(from, 1); i <= Math.min(to, list.size()); i++) tracks.add(list.get(i - 1));
        JsonObject loading = new JsonObject();
        loading.addProperty("LoadingState", "Complete");
        loading.addProperty("Index", String.valueOf(from));
        loading.addProperty("TotalSongs", String.valueOf(list.size()));
        JsonObject current = new JsonObject();
        current.addProperty("id", String.valueOf(list.isEmpty() ? 0 : playing));
        JsonObject play = new JsonObject();
        play.addProperty("PlayState", "Play");
        play.add("CurrentTrack", current);
        JsonObject state = new JsonObject();
        state.addProperty("AudioSource", "USB");
        state.add("PlayState", play);
        state.add("listLoadingState", loading);
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(tracks.size()));
        o.addProperty("appSEQ", seq);
        o.addProperty("listname", "Default");
        o.addProperty("source", "USB");
        o.add("tracks", tracks);
        o.add("PlayerState", state);
        return o;
    }
}
