package sonicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import mallserver.Json;

/**
 * REPLACEMENT for the Sonic SDK's server, on this machine (JDK HTTP server, 127.0.0.1):
 * POST /register issues an access key and a secret key per app instance; GET /config/<since>
 * (signed) serves the SDK configuration from its data file sonicserver/config.json, where
 * "{server}" stands for this server's address; POST /events (signed) stores the events sent;
 * GET /files/<name> serves the content files of sonicserver/files. A request signed with an
 * unknown key or a wrong signature gets 401, which makes the SDK register again.
 */
public class SonicServer {

    private final HttpServer http;
    private final Map<String, String> secretKeys = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> fileRequests = new ConcurrentHashMap<>();

    /**
     * Binds 127.0.0.1 on the given port (0: a free one) and starts serving.
     */
    public SonicServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/register", this::register);
        http.createContext("/config/", this::config);
        http.createContext("/events", this::events);
        http.createContext("/files/", this::file);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        SonicServer server = new SonicServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("Sonic server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The events received so far, oldest first. */
    public List<Map<String, Object>> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** The number of registrations, that is of key pairs issued. */
    public int registrations() {
        return secretKeys.size();
    }

    /** How often a content file was fetched. */
    public int fileRequests(String name) {
        return fileRequests.getOrDefault(name, 0);
    }

    private void register(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "");
            return;
        }
        Object body;
        try {
            body = Json.parse(read(ex.getRequestBody()));
        } catch (RuntimeException e) {
            send(ex, 400, "{\"message\":\"bad json\"}");
            return;
        }
        Object instance = body instanceof Map ? ((Map<?, ?>) body).get("appInstanceGuid") : null;
        if (!(instance instanceof String) || ((String) instance).isEmpty()) {
            send(ex, 400, "{\"message\":\"appInstanceGuid is required\"}");
            return;
        }
        String accessKey = UUID.randomUUID().toString();
        String secretKey = UUID.randomUUID().toString();
        secretKeys.put(accessKey, secretKey);
        send(ex, 200, "{\"accessKey\":" + Json.write(accessKey) + ",\"secretKey\":" + Json.write(secretKey) + "}");
    }

    private void config(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            send(ex, 405, "");
        } else if (signedBy(ex) == null) {
            send(ex, 401, "{\"message\":\"unauthorized\"}");
        } else {
            send(ex, 200, resource("/sonicserver/config.json").replace("{server}", url()));
        }
    }

    private void events(HttpExchange ex) throws IOException {
        String accessKey = signedBy(ex);
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "");
            return;
        }
        if (accessKey == null) {
            send(ex, 401, "{\"message\":\"unauthorized\"}");
            return;
        }
        Object body;
        try {
            body = Json.parse(read(ex.getRequestBody()));
        } catch (RuntimeException e) {
            body = null;
        }
        if (!(body instanceof List)) {
            send(ex, 400, "{\"message\":\"an array of events is required\"}");
            return;
        }
        for (Object event : (List<?>) body) {
            if (event instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> stored = (Map<String, Object>) event;
                stored.put("accessKey", accessKey);
                events.add(stored);
            }
        }
        send(ex, 200, "{\"received\":" + ((List<?>) body).size() + "}");
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        InputStream in = name.contains("..") ? null : SonicServer.class.getResourceAsStream("/sonicserver/files/" + name);
        if (in == null) {
            send(ex, 404, "");
            return;
        }
        fileRequests.merge(name, 1, Integer::sum);
        byte[] data = bytes(in);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /**
     * The access key of a correctly signed request, or null: the signature is the Base64 HMAC-SHA256,
     * under the key's secret, of "sonic-access-key=<key>&sonic-timestamp=<ms>".
     */
    private String signedBy(HttpExchange ex) {
        String accessKey = ex.getRequestHeaders().getFirst("sonic-access-key");
        String timestamp = ex.getRequestHeaders().getFirst("sonic-timestamp");
        String signature = ex.getRequestHeaders().getFirst("sonic-sig");
        String secretKey = accessKey == null ? null : secretKeys.get(accessKey);
        if (secretKey == null || timestamp == null || signature == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String data = "sonic-access-key=" + encode(accessKey) + "&sonic-timestamp=" + encode(timestamp);
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature) ? accessKey : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String encode(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String resource(String path) throws IOException {
        InputStream in = SonicServer.class.getResourceAsStream(path);
        if (in == null) throw new IOException("Missing data file " + path);
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        } else {
            ex.close();
        }
    }
}
