/*
 * Checks ImageLoader's cache against a loopback HttpServer that counts requests to /pic.png and
 * answers each with the same PNG bytes. setUp empties InstanceCache's shared map so no instance
 * carries over from an earlier test. load() polls on the test thread, idling the main looper where
 * the callbacks are posted, until a callback fires or ten seconds pass. Two loads of one URL must
 * both give a bitmap while the server counts exactly one request.
 */
package app.event.dispatch.loader;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.core.base.InstanceCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A picture is fetched over HTTP once, then served from the cache; both answers come on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * The same PNG bytes are served for every request. The test only needs them to decode into a
     * bitmap.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private HttpServer server;
    /**
     * Incremented on the server's thread, hence atomic. The test reads it after both loads.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Keeps instances cached by an earlier test from carrying over into this one.
        InstanceCache.InstanceMap.instances.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void pictureIsFetchedOnceThenServedFromTheCache() throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
        assertNotNull(load(url));
        assertNotNull(load(url));
        // One request for two loads means the second bitmap came from the cache.
        assertEquals(1, requests.get());
    }

    private static Bitmap load(String url) throws InterruptedException {
        // Set inside the callbacks and read by the polling loop below.
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        ImageLoader.shared().load(RuntimeEnvironment.getApplication(), url, new ImageLoader.Callback() {
            @Override
            public void onBitmapLoaded(String u, Bitmap bitmap) {
                loaded.set(bitmap);
            }

            @Override
            public void onLoadFailed(String u, String message) {
                error.set(message);
            }
        });
        // Ten-second limit. Each pass runs posted callbacks on the main looper, then sleeps 20 ms
        // so the network thread can advance.
        long deadline = System.currentTimeMillis() + 10000;
        while (loaded.get() == null && error.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A failure message fails the test here. On a timeout both references stay null, and the
        // caller's assertNotNull fails instead.
        assertEquals(null, error.get());
        return loaded.get();
    }
}
