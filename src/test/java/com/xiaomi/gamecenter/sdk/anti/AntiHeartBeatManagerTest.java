package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntiHeartBeatManagerTest {

    // The service's keys are hidden strings, "" here, so every field is read from the same key.
    private static final String ADULT = "{\"\":{\"\":false}}";
    private static final String MINOR = "{\"\":{\"\":true}}";

    private MiAccountInfo account;

    @Before
    public void setUp() {
        MiAntiSDK.setUserInfo(null);
        MiAntiSDK.setAntiEnabled(false);
    }

    @After
    public void tearDown() {
        if (account != null) {
            account.setMinor(false);
        }
        SDKConnection.onServiceConnected(null);
    }

    @Test
    public void notAllowedAnswerReachesWatchdog() {
        // The pay plugin starts the game centre as the first activity starts, which starts the heartbeat; the game
        // centre's service answers for the account the sign-in gives.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiCommplatform.getInstance().miLogin(activity, (code, info) -> account = info);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // The next heartbeat, one period later, hears that the user is a minor under the rules.
        account.setMinor(true);
        shadowOf(heartBeatLooper()).idleFor(Duration.ofMillis(AntiHeartBeatManager.HEARTBEAT_INTERVAL));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void twoChangesInARowAreBothHeard() {
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A heartbeat gets no answer: a change, so the SDK restarts, asks again (an adult) and arms the next
        // heartbeat, which hears a minor: the second change, which reaches the watchdog.
        Deque<String> answers = new ArrayDeque<>(Arrays.asList("", ADULT, MINOR, MINOR));
        SDKConnection.onServiceConnected(answers::poll);

        shadowOf(heartBeatLooper()).idleFor(Duration.ofMillis(AntiHeartBeatManager.HEARTBEAT_INTERVAL));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(MINOR, MINOR), new ArrayList<>(answers));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        shadowOf(heartBeatLooper()).idleFor(Duration.ofMillis(AntiHeartBeatManager.HEARTBEAT_INTERVAL));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.isEmpty());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static Looper heartBeatLooper() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals(AntiHeartBeatManager.class.getSimpleName())) {
                return looper;
            }
        }
        throw new AssertionError("no heartbeat thread");
    }
}
