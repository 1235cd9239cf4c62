package app.sdk.common.core.service.analytics;

import android.content.Context;

import com.app.framework.common.lifecycle.api.Lifecycle;

import java.util.HashMap;

/**
 * The analytics module: hears the application's and its activities' lifecycle ({@link #warmUp()} on
 * launch, {@link #init(Context)} once the application is created) and takes events.
 */
public interface AnalyticsService extends Lifecycle {

    void warmUp();

    void init(Context context);

    void onEvent(Context context, String event, HashMap<String, String> valueMap);

    @Override
    default void onLaunch() {
        warmUp();
    }

    @Override
    default void onInit(Context application) {
        init(application);
    }
}
