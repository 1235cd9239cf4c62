/*
 * Robolectric tests of the reward video path from the native bridge. SdkBridge.hide loads a JSON
 * ad and posts a LOADED TransferTask. SdkBridge.openAd shows a view with a "Close" control, and
 * clicking it posts one RESULT carrying the outcome. Each test gets a fresh collector registered
 * on the default EventBus and a started host activity. The tests cover a reward after a full
 * watch, none after an early close, the daily open count, and the SDK error code when the ad has
 * no unit.
 */
package ad.reward.video;

import android.app.Activity;

import com.telvirix.SdkBridge;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import ad.container.AdManager2;
import app.sdk.bridge.AdBridge;
import app.sdk.bridge.TransferTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    private final AdTestSupport events = new AdTestSupport();
    /**
     * Host activity started in setUp; its decor view is where the video's Close control is
     * searched for.
     */
    private Activity activity;

    @Before
    public void setUp() {
        EventBus.getDefault().register(events);
        activity = AdTestSupport.start();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    /** The native layer loads a reward video, then opens it (com.telvirix.SdkBridge, JSON in). */
    private String loadAndOpen(String id, String name) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("type", AdTestSupport.VIDEO);
        params.put("unit", "unit-reward");
        params.put("name", name);
        String json = AdTestSupport.ad(params);
        SdkBridge.hide(json);
        AdTestSupport.idle(0);
        // Exactly one LOADED per name is expected, so two calls in one test must use different
        // names, as eachVideoShownCountsForTheGame does.
        assertEquals(1, events.of(name, TransferTask.LOADED).size());
        SdkBridge.openAd(json);
        AdTestSupport.idle(0);
        assertNotNull("the video shows", AdTestSupport.findText(activity.getWindow().getDecorView(), "Close"));
        return json;
    }

    @Test
    public void completedVideoRewardsTheGame() {
        loadAndOpen("7101", "reward_full");
        // 15000 ms of play before clicking Close counts as a full watch.
        AdTestSupport.idle(15000);
        AdTestSupport.findText(activity.getWindow().getDecorView(), "Close").performClick();
        AdTestSupport.idle(0);

        List<TransferTask> results = events.of("reward_full", TransferTask.RESULT);
        assertEquals(1, results.size());
        // A full watch gives result code 0 with rewarded true; the early close below gives code 1
        // and no reward.
        assertEquals(0, results.get(0).getResultCode());
        assertTrue(results.get(0).isRewarded());
        assertEquals(AdTestSupport.VIDEO, results.get(0).getAdType());
        // Close no longer found: the video view was taken down after the result.
        assertNull(AdTestSupport.findText(activity.getWindow().getDecorView(), "Close"));
        // After a shown video, AdManager2 holds at least one platform.
        assertTrue(AdManager2.getInstance().platforms.size() > 0);
    }

    @Test
    public void eachVideoShownCountsForTheGame() {
        int before = AdBridge.getInstance().getVideoLimitOpenNum();   // the day's count outlives a test
        loadAndOpen("7104", "reward_a");
        loadAndOpen("7105", "reward_b");
        // Each open adds one to the count: a count of 5 before the test must read 7 after the two
        // opens.
        assertEquals(before + 2, AdBridge.getInstance().getVideoLimitOpenNum());
    }

    @Test
    public void videoClosedEarlyGivesNoReward() {
        loadAndOpen("7102", "reward_early");
        AdTestSupport.idle(3000);
        AdTestSupport.findText(activity.getWindow().getDecorView(), "Close").performClick();
        // Idling a further 15 s after the early close checks that no late reward arrives; the
        // single result stays the only one.
        AdTestSupport.idle(15000);

        List<TransferTask> results = events.of("reward_early", TransferTask.RESULT);
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getResultCode());
        assertEquals(false, results.get(0).isRewarded());
    }

    @Test
    public void videoWithoutAnAdUnitGetsTheSdksError() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "7103");
        params.put("type", AdTestSupport.VIDEO);
        params.put("name", "reward_bad");
        // No "unit" parameter is set, so the load fails: no LOADED is posted and the item keeps
        // the SDK's error.
        SdkBridge.hide(AdTestSupport.ad(params));
        AdTestSupport.idle(0);
        assertTrue(events.of("reward_bad", TransferTask.LOADED).isEmpty());
        assertEquals("-100", AdManager2.getInstance().getAdItemById(7103).getLastError().getSdkCode());
    }
}
