/*
 * Drives banner, interstitial and splash ads through SdkBridge, as the native layer would. It then
 * checks what shows in the activity's window and which TransferTask events are heard. Each ad is
 * described by JSON built from a map of id, type, unit and name. A visible Close text is taken as
 * the sign that an ad is on screen.
 */
package ad.reward.video;

import android.app.Activity;
import android.view.View;

import com.telvirix.SdkBridge;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.sdk.bridge.TransferTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BannerInterstitialTest {

    private final AdTestSupport events = new AdTestSupport();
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

    /**
     * The unit comes from the name, so name inter_a gives unit unit-inter_a. The interstitial test
     * then finds that ad by the text Ad unit-inter_a.
     */
    private static String json(String id, String type, String name) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("type", type);
        params.put("unit", "unit-" + name);
        params.put("name", name);
        return AdTestSupport.ad(params);
    }

    /**
     * findText only matches views that are shown, so a Close view that is hidden or removed gives
     * null.
     */
    private View close() {
        return AdTestSupport.findText(activity.getWindow().getDecorView(), "Close");
    }

    @Test
    public void bannerShownThenClosedByTheGame() {
        String banner = json("7201", AdTestSupport.BANNER, "banner_a");
        SdkBridge.hide(banner);
        // The banner is loaded with hide and shown with openAd in the same turn. The idle that
        // follows runs the work both posted.
        SdkBridge.openAd(banner);
        AdTestSupport.idle(0);
        assertNotNull("the banner shows", close());

        SdkBridge.remove(banner);
        AdTestSupport.idle(0);
        assertNull("the banner is gone", close());
        // Removal by the game counts as exactly one RESULT, with result code 1.
        assertEquals(1, events.of("banner_a", TransferTask.RESULT).size());
        assertEquals(1, events.of("banner_a", TransferTask.RESULT).get(0).getResultCode());
    }

    @Test
    public void interstitialShownClickedAndClosed() {
        // The full-screen interstitial is the kind whose (hidden) name has this hash code.
        String inter = json("7202", AdTestSupport.typeWithHash(-985760068), "inter_a");
        SdkBridge.hide(inter);
        AdTestSupport.idle(0);
        assertEquals(1, events.of("inter_a", TransferTask.LOADED).size());
        SdkBridge.openAd(inter);
        // The Close view is only looked for after 1000 ms of looper time have passed.
        AdTestSupport.idle(1000);
        assertNotNull("the interstitial shows", close());

        // Clicking the ad's media text gives the CLICKED event. Clicking Close then ends the ad
        // with a rewarded RESULT.
        AdTestSupport.findText(activity.getWindow().getDecorView(), "Ad unit-inter_a").performClick();
        close().performClick();
        AdTestSupport.idle(0);
        assertNull(close());
        assertEquals(1, events.of("inter_a", TransferTask.CLICKED).size());
        assertEquals(1, events.of("inter_a", TransferTask.RESULT).size());
        assertTrue(events.of("inter_a", TransferTask.RESULT).get(0).isRewarded());
    }

    @Test
    public void splashShownThenDismissedAfterItsTimeOut() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "7203");
        params.put("type", AdTestSupport.SPLASH);
        // The splash takes its unit under slot rather than unit, and shows it as Ad unit-splash.
        params.put("slot", "unit-splash");
        params.put("name", "splash_a");
        String splash = AdTestSupport.ad(params);
        SdkBridge.hide(splash);
        SdkBridge.openAd(splash);
        AdTestSupport.idle(0);
        assertNotNull("the splash shows", AdTestSupport.findText(activity.getWindow().getDecorView(), "Ad unit-splash"));

        // 6000 ms of looper time lets the splash end by itself, giving one RESULT with no call
        // from the game.
        AdTestSupport.idle(6000);
        assertNull(close());
        assertEquals(1, events.of("splash_a", TransferTask.RESULT).size());
    }
}
