/*
 * Checks that login on an activity puts a splash overlay into that activity's own window, and that
 * once the main looper runs its posted work the overlay is made invisible and SplashLauncher
 * clears its static reference to it.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void splashOverlayShowsOnTheActivityAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManager.getInstance().login(activity);
        View overlay = SplashLauncher.splashView;
        assertNotNull(overlay);
        assertEquals(activity.getWindow().getDecorView(), overlay.getRootView());

        // The hide is posted, so until the looper idles the overlay stays referenced and visible.
        ShadowLooper.idleMainLooper();
        assertNull(SplashLauncher.splashView);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }
}
