/*
 * Checks three parts of the event pipeline after setUp has given AppContext the same app and
 * channel ids. The upload test runs a RetryHandler on its own HandlerThread, lets
 * NetworkStateReceiver schedule it, then calls a due upload directly. The OAID tests register a
 * fake id service in Robolectric's package manager and bind table, then ask AdBridge from a
 * separate thread while the main looper is pumped, so the service's answers can arrive.
 */
package com.xiaomi.onetrack;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.xiaomi.onetrack.cache.NetworkStateReceiver;
import com.xiaomi.onetrack.cache.RetryHandler;
import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierService;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidStatus;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;

import app.sdk.bridge.AdBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parts of the event pipeline that run with its names hidden (README): the network receiver's upload
 * schedule with the default intervals, the upload gate while no session key is held, and the OAID look-up.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTrackPipelineTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "app1", "channel1");
    }

    @Test
    public void networkChangeSchedulesEachGroupAndNoUploadWithoutSessionKey() throws Exception {
        HandlerThread thread = new HandlerThread("upload");
        thread.start();
        RetryHandler handler = new RetryHandler(thread.getLooper());
        // Clears the queue so the checks below count only what the receiver posts.
        handler.removeCallbacksAndMessages(null);
        new NetworkStateReceiver(handler).onReceive(app, new Intent());
        // Gives the receiver up to about 2 s (200 × 10 ms) to post. The loop stops once what=2 is
        // queued, and the assert then also requires 0 and 1.
        for (int i = 0; i < 200 && !handler.hasMessages(2); i++) {
            Thread.sleep(10);
        }
        assertTrue(handler.hasMessages(0) && handler.hasMessages(1) && handler.hasMessages(2));
        // Default intervals per group: 5000 ms for 0, 900000 ms (15 min) for 2, 60000 ms for 7.
        assertEquals(5000, ReportConfig.getInterval(0));
        assertEquals(900000, ReportConfig.getInterval(2));
        assertEquals(60000, ReportConfig.getInterval(7));

        // The key exchange can't run (its key generator's name is hidden), so a due upload is skipped, not retried
        handler.removeCallbacksAndMessages(null);
        // Called directly on the test thread, so it runs at once. The queue was emptied just
        // before, so message 1000 can only come from this call.
        handler.handleMessage(Message.obtain(handler, 0));
        assertFalse(ReportConfig.hasPendingConfig());
        assertFalse(handler.hasMessages(1000));
        thread.quit();
    }

    @Test
    public void oaidFallsThroughTheBuiltInSourceAndBothProviders() {
        // No id service is registered here, so both calls give "". The second call shows that a
        // repeated call gives the same answer.
        assertEquals("", OaidManager.getInstance().getOaid(app));
        assertEquals("", OaidManager.getInstance().getOaid(app));
    }

    @Test
    public void theGameGetsTheOaidOfTheIdService() throws Exception {
        ComponentName ids = new ComponentName("com.ids", "com.ids.IdService");
        // The service and an intent filter on the interface's name make a query for that action
        // resolve to it; the bind table then hands the stub back to bindService.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(ids);
        shadowOf(app.getPackageManager()).addIntentFilterForService(ids, new IntentFilter(IIdentifierService.class.getName()));
        shadowOf((Application) app).setComponentNameAndServiceForBindService(ids, new IIdentifierService.IdentifierStub() {
            public String getOaid() { return "oaid-1"; }
            public String getUdid(String key) { return ""; }
            public boolean isLimitEnabled() { return false; }
            public String getVaid() { return ""; }
            public String getAaid(String pkg) { return ""; }
            public android.os.IBinder asBinder() { return this; }
        });
        assertEquals("oaid-1", oaidForTheGame());
    }

    @Test
    public void theSecondIdServiceGivesNoOaidItMarksLimited() throws Exception {
        ComponentName ids = new ComponentName("com.ids", "com.ids.OaidService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(ids);
        shadowOf(app.getPackageManager()).addIntentFilterForService(ids, new IntentFilter(IOaidStatus.class.getName()));
        // An array, so the anonymous Binder reads a value the test changes later.
        final int[] limited = {1};
        shadowOf((Application) app).setComponentNameAndServiceForBindService(ids, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("oaid-2");
                } else {
                    reply.writeInt(limited[0]);
                }
                return true;
            }
        });
        // With the flag at 1 the OAID is held back; at 0 the same service gives oaid-2.
        assertEquals("", oaidForTheGame());
        limited[0] = 0;
        assertEquals("oaid-2", oaidForTheGame());
    }

    private String oaidForTheGame() throws Exception {
        // Resets the static instance so each call does a fresh look-up.
        Field instance = OaidManager.class.getDeclaredField("instance");   // an earlier look-up's answer is kept
        instance.setAccessible(true);
        instance.set(null, null);
        // The Unity game calls from its own thread; the service answers on the main thread
        FutureTask<String> game = new FutureTask<>(() -> AdBridge.getInstance().getOaid());
        new Thread(game).start();
        // The main looper is idled every 10 ms so the binding callbacks can run. Without this, the
        // game thread never gets its answer. get() rethrows any failure of the call.
        while (!game.isDone()) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return game.get();
    }
}
