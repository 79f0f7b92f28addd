/*
 * Stand-in for the app's own HTTP server, which can't be had here: a small working replacement that
 * runs on this machine. It keeps its data in memory, seeded from data.json beside it, and answers the
 * endpoints that the app's jobs call in the envelope that com.draravia.corelib.bean.BaseResponse
 * reads ({"status":"ok","code":0,"msg":"","tm":..,"res":..}). Bodies of @Encrypt endpoints come and
 * go as {"data": base64 of the JSON, "sign": md5(data + ekey)}, with an ekey that
 * /userinfo/IpGetEkey hands out. An outside service that the settings point here (the one-tap number
 * check) answers in its own form, unwrapped (Plain); files and the OSS bucket answer raw bytes (Raw).
 *
 * Alone (README, 'Start'): java -cp target/classes:GSON_JAR server.StandInServer [port] [data.json]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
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
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /**
     * What an endpoint gets: the method and path, the body (decoded JSON; the raw bytes too), the
     * request's headers, the caller's token and the user it belongs to.
     */
    public static final class Call {
        public final String method;
        public final String path;
        public final JsonObject body;
        public final byte[] bytes;
        public final Headers headers;
        public final String token;
        public final JsonObject user;
        /** The caller's IP address. */
        public final String address;

        Call(String method, String path, JsonObject body, byte[] bytes, Headers headers, String token, JsonObject user, String address) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.bytes = bytes;
            this.headers = headers;
            this.token = token;
            this.user = user;
            this.address = address;
        }

        /** The parts of a multipart/form-data body, by name. */
        public Map<String, Part> parts() {
            Map<String, Part> parts = new LinkedHashMap<>();
            String type = headers.getFirst("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) {
                return parts;
            }
            String boundary = "\r\n--" + type.substring(at + 9).split(";")[0].replace("\"", "");
            String text = "\r\n" + new String(bytes, StandardCharsets.ISO_8859_1);
            for (int start = text.indexOf(boundary); start >= 0; ) {
                int end = text.indexOf(boundary, start + boundary.length());
                int split = text.indexOf("\r\n\r\n", start);
                if (end < 0 || split < 0 || split > end) {
                    break;
                }
                String head = text.substring(start, split);
                Part part = new Part(attribute(head, "name"), attribute(head, "filename"),
                        Arrays.copyOfRange(bytes, split + 2, end - 2));
                parts.put(part.name, part);
                start = end;
            }
            return parts;
        }

        private static String attribute(String head, String name) {
            Matcher value = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            return value.find() ? value.group(1) : "";
        }

        public String text(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    /** One part of a multipart body: its name, the file name it came with ("" for a field), its bytes. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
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

    /** An answer of raw bytes (a file, or an outside service's own form): status, type, extra headers. */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public final Store store;
    /** The status socket's listener (StatusEndpoints). */
    public final StatusEndpoints status;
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
        SocialEndpoints.register(this);
        SettingsEndpoints.register(this);
        GoodsEndpoints.register(this);
        OrderEndpoints.register(this);
        FileEndpoints.register(this);
        CallEndpoints.register(this);
        ImEndpoints.register(this);
        GiftEndpoints.register(this);
        RedEnvelopeEndpoints.register(this);
        ProfileEndpoints.register(this);
        VoiceRoomEndpoints.register(this);
        LiveEndpoints.register(this);
        GameOrderEndpoints.register(this);
        SkillEndpoints.register(this);
        PageEndpoints.register(this);
        GameEndpoints.register(this);
        WalletEndpoints.register(this);
        VersionEndpoints.register(this);
        PushEndpoints.register(this);
        status = StatusEndpoints.register(this);
        TrackEndpoints.register(this);
        ShareEndpoints.register(this);
        LocationEndpoints.register(this);
        VideoEndpoints.register(this);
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

    /**
     * Answers a path; a top folder ("/oss/") answers every path below it, and a method name alone
     * ("PUT") every request of that method that no path answers.
     */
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
        status.stop();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] request;
        try (InputStream in = exchange.getRequestBody()) {
            request = in.readAllBytes();
        }
        JsonObject body = parseObject(new String(request, StandardCharsets.UTF_8));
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
        String method = exchange.getRequestMethod();
        Function<Call, Object> endpoint = endpoints.get(path);
        if (endpoint == null) {
            endpoint = endpoints.get(path.substring(0, path.indexOf('/', 1) + 1));
        }
        if (endpoint == null) {
            endpoint = endpoints.get(method);
        }
        JsonObject envelope = new JsonObject();
        int httpCode = 200;
        if (endpoint == null) {
            httpCode = 404;
            envelope = envelope("error", 404, "no endpoint " + path, null);
        } else {
            try {
                Object res = endpoint.apply(new Call(method, path, body, request, exchange.getRequestHeaders(), token, store.userByToken(token),
                        exchange.getRemoteAddress().getAddress().getHostAddress()));
                if (res instanceof Raw) {
                    answer(exchange, path, (Raw) res);
                    return;
                }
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

    private static void answer(HttpExchange exchange, String path, Raw raw) throws IOException {
        System.out.println("stand-in server: " + exchange.getRequestMethod() + " " + path + " -> " + raw.status + ", " + raw.bytes.length + " bytes");
        raw.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.bytes);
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
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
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
