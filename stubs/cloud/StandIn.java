// Base of the stand-ins for the app's outside servers (cloud API, mall, audio-cue packages): a loopback HTTP server.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One JDK HttpServer per stand-in, on a free loopback port; requests are served one at a time.
 * {@link #startAll()} starts the three stand-ins and points the app's settings at them.
 */
public abstract class StandIn implements HttpHandler {
    private HttpServer server;
    /** "http://127.0.0.1:port", without a trailing slash. */
    protected String root;

    /** Starts the cloud, mall and audio-cue stand-ins and sets zalrivik.gum.url, zalrivik.mall.url, zalrivik.cue.url. */
    public static void startAll() throws IOException {
        System.setProperty("zalrivik.gum.url", CloudStandIn.start());
        System.setProperty("zalrivik.mall.url", MallStandIn.start());
        System.setProperty("zalrivik.cue.url", CueStandIn.start());
    }

    public static void stopAll() {
        CloudStandIn.stop();
        MallStandIn.stop();
        CueStandIn.stop();
    }

    /** Starts the server once and returns its base URL, root + path. */
    protected synchronized String open(String path) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this);
            server.start();
            root = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return root + path;
    }

    protected synchronized void close() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    protected abstract Reply serve(Req r);

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                reply = serve(r);
            }
        } catch (Halt h) {
            reply = h.reply;
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
            reply = error(400, "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, e.toString());
        }
        boolean empty = reply.body.length == 0 || ex.getRequestMethod().equals("HEAD") || reply.status == 204;
        if (!empty) ex.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) ex.getResponseBody().write(reply.body);
        ex.close();
    }

    /** A request: method, decoded path segments, query, headers and body. */
    protected static final class Req {
        final String method;
        final List<String> seg;
        final Map<String, List<String>> query = new HashMap<>();
        final String auth;
        final String remote;
        /** The Range header ("bytes=from-to"), or null. */
        final String range;
        final byte[] body;
        /** The segments that matched '*' in the last {@link #on} that matched. */
        String[] arg;
        private JsonElement json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            seg = path.length() <= 1 ? Collections.emptyList() : Arrays.asList(path.substring(1).split("/"));
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            auth = ex.getRequestHeaders().getFirst("Authorization");
            remote = ex.getRemoteAddress().getAddress().getHostAddress();
            range = ex.getRequestHeaders().getFirst("Range");
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        /** True when the method is m and the path matches pattern ('*' matches one segment). */
        boolean on(String m, String pattern) {
            List<String> p = Arrays.asList(pattern.substring(1).split("/"));
            if (!method.equals(m) || p.size() != seg.size()) return false;
            List<String> args = new ArrayList<>();
            for (int i = 0; i < p.size(); i++) {
                if (p.get(i).equals("*")) args.add(seg.get(i));
                else if (!p.get(i).equals(seg.get(i))) return false;
            }
            arg = args.toArray(new String[0]);
            return true;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qs(String name) {
            return query.getOrDefault(name, Collections.emptyList());
        }

        int qInt(String name, int dflt) {
            String v = q(name);
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
        }

        JsonElement json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                json = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
            }
            return json;
        }

        JsonObject obj() {
            return json().getAsJsonObject();
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A reply: status, body and its content type. */
    protected static final class Reply {
        final int status;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    /** Thrown to end a request with a reply. */
    protected static final class Halt extends RuntimeException {
        final Reply reply;

        Halt(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    protected static Reply json(int status, JsonElement e) {
        return new Reply(status, e.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    protected static Reply status(int status) {
        return new Reply(status, new byte[0], "text/plain");
    }

    /** An error body in the shape the app's error readers parse: type, message, status. */
    protected static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "error");
        o.addProperty("message", message);
        o.addProperty("status", status);
        return json(status, o);
    }

    /** A plain web page. */
    protected static Reply page(int status, String title, String text) {
        String html = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>";
        return new Reply(status, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    protected static Halt halt(int status, String message) {
        return new Halt(error(status, message));
    }

    /** Wraps e as {"data": e}, the mall and cue services' envelope. */
    protected static JsonObject data(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("data", e);
        return o;
    }

    /** A list envelope: {"items": items, "total_items": n}. */
    protected static JsonObject items(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total_items", items.size());
        return o;
    }

    /** Reads a data file beside the stand-ins (class-path resource /cloud/name). */
    protected static JsonObject load(String name) {
        try (InputStream in = StandIn.class.getResourceAsStream("/cloud/" + name)) {
            if (in == null) throw new IllegalStateException("missing data file cloud/" + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A string member, or null when absent or JSON null. */
    protected static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Serial numbers sent as one value, joined by "_" or ",". */
    protected static List<String> serials(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) {
            for (String s : joined.split("[_,]")) if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    /** True when any serial matches the item's optional "serial_regex" (case-insensitive); items without one match all. */
    protected static boolean forSerials(JsonObject item, List<String> sns) {
        String regex = str(item, "serial_regex");
        if (regex == null) return true;
        for (String sn : sns) if (sn.toLowerCase().matches(regex)) return true;
        return false;
    }

    protected static String now() {
        return Instant.now().toString();
    }

    protected static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
