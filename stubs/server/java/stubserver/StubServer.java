package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, on 127.0.0.1 only. Paths under /api/:
 * POST "." JSON envelope {action, action_type, data} (or a form with action/data), GET "." ?action=...,
 * POST auth/ (form field username: answers a token), POST postmedia/ (multipart upload), GET files/NAME.
 * A request that carries an Authorization header whose token this server did not issue gets 401;
 * a request without the header (the app's direct Volley requests) is served as it is.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    final Actions actions;

    private StubServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.actions = new Actions(this);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(http, pool);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    /** Base URL the app's api.url takes, e.g. http://127.0.0.1:PORT/api/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The data of every request received for an action, oldest first (for tests that check what the app sent). */
    public List<JsonObject> received(String action) {
        return actions.received(action);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 0);
        StubServer server = start(port);
        System.out.println(server.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (!path.startsWith("/api")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String sub = path.substring(4).replaceAll("^/+", "");
            if (sub.startsWith("files/") && method.equals("GET")) {
                byte[] file = actions.file(URLDecoder.decode(sub.substring(6), StandardCharsets.UTF_8));
                if (file == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(sub), file);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (Boolean.getBoolean("stubserver.verbose")) {
                System.err.println("stubserver: " + method + " " + ex.getRequestURI() + " auth=" + ex.getRequestHeaders().getFirst("Authorization")
                        + " " + (contentType.startsWith("multipart") ? "[multipart " + body.length + " bytes]" : new String(body, StandardCharsets.UTF_8)));
            }
            if (sub.startsWith("auth") && method.equals("POST")) {
                Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));
                fields.putAll(query(ex.getRequestURI().getRawQuery()));
                JsonObject json = parseObject(body);
                String username = fields.containsKey("username") ? fields.get("username") : json != null ? Actions.s(json, "username") : "";
                reply(ex, 200, actions.authenticate(username));
                return;
            }
            String authorization = ex.getRequestHeaders().getFirst("Authorization");
            String token = null;
            if (authorization != null) {
                String[] parts = authorization.trim().split("\\s+");
                token = parts[parts.length - 1];
                if (actions.tokenUser(token) == null) {
                    ex.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"api\"");
                    reply(ex, 401, Actions.fail("unauthorized: missing or unknown token"));
                    return;
                }
            }
            if (sub.startsWith("postmedia") && method.equals("POST")) {
                reply(ex, 200, actions.postMedia(Multipart.parse(contentType, body), token));
                return;
            }
            if (!sub.isEmpty() && !sub.equals(".")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            JsonObject top;
            if (method.equals("GET")) {
                top = new JsonObject();
                JsonObject data = new JsonObject();
                query.forEach(data::addProperty);
                top.addProperty("action", query.getOrDefault("action", ""));
                top.add("data", data);
            } else {
                top = parseObject(body);
                if (top == null) {
                    // a form post: action and data fields, or the fields themselves as data
                    Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));
                    top = new JsonObject();
                    top.addProperty("action", fields.getOrDefault("action", query.getOrDefault("action", "")));
                    JsonObject data = fields.containsKey("data") ? parseObject(fields.get("data").getBytes(StandardCharsets.UTF_8)) : null;
                    if (data == null) {
                        data = new JsonObject();
                        for (Map.Entry<String, String> e : fields.entrySet()) data.addProperty(e.getKey(), e.getValue());
                    }
                    top.add("data", data);
                }
            }
            reply(ex, 200, actions.dispatch(top, token));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, Actions.fail("server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static JsonObject parseObject(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) return null;
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, String> query(String raw) {
        return form(raw == null ? "" : raw);
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw.trim().startsWith("{")) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }
}
