/*
 * Stand-in for the app's own HTTP server, which can't be had here: a small working replacement that
 * runs on this machine. It keeps its data in memory, seeded from data.json beside it, and answers the
 * endpoints that the app's jobs call in the envelope that com.draravia.corelib.bean.BaseResponse
 * reads ({"status":"ok","code":0,"msg":"","tm":..,"res":..}). Bodies of @Encrypt endpoints come and
 * go as {"data": base64 of the JSON, "sign": md5(data + ekey)}, with an ekey that
 * /userinfo/IpGetEkey hands out. An outside service that the settings point here (the one-tap number
 * check) answers in its own form, unwrapped (Plain).
 *
 * Alone (README, 'Start'): java -cp target/classes:GSON_JAR server.StandInServer [port] [data.json]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class StandInServer {

    /** What an endpoint gets: the body (decoded), the caller's token and the user it belongs to. */
    public static final class Call {
        public final String path;
        public final JsonObject body;
        public final String token;
        public final JsonObject user;

        Call(String path, JsonObject body, String token, JsonObject user) {
            this.path = path;
            this.body = body;
            this.token = token;
            this.user = user;
        }

        public String text(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    /** An endpoint's refusal: status "error" with this code and message. */
    public static final class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the envelope. */
    public static final class Plain {
        final JsonObject body;

        public Plain(JsonObject body) {
            this.body = body;
        }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Function<Call, Object>> endpoints = new ConcurrentHashMap<>();
    private final Set<String> ekeys = ConcurrentHashMap.newKeySet();

    private StandInServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        endpoints.put("/userinfo/IpGetEkey", call -> {
            JsonObject res = new JsonObject();
            res.addProperty("ekey", newEkey());
            return res;
        });
        Endpoints.register(this);
        AccountEndpoints.register(this);
        ShopEndpoints.register(this);
        GameOrderEndpoints.register(this);
    }

    /** Starts on the given port (0: a free one) with the data of the given file. */
    public static StandInServer start(int port, Path dataFile) throws IOException {
        StandInServer server = new StandInServer(port, new Store(JsonParser.parseString(
                new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject()));
        server.http.start();
        return server;
    }

    /** A new ekey that @Encrypt bodies may be signed with from now on. */
    String newEkey() {
        String ekey = UUID.randomUUID().toString().replace("-", "");
        ekeys.add(ekey);
        return ekey;
    }

    public void on(String path, Function<Call, Object> endpoint) {
        endpoints.put(path, endpoint);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's settings point at, ending in a slash. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject body = parseObject(raw);
        String ekey = null;
        if (body.has("data") && body.has("sign") && body.size() == 2) {
            String data = body.get("data").getAsString();
            for (String key : ekeys) {
                if (md5(data + key).equals(body.get("sign").getAsString())) {
                    ekey = key;
                }
            }
            body = ekey == null ? new JsonObject() : parseObject(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        Function<Call, Object> endpoint = endpoints.get(path);
        JsonObject envelope = new JsonObject();
        int httpCode = 200;
        if (endpoint == null) {
            httpCode = 404;
            envelope = envelope("error", 404, "no endpoint " + path, null);
        } else {
            try {
                Object res = endpoint.apply(new Call(path, body, token, store.userByToken(token)));
                envelope = res instanceof Plain ? ((Plain) res).body : envelope("ok", 0, "", new Gson().toJsonTree(res));
            } catch (Failure failure) {
                envelope = envelope("error", failure.code, failure.getMessage(), null);
            }
        }
        String answer = envelope.toString();
        if (ekey != null) {
            String data = Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8));
            JsonObject wire = new JsonObject();
            wire.addProperty("data", data);
            wire.addProperty("sign", md5(data + ekey));
            answer = wire.toString();
        }
        System.out.println("stand-in server: " + path + " -> " + (answer.length() > 200 ? answer.substring(0, 200) + "..." : answer));
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpCode, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject envelope(String status, int code, String msg, JsonElement res) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.addProperty("tm", System.currentTimeMillis() / 1000);
        envelope.add("res", res);
        return envelope;
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        StandInServer server = start(port, data);
        System.out.println("stand-in server listening on " + server.baseUrl());
    }
}
