// Stand-in for the game's own server (a host the game's cash-out, invite, points, PvP, game-system, CD-key and
// red-packet-group calls reach; not rebuilt): a small HTTP server on this machine that keeps what it is sent and
// answers from it. The app reaches it through the game_server_url setting (app.settings.ConfigOverrides).
// Each call is a form POST to /game with op, name, uid, value (and code for the game system); the answer is
// JSON {"code":0,"data":...} when taken, {"code":1,"msg":...} when refused.
package app.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalGameServer {

    /** Game-system codes: sign in or register (keeps the account), query (answers it), report (keeps the report). */
    public static final int SYSTEM_LOGIN = 1001;
    public static final int SYSTEM_QUERY = 1002;
    public static final int SYSTEM_REPORT = 2001;

    /** Values kept per user and name (a reported balance, points, user data, rank, account). */
    public final Map<String, String> kept = new ConcurrentHashMap<String, String>();
    /** CD keys the server knows, each with its reward; a key is used once. */
    public final Map<String, String> cdKeys = new ConcurrentHashMap<String, String>();
    /** Every call, in order, as the form it was sent. */
    public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private HttpServer server;

    /** Starts on a free port of the loopback address. */
    public LocalGameServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game", this::handle);
        server.start();
        return this;
    }

    /** The address to put in the game_server_url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/game";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(read(exchange.getRequestBody()));
        calls.add(form);
        String op = value(form, "op");
        String key = value(form, "uid") + "/" + value(form, "name");
        String value = value(form, "value");
        JSONObject answer;
        switch (op) {
            case "put":
                kept.put(key, value);
                answer = taken(value);
                break;
            case "get":
                answer = taken(kept.containsKey(key) ? kept.get(key) : "");
                break;
            case "send":
                answer = taken(value);
                break;
            case "redeem":
                String reward = cdKeys.remove(value);
                answer = reward == null ? refused("unknown code") : taken(reward);
                break;
            case "system":
                answer = system(form, value);
                break;
            default:
                answer = refused("unknown op");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer.optInt("code") == 0 ? 200 : 400, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject system(Map<String, String> form, String value) {
        String uid = value(form, "uid");
        int code;
        try {
            code = Integer.parseInt(value(form, "code"));
        } catch (NumberFormatException e) {
            code = -1;
        }
        switch (code) {
            case SYSTEM_LOGIN:
                kept.put(uid + "/account", value);
                return taken(value);
            case SYSTEM_QUERY:
                String account = kept.get(uid + "/account");
                return account == null ? refused("no such user") : taken(account);
            case SYSTEM_REPORT:
                kept.put(uid + "/report", value);
                return taken(value);
            default:
                return refused("unknown code");
        }
    }

    private static JSONObject taken(String data) {
        try {
            return new JSONObject().put("code", 0).put("data", data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject refused(String message) {
        try {
            return new JSONObject().put("code", 1).put("msg", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String value(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
