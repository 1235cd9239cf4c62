/*
 * Checks under Robolectric how the ad system starts. The adapter named in the app's assets is
 * loaded. A load request made before the network's SDK starts is held until the native layer hands
 * over a config. The adapter's splash timer tells a config that comes in time from a late one.
 * Each test records TransferTask events through the EventBus subscriber registered in setUp.
 */
package ad.reward.video;

import com.rf.sz.AdNetworkAdapter;
import com.telvirix.SdkBridge;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import ad.container.AdManager2;
import ad.container.BaseAdAdapter;
import app.sdk.bridge.TransferTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdSystemStartTest {

    private final AdTestSupport events = new AdTestSupport();

    @Before
    public void setUp() {
        EventBus.getDefault().register(events);
        AdTestSupport.start();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void adaptersLoadedFromAssetsAndQueuedRequestsFlushedWhenTheSdkStarts() {
        AdNetworkAdapter network = null;
        // Scans AdManager2's platforms in order and keeps the first AdNetworkAdapter, or null when
        // none is loaded.
        for (BaseAdAdapter adapter : AdManager2.getInstance().platforms) {
            if (adapter instanceof AdNetworkAdapter) {
                network = (AdNetworkAdapter) adapter; // the first, as getPlatformByName finds it
                break;
            }
        }
        assertTrue("the adapter named in assets/adapters is loaded", network != null);
        assertTrue("the SDK started with the app", AdSdkInitializer.getInstance().isInitialized());

        // Before its SDK starts, the network queues what it is asked to load.
        AdSdkInitializer.instance = null;
        // With the initializer also cleared, the next getInstance calls give an SDK that reads as
        // not started, as the assertion below checks.
        RequestDispatcher.instance = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "7601");
        params.put("type", AdTestSupport.VIDEO);
        params.put("unit", "unit-queued");
        params.put("name", "queued_a");
        // hide asks for a load. Idling runs whatever it posted, yet no LOADED event follows while
        // the SDK is down.
        SdkBridge.hide(AdTestSupport.ad(params));
        AdTestSupport.idle(0);
        assertFalse(AdSdkInitializer.getInstance().isInitialized());
        assertTrue(events.of("queued_a", TransferTask.LOADED).isEmpty());

        // The native layer hands the network its config (its keys are hidden: "" names the adapter and app id).
        assertEquals(1, SdkBridge.registerIfValid("{\"\":\"\"}"));
        // The config was accepted with 1. Once the looper runs, the SDK is started and the queued
        // request yields exactly one LOADED event.
        AdTestSupport.idle(0);
        assertTrue(AdSdkInitializer.getInstance().isInitialized());
        assertEquals(1, events.of("queued_a", TransferTask.LOADED).size());

        // The adapter's splash timer, started again as loadPlatform starts it (splash.timeout is 3000 ms).
        network.init(null);
        assertEquals(1, SdkBridge.registerIfValid("{\"\":\"\"}"));
        AdTestSupport.idle(0);
        assertTrue("the config came within the splash's time-out", network.splashTimer.isInTime());
        // 3001 ms is one past the 3000 ms time-out, so the next config counts as late.
        AdTestSupport.idle(3001);
        assertEquals(1, SdkBridge.registerIfValid("{\"\":\"\"}"));
        AdTestSupport.idle(0);
        assertFalse("a config after the time-out is late", network.splashTimer.isInTime());
        // Text that isn't JSON is refused with 0.
        assertEquals(0, SdkBridge.registerIfValid("not json"));
    }
}
