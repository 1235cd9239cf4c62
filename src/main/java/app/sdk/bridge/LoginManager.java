/*
 * Starts a login flow on the main process. It shows the splash view, then, after a brief pause on
 * a background thread, posts finishLogin to the main thread. finishLogin refreshes the ad
 * configuration only when the splash config auto-dismisses, either at once or after a delay taken
 * from the splash timeout. State lives in a lazily created shared instance.
 */
package app.sdk.bridge;

import ad.container.AdConfigManager;
import ads.config.SplashConfig;
import app.strings.SecondaryStringDecoder;
import app.storage.util.ActivityGuard;
import app.storage.util.MainThreadRunner;
import app.storage.util.LogUtil;
import app.task.TaskExecutor;

import android.app.Activity;

public class LoginManager {
    public static LoginManager instance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void login(final Activity activity) {
        // Any other process returns at once, so neither the splash nor the config refresh happens
        // there.
        if (!ActivityGuard.isMainProcess(activity)) {
            return;
        }
        LogUtil.debug(SecondaryStringDecoder.decode(new byte[]{}, 246), SecondaryStringDecoder.decode(new byte[]{}, 2));
        SplashLauncher.getInstance().showSplashView(activity);
        // The worker sleeps one millisecond and then posts finishLogin, so it runs as a later
        // main-thread task after login has returned and the splash view is shown.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1L);
                } catch (InterruptedException interruptedException) {
                    // Empty catch block
                }
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginManager.this.finishLogin();
                    }
                });
            }
        }.start();
    }

    public void finishLogin() {
        LogUtil.debug(SecondaryStringDecoder.decode(new byte[]{}, 65), SecondaryStringDecoder.decode(new byte[]{}, 44));
        // With auto-dismiss off, the configuration is not refreshed here at all.
        if (SplashConfig.getInstance().isAutoDismiss()) {
            if (SplashConfig.getInstance().getTimeoutSeconds() > 0) {
                // A positive timeout is passed unchanged as the delay, and the task then hops back
                // to the main thread before calling updateConfig.
                TaskExecutor.get().executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                AdConfigManager.sharedInstance().updateConfig();
                            }
                        });
                    }
                }, SplashConfig.getInstance().getTimeoutSeconds());
            } else {
                // A zero or negative timeout refreshes immediately, on whatever thread called
                // finishLogin; that is the main thread when it is reached from login.
                AdConfigManager.sharedInstance().updateConfig();
            }
        }
    }
}
