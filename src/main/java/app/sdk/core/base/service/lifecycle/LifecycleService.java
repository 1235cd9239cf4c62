package app.sdk.core.base.service.lifecycle;

import android.content.Context;

import com.app.framework.common.lifecycle.api.Lifecycle;

/**
 * A module that hears the application's and its activities' lifecycle, under the names the stats
 * module gives its first two steps: {@link #prepare()} on launch and {@link #init(Context)} once the
 * application is created.
 */
public interface LifecycleService extends Lifecycle {

    void prepare();

    void init(Context context);

    @Override
    default void onLaunch() {
        prepare();
    }

    @Override
    default void onInit(Context application) {
        init(application);
    }
}
