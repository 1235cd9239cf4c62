package app.remoteconfig.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

/**
 * Stand-in for the app's update server (app.remoteconfig.UpdateService), which can't be had: a plain HTTP server
 * on this machine (127.0.0.1), pointed at through the {@code update_url} setting of app.settings.ConfigOverrides.
 * It takes the client's request (its Base64 JSON data appended to the address), refuses one that carries no
 * signature (an upper-case MD5 hex value), keeps the requests it accepted, and answers with the latest version
 * it offers, its download address and its description under the keys the client reads. Those keys are hidden
 * strings, so under the stand-in decoders they are one key: the version is put last, it is the one that counts.
 */
public final class UpdateServer {

    private final HttpServer server;
    private final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
    private volatile String latestVersion;
    private volatile String downloadUrl;
    private volatile String description;

    public UpdateServer(String latestVersion, String downloadUrl, String description) throws IOException {
        this.latestVersion = latestVersion;
        this.downloadUrl = downloadUrl;
        this.description = description;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update", this::handle);
        server.start();
    }

    /** The address to give the app: the request's data is appended to it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/update?d=";
    }

    public List<JSONObject> requests() {
        return new ArrayList<JSONObject>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String data = query != null && query.startsWith("d=") ? percentDecode(query.substring(2)) : "";
        JSONObject request;
        try {
            request = new JSONObject(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            send(exchange, 400, "bad request data");
            return;
        }
        if (!isSigned(request)) {
            send(exchange, 401, "unsigned request");
            return;
        }
        requests.add(request);
        try {
            JSONObject answer = new JSONObject();
            answer.put(ByteStringDecoder.decode(new byte[]{}, 56), description);
            answer.put(ByteStringDecoderAlt.decode(new byte[]{}, 68), downloadUrl);
            answer.put(ByteStringDecoder.decode(new byte[]{}, 116), latestVersion);
            send(exchange, 200, answer.toString());
        } catch (JSONException e) {
            send(exchange, 500, e.toString());
        }
    }

    private static boolean isSigned(JSONObject request) {
        Iterator<String> keys = request.keys();
        while (keys.hasNext()) {
            if (request.optString(keys.next()).matches("[0-9A-F]{32}")) {
                return true;
            }
        }
        return false;
    }

    /** Decodes %XX escapes only: '+' is a Base64 character here. */
    private static String percentDecode(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length()) {
                out.append((char) Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
