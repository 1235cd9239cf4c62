/*
 * Checks two AdBridge web calls made while an activity is in front: opening a survey page and
 * opening a deep link. The test registers itself on the default EventBus and collects each
 * EventMessage posted. setUp drops the AdBridge singleton so the survey state starts fresh. The
 * survey call must start WebViewActivity for result from the front activity with the page URL as
 * an extra, set the survey state to 1, and post a CODE_16 message whose second argument is "1".
 * The deep-link call must return 1 and start an activity from the application with the link as its
 * data.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selnobex.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.strings.ByteStringDecoder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The game's web calls, as the game activity hands them to AdBridge, from the activity in front. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeWebTest {

    private final List<EventMessage> messages = new ArrayList<>();

    /**
     * Called by EventBus for each post. Registering in setUp and unregistering in tearDown limit
     * it to the current test.
     */
    @Subscribe
    public void onMessage(EventMessage message) {
        messages.add(message);
    }

    @Before
    public void setUp() {
        AdBridge.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void pagesOpenForTheGameAndTheSurveyAnswers() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AdBridge.getInstance().openSurveyH5("http://127.0.0.1:8080/survey.html");

        // Read from the front activity's record of intents started for result, so the bridge must
        // have used that activity and not the application.
        ShadowActivity.IntentForResult page = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(AdBridge.REQUEST_WEB_PAGE, page.requestCode);
        assertEquals("http://127.0.0.1:8080/survey.html", page.intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 223)));
        assertEquals(1, AdBridge.getInstance().getSurveyResState());
        assertEquals(EventMessage.CODE_16, messages.get(0).getCode());
        assertEquals("1", messages.get(0).getArgs()[1]);

        assertEquals(1, AdBridge.getInstance().openDeepLink("alipays://platformapi/startapp"));
        // This intent is read from the application's record of started activities, not the
        // activity's.
        Intent handed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("alipays://platformapi/startapp"), handed.getData());
    }
}
