/*
 * Fetches remote configuration from a loopback HttpServer whose /config handler records each
 * request's method and URI and answers with a fixed JSON body. setUp clears InstanceCache and
 * MmkvStore, then writes the server URL, ending in "/config?k=", as the base-URL override in the
 * ConfigOverrides preferences. The test waits up to ten seconds for the callback. It then checks
 * the request line, the values parsed from the body, and that the raw body was stored in
 * MmkvStore.
 */
package app.remoteconfig;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.core.base.InstanceCache;
import app.settings.ConfigOverrides;
import app.storage.util.MmkvStore;
import app.strings.StringCipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * A single entry whose value is the string "7". The test expects the config id and mode to
     * read it as the number 7 and the URL as the string.
     */
    private static final String CONFIG = "{\"\":\"7\"}";

    private HttpServer server;
    /**
     * Set on the server's thread and read by the test after the latch opens.
     */
    private final AtomicReference<String> requested = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        InstanceCache.InstanceMap.instances.clear();
        MmkvStore.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            requested.set(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = CONFIG.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // commit() writes synchronously, so the override is in place before RemoteConfig is
        // obtained.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(ConfigOverrides.KEY_BASE_URL,
                        "http://127.0.0.1:" + server.getAddress().getPort() + "/config?k=").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void configIsFetchedFromTheServerTheSettingNamesStoredAndParsed() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger reported = new AtomicInteger();
        RemoteConfig config = RemoteConfig.obtain();
        config.requestConfig(configId -> {
            reported.set(configId);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // The request must be a POST with the app key appended after k=.
        assertTrue(requested.get(), requested.get().startsWith("POST /config?k=local-app-key"));
        assertEquals(7, reported.get());
        assertEquals(7, config.getConfigId());
        assertEquals(7, config.getMode());
        assertEquals("7", config.getUrl());
        assertTrue(config.isSaved());
        // The stored copy must equal the response body exactly.
        assertEquals(CONFIG, MmkvStore.getString(StringCipher.decode(new byte[]{}, 184), ""));
    }
}
