// Stand-in for the event pipeline's servers (hosts the app reaches; not rebuilt): one small HTTP server on this
// machine. /interval answers the interval config it holds, /app the per-app cloud configs it holds (the
// session-key exchange asks there too), /track takes upload batches, keeps them and answers success.
// Answers take the form com.xiaomi.onetrack's readers use: each of their hidden key names is "" here.
// The pipeline reaches it through the track_url setting (app.settings.ConfigOverrides), never a fixed address.
package app.track.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalTrackServer {
    private static final String KEY = "";

    /** The body of each upload the server took. */
    public final List<byte[]> uploads = Collections.synchronizedList(new ArrayList<byte[]>());
    /** The path and query of each config request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final JSONArray intervals = new JSONArray();
    private final JSONArray appConfigs = new JSONArray();
    private HttpServer server;

    /** Adds an upload interval, in milliseconds, to the interval config. */
    public synchronized LocalTrackServer addInterval(int millis) {
        intervals.put(new JSONObject(Collections.singletonMap(KEY, millis)));
        return this;
    }

    /** Adds an app's cloud config entry. */
    public synchronized LocalTrackServer addAppConfig(JSONObject entry) {
        appConfigs.put(entry);
        return this;
    }

    public LocalTrackServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/interval", exchange -> answer(exchange, wrap(intervals)));
        server.createContext("/app", exchange -> answer(exchange, wrap(appConfigs)));
        server.createContext("/track", exchange -> {
            uploads.add(read(exchange.getRequestBody()));
            answer(exchange, "{\"" + KEY + "\":0}");
        });
        server.start();
        return this;
    }

    /** The address to put in the track_url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The answer's code (0: success), its data and the data's list share the one key name. */
    private synchronized String wrap(JSONArray list) {
        return "{\"" + KEY + "\":{\"" + KEY + "\":" + list + "}}";
    }

    private void answer(HttpExchange exchange, String body) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
