package mallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the mall API server (the app's "v10/shopper" backend), built on the JDK's HTTP
 * server. It binds 127.0.0.1, answers every call ApiDataManager makes from the state in MallApi,
 * and serves the images its replies name. Tests: {@code MallServer.start(0)}, then point
 * URLConstants.URL_ENDPOINT at {@link #baseUrl()}. Runs: {@code main} with a port.
 */
public final class MallServer {
    private final HttpServer http;
    private final MallApi api;

    private MallServer(HttpServer http, MallApi api) {
        this.http = http;
        this.api = api;
    }

    /** Starts a server on 127.0.0.1 with the given port (0 picks a free one) and a fresh state. */
    public static MallServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String host = "http://127.0.0.1:" + http.getAddress().getPort();
        MallServer server = new MallServer(http, new MallApi(host));
        http.createContext("/v10/shopper/", server::handleApi);
        http.createContext("/images/", server::handleImage);
        http.start();
        return server;
    }

    /** The endpoint the app's calls are relative to, ending in "/v10/shopper/". */
    public String baseUrl() {
        return api.host + "/v10/shopper/";
    }

    /** The last SMS code sent to a phone ("86" + 11 digits), or null if none was sent. */
    public String smsCode(String phone) {
        return api.smsCode(phone);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MallServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.api.printSmsCodes = true;
        System.out.println(server.baseUrl());
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/v10/shopper/".length());
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Object reply;
            synchronized (api) {
                reply = api.call(path, params, files);
            }
            send(exchange, 200, "application/json; charset=utf-8", Json.write(reply).replace("{host}", api.host).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An uploaded user icon, or a plain square in a colour taken from the image name. */
    private void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        byte[] image;
        synchronized (api) {
            image = api.uploads.get(name);
        }
        if (image == null) {
            BufferedImage square = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) square.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(square, "png", out);
            image = out.toByteArray();
        }
        send(exchange, 200, "image/png", image);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                params.put(key, value);
            }
        }
    }

    /** Text parts become params; a part with a filename is kept as bytes under its name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) continue;
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) files.put(name, bytes);
            else params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
