package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntiHeartBeatManagerTest {

    // The service's keys are hidden strings, "" here, so every field is read from the same key.
    private static final String ADULT = "{\"\":{\"\":false}}";
    private static final String MINOR = "{\"\":{\"\":true}}";

    private final AtomicReference<String> answer = new AtomicReference<>();
    private final AtomicInteger asked = new AtomicInteger();

    @Before
    public void setUp() {
        MiAntiSDK.setUserInfo(null);
        MiAntiSDK.setAntiEnabled(false);
        SDKConnection.onServiceConnected(() -> {
            asked.incrementAndGet();
            return answer.get();
        });
    }

    @After
    public void tearDown() {
        SDKConnection.onServiceConnected(null);
    }

    @Test
    public void notAllowedAnswerReachesWatchdog() {
        // The pay plugin signs the player in to the game centre as the first activity starts, which starts the heartbeat.
        answer.set(ADULT);
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked.get());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // The next heartbeat, one period later, hears that the user is a minor under the rules.
        answer.set(MINOR);
        shadowOf(heartBeatLooper()).idleFor(Duration.ofMillis(AntiHeartBeatManager.HEARTBEAT_INTERVAL));
        assertEquals(2, asked.get());
        shadowOf(Looper.getMainLooper()).idle();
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
