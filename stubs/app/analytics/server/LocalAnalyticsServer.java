// Stand-in for the app's analytics server (a host the app uploads its own events to; not rebuilt):
// a small HTTP server on this machine that takes app.database.EventCache's batches (gzipped JSON arrays,
// POSTed to /events), keeps each batch's events in order and answers 200. The app reaches it through the
// analytics_url setting (app.settings.ConfigOverrides), never a fixed address.
package app.analytics.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class LocalAnalyticsServer {

    /** Each batch the server took, as the JSON array it was sent. */
    public final List<JSONArray> batches = Collections.synchronizedList(new ArrayList<JSONArray>());

    private HttpServer server;

    /** Starts on a free port of the loopback address. */
    public LocalAnalyticsServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            int code = 200;
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                batches.add(new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                code = 400;
            }
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        return this;
    }

    /** The address to put in the analytics_url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
    }

    public void stop() {
        server.stop(0);
    }
}
