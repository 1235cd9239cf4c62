/*
 * Exercises SocialAgentManager as the app's start sets it up. setUp uses reflection to clear the
 * static state that outlives a test: the manager's singleton and the callback bridge's signedIn
 * set. It then registers the test on the default EventBus, creates LauncherActivity so startup
 * registers the agents, and only then fetches the manager. Answers to the game arrive as
 * EventMessage posts collected by onEvent, and last() idles the main looper before reading. Agent
 * type 1 is the one startup registers; type 4 has none.
 */
package com.tk.social;

import android.app.Application;
import android.content.Intent;

import com.gamebridge.SdkCallbackBridge;
import com.welrovan.LauncherActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.lifecycle.Snapshot;
import app.lifecycle.SnapshotListener;
import app.sdk.bridge.AdBridge;
import app.sdk.bridge.EventMessage;
import app.sdk.bridge.UserInfoLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialAgentManagerTest {

    /**
     * Every EventMessage delivered while this test is registered, oldest first.
     */
    private final List<EventMessage> heard = new ArrayList<EventMessage>();
    private SocialAgentManager manager;

    /**
     * With no thread mode given, EventBus calls this on whichever thread posted the message.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        heard.add(message);
    }

    @Before
    public void setUp() throws Exception {
        // Nulling the static instance makes getInstance build a fresh manager for this test, so
        // sign-in state from an earlier test in the same class loader cannot carry over.
        Field instance = SocialAgentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The bridge's static set is emptied for the same reason; signInReachesTheGame expects to
        // start out not logged in.
        Field signedIn = SdkCallbackBridge.class.getDeclaredField("signedIn");
        signedIn.setAccessible(true);
        ((Set<?>) signedIn.get(null)).clear();
        // Registered before the activity is created so nothing posted from startup onward is
        // missed.
        EventBus.getDefault().register(this);
        // The app's start: the activity's creation reaches the manager through AppBootstrap's modules.
        Robolectric.buildActivity(LauncherActivity.class).create();
        manager = SocialAgentManager.getInstance();
    }

    @After
    public void tearDown() {
        // The default bus is shared by the whole process, so a registration left behind would keep
        // filling this instance's list after the test ends.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Idles first so posted results are delivered; it throws IndexOutOfBoundsException if nothing
     * at all was heard, since it reads index size minus one.
     */
    private EventMessage last() {
        ShadowLooper.idleMainLooper();
        return heard.get(heard.size() - 1);
    }

    @Test
    public void signInReachesTheGame() {
        assertNotNull("the app's start registers the agent", manager.getAgent(1));
        assertTrue(manager.isInited(1));
        assertTrue(manager.isSupportSocialAgent(1));
        assertFalse(manager.isLogined(1));

        // A successful sign-in is reported as CODE_0 with true as its first argument, and
        // isLogined flips to true.
        manager.login(1, 0);
        EventMessage message = last();
        assertEquals(EventMessage.CODE_0, message.getCode());
        assertEquals(true, message.getArgs()[0]);
        assertTrue(manager.isLogined(1));
    }

    @Test
    public void userInfoAloneAndAfterSignInReachTheGame() {
        // Before any sign-in, the user-info request is answered with CODE_1 and false.
        manager.updateUserInfo(1, 0);
        EventMessage alone = last();
        assertEquals(EventMessage.CODE_1, alone.getCode());
        assertEquals(false, alone.getArgs()[0]);

        // The one-argument login is let finish before asking again; after it the answer changes to
        // CODE_2 with true and an info string containing a uid starting with local-.
        manager.login(1);
        ShadowLooper.idleMainLooper();
        manager.updateUserInfo(1, 0);
        EventMessage after = last();
        assertEquals(EventMessage.CODE_2, after.getCode());
        assertEquals(true, after.getArgs()[0]);
        assertTrue(((String) after.getArgs()[1]).contains("uid=local-"));

        // With 500 as the second argument, the answer is read only after the looper clock has
        // moved on 500 ms; it comes back as CODE_1 with true.
        manager.updateUserInfo(1, 500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        EventMessage timed = last();
        assertEquals(EventMessage.CODE_1, timed.getCode());
        assertEquals(true, timed.getArgs()[0]);
    }

    @Test
    public void signInWithUserInfoThroughTheLoader() {
        // An array, so the anonymous callback can write back what it was given.
        final Object[] result = new Object[2];
        manager.login(1, new UserInfoLoader(null, 1, new AdBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String data) {
                result[0] = isSuccess;
                result[1] = data;
            }
        }));
        ShadowLooper.idleMainLooper();
        // The loader's callback reports success, with a data string that holds a nickname field.
        assertEquals(true, result[0]);
        assertTrue(((String) result[1]).contains("nickname="));
    }

    @Test
    public void anAgentTypeThatIsNotThere() {
        final List<Snapshot> answers = new ArrayList<Snapshot>();
        // For type 4, the listener form of login answers once with a null snapshot, while the
        // other two calls post nothing at all on the bus.
        manager.login(4, new SnapshotListener() {
            @Override
            public void onSnapshot(Snapshot snapshot) {
                answers.add(snapshot);
            }
        });
        manager.login(4, 0);
        manager.updateUserInfo(4, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertTrue(heard.isEmpty());
        assertFalse(manager.isSupportSocialAgent(4));
        assertFalse(manager.isLogined(4));
        assertFalse(manager.isInited(4));
        assertNull(manager.getUserInfo(4));
    }

    @Test
    public void socialCallsAndLogout() {
        final List<Snapshot> answers = new ArrayList<Snapshot>();
        manager.openWxCustomer("corp", "https://service.example/chat", new SnapshotListener() {
            @Override
            public void onSnapshot(Snapshot snapshot) {
                answers.add(snapshot);
            }
        });
        HashMap<String, String> params = new HashMap<String, String>();
        // One entry under an empty key serves share, invite and inviteEnable alike.
        params.put("", "1");
        manager.share(params);
        manager.invite(params);
        manager.launchMiniProgram(1, "mini", "pages/index");
        ShadowLooper.idleMainLooper();
        // The customer-service listener's snapshot carries the URL passed in as its label.
        assertEquals("https://service.example/chat", answers.get(0).getLabel());
        assertTrue(manager.inviteEnable(params));
        // The calls without a listener are checked only through what LocalSocialAgent logged, at
        // least three lines.
        assertTrue(ShadowLog.getLogsForTag("LocalSocialAgent").size() >= 3);

        Application app = RuntimeEnvironment.getApplication();
        // launchPage(3, ...) opens the URL as the data of a started intent, read back from the
        // shadow application.
        manager.launchPage(3, "path", "https://page.example/");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("https://page.example/", page.getDataString());

        manager.login(1, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isLogined(1));
        // logout clears the sign-in once the looper has run.
        manager.logout(1);
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isLogined(1));
    }

    @Test
    public void permissionsAreAnsweredThroughTheBridge() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted up front; the request then leaves exactly one bridge log line
        // that names it.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        manager.requestPermissions(7, new String[]{"android.permission.READ_PHONE_STATE"}, "", "", 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SdkCallbackBridge");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains("android.permission.READ_PHONE_STATE"));
    }
}
