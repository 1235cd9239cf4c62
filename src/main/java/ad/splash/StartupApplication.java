/*
 * Application subclass that hands its two earliest lifecycle callbacks to AppBootstrap, each after
 * the platform's super call.
 */
package ad.splash;

import android.app.Application;
import android.content.Context;

public class StartupApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        // The super call runs first so the base context is attached before AppBootstrap receives
        // it.
        super.attachBaseContext(base);
        AppBootstrap.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppBootstrap.onApplicationCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
