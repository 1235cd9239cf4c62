/*
 * Robolectric tests of two video-ad flows driven through SdkBridge with JSON built by
 * AdTestSupport.ad. The first checks that a resume ad shows on a return to the foreground only
 * once AdManager's start time lies 15 s back. The second checks that a completed video whose
 * "content" names another loaded ad is followed by that ad. One AdTestSupport instance collects
 * TransferTask events from the default EventBus. AdConfigChecker is reset before and after each
 * test, so feature flags set by one test do not carry into the next. Shown ads are found by their
 * "Ad unit-<id>" text in the decor view.
 */
package ad.reward.video;

import android.app.Activity;

import com.adconfig.AdConfigChecker;
import com.telvirix.SdkBridge;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import ad.container.AdManager;
import app.sdk.bridge.TransferTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ResumeAndFollowUpAdTest {

    /**
     * Collector of posted TransferTask events; events.of(name, kind) is what the assertions filter
     * by ad name and event kind.
     */
    private final AdTestSupport events = new AdTestSupport();

    @Before
    public void setUp() {
        // Registered before the test body so that RESULT events posted during the flow are caught;
        // tearDown unregisters it because the default bus is static and would keep this instance
        // across tests.
        EventBus.getDefault().register(events);
        AdConfigChecker.reset();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        AdConfigChecker.reset();
    }

    /**
     * Builds the JSON for a video ad whose unit is derived from the id, so the shown ad's text can
     * be predicted: id "7501" gives unit "unit-7501", which is looked up as "Ad unit-7501". A
     * non-empty content names the ad to show after this one completes.
     */
    private static String video(String id, String name, String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("type", AdTestSupport.VIDEO);
        params.put("unit", "unit-" + id);
        params.put("name", name);
        params.put("content", content);
        return AdTestSupport.ad(params);
    }

    @Test
    public void resumeAdShowsOnReturnOnlyAfterTheDelay() {
        AdTestSupport.reset();
        ActivityController<AdTestSupport.AdHostActivity> game =
                Robolectric.buildActivity(AdTestSupport.AdHostActivity.class).setup();
        // The resume ad: its name and feature are hidden (""), so the ad loaded under "" is the one.
        AdConfigChecker.initialize();
        AdConfigChecker.setFeature("", true);
        // hide() is the load call; the ad is loaded, not shown.
        SdkBridge.hide(video("7501", "", ""));
        AdTestSupport.idle(0);

        // Leaving and coming back right after start: less than 15 s has passed, so the resume ad
        // must stay hidden.
        game.pause().stop();
        game.restart().resume();
        AdTestSupport.idle(0);
        assertNull("not before 15 s", AdTestSupport.findText(game.get().getWindow().getDecorView(), "Ad unit-7501"));

        // 15 s since the app started (the code times it by the wall clock).
        AdManager.getInstance().startTime -= 15000L;
        // The same return again, now with the start time moved 15 s back, which the resume check
        // reads as enough time passed.
        game.pause().stop();
        game.restart().resume();
        AdTestSupport.idle(0);
        assertNotNull(AdTestSupport.findText(game.get().getWindow().getDecorView(), "Ad unit-7501"));
    }

    @Test
    public void completedAdIsFollowedByTheAdItNames() {
        Activity activity = AdTestSupport.start();
        // The follow-up is shown under its own name, so its feature is switched on.
        AdConfigChecker.setFeature("next_ad", true);
        SdkBridge.hide(video("7502", "next_ad", ""));
        // Its content "next_ad" points at the ad loaded just above, which must already be loaded
        // when this one completes.
        String first = video("7503", "download_ad", "next_ad");
        SdkBridge.hide(first);
        SdkBridge.openAd(first);
        AdTestSupport.idle(0);
        // A full 15 s of play before Close makes the close a completion; RewardVideoTest shows
        // that a close at 3 s is not one.
        AdTestSupport.idle(15000);
        AdTestSupport.findText(activity.getWindow().getDecorView(), "Close").performClick();
        assertEquals(1, events.of("download_ad", TransferTask.RESULT).size());

        // The follow-up appears only after a further 1500 ms following the result, not on the
        // close itself.
        AdTestSupport.idle(1500);
        assertNotNull("the follow-up shows", AdTestSupport.findText(activity.getWindow().getDecorView(), "Ad unit-7502"));
    }
}
