/*
 * Contract for application-level setup, run with the Application and returning a boolean.
 */
package app.analytics;

import android.app.Application;

public abstract class AppInitializer {

    public abstract boolean init(Application app);

}
