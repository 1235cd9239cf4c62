/*
 * Implements AnalyticsService by forwarding each call, one to one, to the AnalyticsDispatcher
 * singleton, with the arguments unchanged. The @ServiceImpl annotation marks it as the
 * implementation registered for that service interface.
 */
package analytics.bridge;

import app.sdk.common.core.service.analytics.AnalyticsService;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.rs.i.AnalyticsDispatcher;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {
    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        // Passes the base context through alongside the application, unlike the other hooks, which
        // take a single object.
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void init(Context context) {
        AnalyticsDispatcher.getInstance().init(context);
    }

    @Override
    public void onEvent(Context context, String event, HashMap<String, String> valueMap) {
        // The value map goes unchanged to the dispatcher's three-argument event call; an empty or
        // null map is whatever the dispatcher makes of it.
        AnalyticsDispatcher.getInstance().event(context, event, valueMap);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void warmUp() {
        //预热
        AnalyticsDispatcher.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }
}
