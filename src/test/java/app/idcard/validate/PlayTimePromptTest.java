package app.idcard.validate;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.agecheck.AgeStore;
import com.realname.RealNameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import app.res.R;
import app.storage.util.MmkvStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The play-time prompts, from the module the app's start runs. The tests set the local time zone so that the
 * hour of day is known (the gates read the real clock), and start behind the real-name gate where they need a
 * verified player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTimePromptTest {

    private final TimeZone defaultZone = TimeZone.getDefault();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RatePromptManager.instance = null;
        AppLifecycleManager.instance = null;
        UsageTracker.instance = null;
        // What the app's start kept under the hidden keys (one key here), which the player's age is read from first
        MmkvStore.clear();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
        if (RatePromptManager.instance != null && RatePromptManager.instance.timer != null) {
            RatePromptManager.instance.timer.cancel();
        }
    }

    /** Starts the anti-addiction module as the app's start does, and brings an activity to the front. */
    private Activity startWithActivityInFront(int localHour) {
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        int offset = ((localHour - utcHour) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
        ServiceBridge module = new ServiceBridge();
        module.onApplicationCreate(app);
        module.onInit(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The play-time notice comes up once the app is in front; its OK starts the count.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull("the play-time notice shows", notice);
        notice.findViewById(R.id.tv_ok).performClick();
        return activity;
    }

    @Test
    public void unverifiedPlayerIsSentToRealNameAfterAnHour() {
        Activity activity = startWithActivityInFront(12);
        Dialog notice = ShadowDialog.getLatestDialog();

        ShadowLooper.idleMainLooper(59, TimeUnit.MINUTES);
        assertEquals("no prompt before the hour", notice, ShadowDialog.getLatestDialog());

        ShadowLooper.idleMainLooper(62, TimeUnit.SECONDS);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotSame(notice, prompt);
        assertTrue(prompt.isShowing());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.tv_close).getVisibility());
        prompt.findViewById(R.id.tv_ok).performClick();
        assertEquals(RealNameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void minorIsStoppedOutsideTheAllowedHours() {
        AgeStore.saveAge(12);
        startWithActivityInFront(23);
        Dialog notice = ShadowDialog.getLatestDialog();

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotSame(notice, prompt);
        assertTrue(prompt.isShowing());
        // No way around it: the close button is hidden and OK ends the app (not clicked here).
        assertEquals(View.INVISIBLE, prompt.findViewById(R.id.tv_close).getVisibility());
        assertTrue(prompt.findViewById(R.id.tv_ok).hasOnClickListeners());
    }
}
