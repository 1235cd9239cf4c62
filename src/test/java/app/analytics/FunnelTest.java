/*
 * Tests that StatsReporter.currentLevel steps through the startup funnel: 1 after the
 * application's start, 2 after LauncherActivity is set up, and 3 once the launcher's permission
 * request is answered with both permissions granted. Level and start time are static, as is
 * SplashLauncher's state, so setUp resets them before each run. A later report of a lower level
 * leaves the current level unchanged.
 */
package app.analytics;

import android.app.Application;
import android.content.pm.PackageManager;

import com.welrovan.LauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ad.splash.StatsReporter;
import ads.config.SplashConfig;
import app.sdk.bridge.SplashLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The startup funnel: level 1 from the application's start, 2 from the launcher, 3 when the splash hands over. */
@RunWith(RobolectricTestRunner.class)
public class FunnelTest {

    /**
     * The same array is granted to the application and passed to the permission callback, so both
     * agree on what was asked.
     */
    private static final String[] PERMISSIONS = {
            "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Before
    public void setUp() {
        // -1 lies below every level, so the start's first report of 1 is accepted.
        StatsReporter.currentLevel = -1;
        StatsReporter.startTimeMillis = 0;
        // Clearing the splash launcher makes the launcher act as on a first start.
        SplashLauncher.instance = null;
        SplashLauncher.started = false;
        SplashConfig.getInstance().setPermissions(null);
    }

    @Test
    public void levelsAreSentInOrder() throws InterruptedException {
        Application app = AppStart.restart();
        assertEquals(1, StatsReporter.currentLevel);
        assertTrue(StatsReporter.getStartTime() > 0);

        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(2, StatsReporter.currentLevel);

        // Runs the main looper 1 s ahead so the launcher's delayed permission request can happen,
        // then polls up to about 2 s more.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 200 && shadowOf(activity).getLastRequestedPermission() == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // Permissions are granted before the callback is called, so checks made inside it see them
        // as granted.
        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(3, StatsReporter.currentLevel);

        // A lower level afterwards is not sent again
        StatsReporter.reportLevel(2);
        assertEquals(3, StatsReporter.currentLevel);
    }
}
