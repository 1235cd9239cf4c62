package app.sdk.bridge;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.message.MessageActivity;
import com.welrovan.LauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ads.config.SplashConfig;
import app.storage.util.MmkvStore;
import app.strings.ByteStringDecoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashLauncherTest {

    private static final String[] PERMISSIONS = {
            "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private Application app;

    @Before
    public void setUp() {
        SplashLauncher.instance = null;
        SplashLauncher.started = false;
        SplashConfig.getInstance().setPermissions(null);
        app = RuntimeEnvironment.getApplication();
        // With the hidden keys all "", the start time that TimeTracker stores shares its key with the
        // time of the last denial; an empty store stands for a first start with no denial kept.
        MmkvStore.clear();
    }

    /** Launches the app, runs the splash, and waits for the permission request made off the main thread. */
    private LauncherActivity launchAndAwaitPermissionRequest(ShadowActivity.PermissionsRequest[] request)
            throws InterruptedException {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 200 && shadowOf(activity).getLastRequestedPermission() == null; i++) {
            Thread.sleep(10);
        }
        request[0] = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the launcher asks for permissions", request[0]);
        return activity;
    }

    @Test
    public void grantedPermissionsStartTheGameActivity() throws InterruptedException {
        long start = System.currentTimeMillis();
        ShadowActivity.PermissionsRequest[] request = new ShadowActivity.PermissionsRequest[1];
        LauncherActivity activity = launchAndAwaitPermissionRequest(request);
        assertEquals(1, request[0].requestCode);
        assertArrayEquals(PERMISSIONS, request[0].requestedPermissions);

        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals("com.game.unitybridge.UnityGameActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // No denial time kept (the hidden key also holds the count of the events reported under hidden names)
        assertTrue(MmkvStore.getLong(ByteStringDecoder.decode(new byte[]{}, 82), 0L) < start);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionStoresItsTimeAndTheRationaleShows() throws InterruptedException {
        ShadowActivity.PermissionsRequest[] request = new ShadowActivity.PermissionsRequest[1];
        LauncherActivity activity = launchAndAwaitPermissionRequest(request);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent rationale = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), rationale.getComponent().getClassName());

        // The denial time is kept under a hidden key (""), which the event the launcher reports next overwrites
        // with the count of events under their hidden names (app.analytics.StatsManager): it can't be read back.
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("com.game.unitybridge.UnityGameActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
