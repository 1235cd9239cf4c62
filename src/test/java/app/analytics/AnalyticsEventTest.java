package app.analytics;

import android.app.Application;

import com.rs.i.AnalyticsDispatcher;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import analytics.device.network.ConfigStore;
import analytics.provider.LocalAnalyticsProvider;
import app.database.EventCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An event from the game reaches the provider, the stats module's Umeng channel and the app's own report;
 * when the remote config's status turns the report off, the app's report drops it and Umeng still gets it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppStart.restart();
        MobclickAgent.EVENTS.clear();
        LocalAnalyticsProvider.CALLS.clear();
        ConfigStore.getInstance().remoteStatus = "";
    }

    @Test
    public void eventReachesUmengAndIsDroppedByTheConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        int cached = EventCache.getInstance().getEventCount();

        AnalyticsDispatcher.getInstance().event(app, "level_up", params);
        assertEquals("event level_up {level=3}", LocalAnalyticsProvider.CALLS.get(0));
        assertEquals(1, MobclickAgent.EVENTS.size());
        assertEquals("level_up", MobclickAgent.EVENTS.get(0).id);
        assertEquals(3, MobclickAgent.EVENTS.get(0).params.get("level"));
        assertEquals(cached + 1, EventCache.getInstance().getEventCount());

        ConfigStore.getInstance().remoteStatus = "0";
        AnalyticsDispatcher.getInstance().event(app, "level_up", params);
        assertEquals(2, MobclickAgent.EVENTS.size());
        assertEquals(cached + 1, EventCache.getInstance().getEventCount());
        assertTrue(LocalAnalyticsProvider.CALLS.size() >= 2);
    }
}
