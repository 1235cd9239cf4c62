package com.xiaomi.onetrack;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.xiaomi.onetrack.cache.NetworkStateReceiver;
import com.xiaomi.onetrack.cache.RetryHandler;
import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        handler.removeCallbacksAndMessages(null);
        new NetworkStateReceiver(handler).onReceive(app, new Intent());
        for (int i = 0; i < 200 && !handler.hasMessages(2); i++) {
            Thread.sleep(10);
        }
        assertTrue(handler.hasMessages(0) && handler.hasMessages(1) && handler.hasMessages(2));
        assertEquals(5000, ReportConfig.getInterval(0));
        assertEquals(900000, ReportConfig.getInterval(2));
        assertEquals(60000, ReportConfig.getInterval(7));

        // The key exchange can't run (its key generator's name is hidden), so a due upload is skipped, not retried
        handler.removeCallbacksAndMessages(null);
        handler.handleMessage(Message.obtain(handler, 0));
        assertFalse(ReportConfig.hasPendingConfig());
        assertFalse(handler.hasMessages(1000));
        thread.quit();
    }

    @Test
    public void oaidFallsThroughTheBuiltInSourceAndBothProviders() {
        assertEquals("", OaidManager.getInstance().getOaid(app));
        assertEquals("", OaidManager.getInstance().getOaid(app));
    }
}
