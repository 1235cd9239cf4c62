package app.analytics;

import android.app.Application;

import com.rs.i.AnalyticsDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ModuleManager's triggers: a monitored event is timed and heard; a display is counted by ad type. */
@RunWith(RobolectricTestRunner.class)
public class TriggerTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppStart.restart();
    }

    @Test
    public void triggerIsRecordedAndCounted() {
        ModuleManager manager = ModuleManager.getInstance();
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        manager.registerMonitorEvent(new ArrayList<>(Collections.singletonList("reward_shown")));
        manager.setAppointEventListener((event, args) -> heard.add(event));
        assertEquals(0L, manager.queryEventTriggerNewTime("reward_shown"));

        long before = System.currentTimeMillis();
        AnalyticsDispatcher.getInstance().event(app, "reward_shown", new HashMap<String, String>());
        // (Its flag, isQueryEventTrigger, shares the time's hidden key prefix, so the time overwrites it.)
        assertTrue(manager.queryEventTriggerNewTime("reward_shown") >= before);
        assertEquals(Collections.singletonList("reward_shown"), heard);

        // The display event and its ad-type parameter have hidden names: "" under the stand-in decoders
        HashMap<String, String> display = new HashMap<>();
        display.put("", "banner");
        AnalyticsDispatcher.getInstance().event(app, "", display);
        AnalyticsDispatcher.getInstance().event(app, "", display);
        // Its two counts (all displays, and those not excluded) share one key under their hidden prefixes:
        // each display adds 2 to both
        assertEquals(4, manager.queryAdTypeDisPlayCount("banner"));
        assertEquals(4, manager.queryAdTypeDisPlayIgnoreAdOutsideCount("banner"));
    }
}
