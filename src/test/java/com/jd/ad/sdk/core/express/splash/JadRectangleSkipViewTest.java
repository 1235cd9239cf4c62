package com.jd.ad.sdk.core.express.splash;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The skip button shows its count from its layout and tells its listener when the count runs out or it is clicked. */
@RunWith(RobolectricTestRunner.class)
public class JadRectangleSkipViewTest {

    @Test
    public void countsDownThenSkips() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JadRectangleSkipView view = new JadRectangleSkipView(activity);
        activity.setContentView(view); // a view runs its posts once it is on a window
        assertNotNull(view.countText);
        AtomicInteger skips = new AtomicInteger();
        AtomicInteger clicks = new AtomicInteger();
        view.setup(2, new JadRectangleSkipView.SkipListener() {
            @Override
            public void onSkip(View v) {
                skips.incrementAndGet();
            }

            @Override
            public void onClick(View v) {
                clicks.incrementAndGet();
            }
        });
        view.startCountdown();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, skips.get());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, skips.get());
        view.performClick();
        assertEquals(1, clicks.get());
    }
}
