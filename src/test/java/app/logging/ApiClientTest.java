/*
 * Exercises ApiClient's blocking get and postBody, and HttpClientManager's postAsyncString,
 * against a loopback HttpServer on a free port. The /echo handler answers 200 with the method, the
 * query (empty when there is none) and the request body joined by single spaces, so one string
 * shows what was sent. Results come back as EventStore objects: getCode holds the status and
 * getUrl holds the response text. Failures are produced by stopping the server before a call.
 */
package app.logging;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** GET and POST through the app's HTTP clients against a server on loopback, answered and failed. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port. base is built from the bound port once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] in;
            try (InputStream body = exchange.getRequestBody()) {
                in = body.readAllBytes();
            }
            String query = exchange.getRequestURI().getQuery();
            // For GET /echo?a=1 with no body this gives "GET a=1 " with a trailing space. For a
            // POST of hello with no query it gives "POST  hello" with two spaces.
            byte[] out = (exchange.getRequestMethod() + " " + (query == null ? "" : query) + " "
                    + new String(in, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getIsAnswered() {
        EventStore result = new ApiClient().get(base + "/echo?a=1");
        assertEquals(200, result.getCode());
        assertEquals("GET a=1 ", result.getUrl());
    }

    @Test
    public void postIsAnswered() {
        EventStore result = new ApiClient().postBody(base + "/echo", "hello");
        assertEquals(200, result.getCode());
        assertEquals("POST  hello", result.getUrl());
    }

    @Test
    public void getFailsWhenNothingListens() {
        // With the server stopped, the connection fails. The blocking client reports that as code
        // 500 with empty text.
        server.stop(0);
        EventStore result = new ApiClient().get(base + "/echo");
        assertEquals(500, result.getCode());
        assertEquals("", result.getUrl());
    }

    @Test
    public void asyncPostIsAnsweredAndFails() throws InterruptedException {
        EventStore answered = postAsync(base + "/echo", "hi");
        assertEquals(200, answered.getCode());
        assertEquals("POST  hi", answered.getUrl());
        server.stop(0);
        EventStore failed = postAsync(base + "/echo", "hi");
        // The async failure code is compared with HttpClientManager.errorCode itself, not with a
        // fixed number.
        assertEquals(HttpClientManager.errorCode, failed.getCode());
    }

    /**
     * Waits at most ten seconds on a latch that the callback counts down, and fails the test on
     * timeout.
     */
    private static EventStore postAsync(String url, String text) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<EventStore> result = new AtomicReference<>();
        HttpClientManager.getInstance().postAsyncString(url, text, r -> {
            result.set(r);
            done.countDown();
        }, "test");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }
}
