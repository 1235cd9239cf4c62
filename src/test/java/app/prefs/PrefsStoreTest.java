/*
 * Checks that PrefsStore returns a saved string and int and reports a saved key. Also checks that
 * TimeTracker counts whole days since a first-launch time kept in MmkvStore. setUp clears
 * PrefsHelper, MmkvStore and InstanceCache's map so no value or instance carries over between
 * tests.
 */
package app.prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.base.InstanceCache;
import app.storage.util.MmkvStore;
import app.storage.util.PrefsHelper;
import app.storage.util.TimeTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Values kept through PrefsStore (over PrefsHelper, set up at the app's start) and the launch times TimeTracker keeps. */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Before
    public void setUp() {
        PrefsHelper.clearAll();
        MmkvStore.clear();
        InstanceCache.InstanceMap.instances.clear();
    }

    @Test
    public void valuesAreKept() {
        PrefsStore.saveString("name", "abc");
        PrefsStore.saveInt("count", 3);
        assertEquals("abc", PrefsStore.readString("name", ""));
        assertEquals(3, PrefsStore.readInt("count", 0));
        assertTrue(PrefsStore.containsKey("name"));
    }

    @Test
    public void daysSinceTheFirstLaunch() {
        // Stores a time exactly 3 × 86,400,000 ms before now. After init, TimeTracker should
        // report 3 days elapsed and at least one day apart.
        MmkvStore.putLong("", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        TimeTracker tracker = TimeTracker.sharedInstance();
        tracker.init();
        assertEquals(3, tracker.getDaysElapsed());
        assertTrue(tracker.isOneDayApart());
    }
}
