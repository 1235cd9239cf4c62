/*
 * Tests ConfigStore after a fresh app start: compress and gunzip round-trip a JSON string, profile
 * data written through updateProfileData is read back by a new instance, and reportByType adds one
 * event to EventCache.
 */
package app.analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import analytics.device.network.ConfigStore;
import app.database.EventCache;

import static org.junit.Assert.assertEquals;

/** ConfigStore: its gzip round trip, its profile data kept and read back, and reportByType's event in the app's report. */
@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Before
    public void setUp() {
        // Restarts the app with fresh singletons and storage, so the profile data and cache count
        // start from a known state.
        AppStart.restart();
    }

    @Test
    public void configDataAndReportByType() {
        ConfigStore store = ConfigStore.getInstance();
        String text = "{\"level\":3}";
        // compress followed by gunzip and a UTF-8 decode must give back the exact input text.
        assertEquals(text, new String(ConfigStore.gunzip(store.compress(text)), StandardCharsets.UTF_8));

        HashMap<String, Object> profile = new HashMap<>();
        profile.put("vip", 2);
        store.updateProfileData(profile);
        // Dropping the singleton makes getInstance build a new store, so the value checked comes
        // from what updateProfileData stored, not from the old object's memory.
        ConfigStore.instance = null;
        ConfigStore.getInstance().loadProfileData();
        assertEquals(2, ConfigStore.getInstance().profileData.get("vip"));

        // The count is taken relative to the current one because the app's start may already have
        // cached events.
        int cached = EventCache.getInstance().getEventCount();
        HashMap<String, String> event = new HashMap<>();
        event.put("level", "3");
        ConfigStore.getInstance().reportByType("profile_update", event);
        assertEquals(cached + 1, EventCache.getInstance().getEventCount());
    }
}
