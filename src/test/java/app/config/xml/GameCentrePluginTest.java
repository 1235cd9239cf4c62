package app.config.xml;

import android.os.Looper;

import com.promo.core.BaseAdController;
import com.veltatra.XiaomiPaymentManager;
import com.welrovan.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The game-centre pay plugin's start: it is started with the launcher and signs in on its own. */
@RunWith(RobolectricTestRunner.class)
public class GameCentrePluginTest {

    @Test
    public void startsWithTheLauncherAndSignsIn() throws Exception {
        // A first start: the launcher stays while the splash runs (statics survive between tests)
        app.sdk.bridge.SplashLauncher.instance = null;
        app.sdk.bridge.SplashLauncher.started = false;
        BaseAdController plugin = SdkBridge.getSharedBridge().findPluginById(PayManager.getInstance().getDefaultPayType());
        assertNotNull(plugin);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(plugin.isClosed());
        assertTrue(PayManager.getInstance().isExitGame());
        // The status task runs on its own thread, then the sign-in answers on the main thread
        boolean signedIn = false;
        for (int i = 0; i < 100 && !signedIn; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            signedIn = plugin.getClass().getField("isLoginSuccessed").getBoolean(plugin);
        }
        assertTrue(signedIn);

        // The exit dialog's cancel stops the sign-in's watchdog; a later sign-in (a purchase's) starts it again
        XiaomiPaymentManager payments = (XiaomiPaymentManager) plugin;
        payments.stopTasks();
        payments.login(launcher, null);
        assertFalse(payments.threadExecutor.isShutdown());
    }
}
