/*
 * Tests the app's event upload against a LocalAnalyticsServer started for each test, whose URL is
 * written into the ConfigOverrides preferences before any upload. Events go through
 * AnalyticsManager.logEvent into EventCache and are uploaded as one batch once 30 are kept. The
 * cache empties when the server takes them and keeps them when the upload fails. Uploads run on
 * TaskExecutor's threads, so the test polls with bounded sleeps rather than waiting on a signal. A
 * second test checks that ReportTimer's timer is created again by an app start after the game
 * stopped tracking.
 */
package app.analytics;

import android.content.Context;

import com.solletix.bridge.SdkBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import analytics.device.network.TaskExecutor;
import app.analytics.server.LocalAnalyticsServer;
import app.database.EventCache;
import app.profile.json.AnalyticsManager;
import app.profile.json.ReportTimer;
import app.settings.ConfigOverrides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's own events are kept in EventCache and uploaded in a batch when 30 are kept, to the local stand-in
 * of the analytics server that the analytics_url setting names: emptied when the server takes them, kept when
 * the upload fails.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCacheTest {

    private LocalAnalyticsServer server;

    @Before
    public void setUp() throws Exception {
        AppStart.restart();
        server = new LocalAnalyticsServer().start();
        // commit writes the preference synchronously, so the upload URL is in place before any
        // event is sent.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(ConfigOverrides.KEY_ANALYTICS_URL, server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each event carries its own name under "n", which is how the batch's contents are checked.
     */
    private static void log(String name) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("n", name);
        AnalyticsManager.getInstance().logEvent(name, data);
    }

    @Test
    public void batchIsUploadedAndKeptOnFailure() throws Exception {
        EventCache cache = EventCache.getInstance();
        // The events the app's start reported go first
        AnalyticsManager.getInstance().sendPendingEvents();
        // Polls up to about 5 s (500 × 10 ms) for the start's pending events to be uploaded; the
        // batches they made are then cleared so only this test's batch is counted.
        for (int i = 0; i < 500 && cache.getEventCount() > 0; i++) {
            Thread.sleep(10);
        }
        server.batches.clear();

        // 29 events stay cached with nothing uploaded, one short of the batch size.
        for (int i = 0; i < 29; i++) {
            log("e" + i);
        }
        assertEquals(29, cache.getEventCount());
        assertEquals(0, server.batches.size());

        // The 30th event triggers the upload of all 30 together.
        log("e29");
        for (int i = 0; i < 500 && cache.getEventCount() > 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, cache.getEventCount());
        assertEquals(1, server.batches.size());
        assertEquals(30, server.batches.get(0).length());
        // The last event logged is inside the uploaded batch, so the trigger event itself is not
        // left behind.
        assertTrue(server.batches.get(0).toString().contains("\"n\":\"e29\""));

        // With the server stopped, the next upload cannot reach it.
        server.stop();
        log("late");
        // The cache count does not change when an upload fails, so completion is detected by the
        // executor's completed-task count going up from its current value.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) TaskExecutor.executor;
        long done = executor.getCompletedTaskCount();
        AnalyticsManager.getInstance().sendPendingEvents();
        for (int i = 0; i < 500 && executor.getCompletedTaskCount() == done; i++) {
            Thread.sleep(10);
        }
        // The failed upload keeps the single late event cached and adds no batch.
        assertEquals(1, cache.getEventCount());
        assertEquals(1, server.batches.size());
    }

    @Test
    public void uploadTimerStartsAgainWhenTheAppStartsAfterTheGameStoppedIt() {
        // stopTracking clears the report timer; the restart's start code must create it again.
        SdkBridge.stopTracking();
        assertNull(ReportTimer.getInstance().timer);
        AppStart.restart();
        assertNotNull(ReportTimer.getInstance().timer);
    }
}
