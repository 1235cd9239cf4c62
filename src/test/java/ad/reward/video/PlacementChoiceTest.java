/*
 * Checks how an ad is chosen for a placement. setUp builds a RemoteConfig with one placement, one
 * weighted group of two creatives and one provider. It puts that config into AdConfigManager's
 * shared instance, so the tests read it instead of any loaded one. One test checks the weighted
 * pick, and that asking for a placement by name first loads and then shows the picked ad. The
 * other test checks that an unknown ad name fails on every path that asks for it.
 */
package ad.reward.video;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ad.container.AdConfigManager;
import ad.container.AdManager;
import ad.container.EventPayload;
import ad.container.AdRequest;
import ad.container.WebCallRouter;
import ads.config.RemoteConfig;
import app.sdk.bridge.TransferTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlacementChoiceTest {

    private final AdTestSupport events = new AdTestSupport();
    private Activity activity;
    private RemoteConfig config;

    /**
     * The appId doubles as the creative's name, and every creative is of the VIDEO kind.
     */
    private static RemoteConfig.Creative creative(String appId, String unit) {
        RemoteConfig.Creative creative = new RemoteConfig.Creative();
        creative.appId = appId;
        creative.format = AdTestSupport.VIDEO;
        creative.name = appId;
        creative.unitId = unit;
        return creative;
    }

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(events);
        activity = AdTestSupport.start();
        // The placement config: "level_end" always serves, from group "rewards": "a" weighs 1, "b" weighs 3.
        config = new RemoteConfig();
        RemoteConfig.Placement placement = new RemoteConfig.Placement();
        placement.id = "level_end";
        placement.label = "rewards";
        placement.weight = 100;
        config.placements.add(placement);
        RemoteConfig.Group group = new RemoteConfig.Group();
        group.name = "rewards";
        // keys and weights are parallel lists: key a pairs with weight 1 and key b with weight 3.
        group.keys.add("a");
        group.keys.add("b");
        group.weights.add(1);
        group.weights.add(3);
        config.groups.add(group);
        RemoteConfig.Provider provider = new RemoteConfig.Provider();
        provider.creatives.add(creative("a", "unit-a"));
        provider.creatives.add(creative("b", "unit-b"));
        config.providers.add(provider);
        // The config field is private, so it is set by reflection. If that field is renamed,
        // getDeclaredField throws NoSuchFieldException and setUp fails.
        Field field = AdConfigManager.class.getDeclaredField("config");
        field.setAccessible(true);
        field.set(AdConfigManager.sharedInstance(), config);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void weightedChoiceLoadsAndShowsThePickedAd() {
        int b = 0;
        for (int i = 0; i < 4000; i++) {
            if ("unit-b".equals(config.pickCreative("level_end").getUnitId())) {
                b++;
            }
        }
        // b's chance is 3/(1+3) = 0.75, so 4000 picks expect 3000 b's. The standard deviation is
        // sqrt(4000 × 0.75 × 0.25), about 27, so chance almost never leaves the ±200 band.
        assertTrue("b is picked about 3 times in 4: " + b, b > 2800 && b < 3200);
        assertNull(config.pickCreative("no_placement"));

        // The game asks for the ad by its name: the first ask loads the picked creative, the next shows it.
        assertFalse(AdManager.getInstance().showAdDefault("level_end"));
        // The first ask returned false and started a load. The LOADED event that follows carries
        // the placement's name, not the creative's.
        AdTestSupport.idle(0);
        List<TransferTask> loaded = events.of("level_end", TransferTask.LOADED);
        assertEquals(1, loaded.size());
        // Either creative may have been picked, so both unit ids are accepted.
        assertTrue(loaded.get(0).getAdUnitId().equals("unit-a") || loaded.get(0).getAdUnitId().equals("unit-b"));
        assertTrue(AdManager.getInstance().isAdReady("level_end"));
        assertTrue(AdManager.getInstance().showAdDefault("level_end"));
        AdTestSupport.idle(0);
        // The shown ad displays "Ad " followed by the unit id that was loaded.
        assertNotNull(AdTestSupport.findText(activity.getWindow().getDecorView(), "Ad " + loaded.get(0).getAdUnitId()));
    }

    @Test
    public void unknownAdNameFails() {
        assertFalse(AdManager.getInstance().showAdDefault("no_such_ad"));
        assertEquals(-1, AdManager.getInstance().getAdInt("no_such_ad"));
        final List<EventPayload> errors = new ArrayList<EventPayload>();
        final int[] closed = {0};
        // For an unknown name, onError and close each run once inside this call, since the counts
        // are checked without idling the looper.
        WebCallRouter.getInstance().registerCallback("no_such_ad", new WebCallRouter.Callback() {
            public void onStart(AdRequest request) {
            }

            public void onResult(AdRequest request, EventPayload result) {
            }

            public void onError(EventPayload result) {
                errors.add(result);
            }

            public void close() {
                closed[0]++;
            }

            public void onSuccess() {
            }
        });
        assertEquals(1, errors.size());
        assertEquals(1, closed[0]);
        assertTrue(events.of("no_such_ad", TransferTask.LOADED).isEmpty());
    }
}
