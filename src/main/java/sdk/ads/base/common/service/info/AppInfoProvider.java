package sdk.ads.base.common.service.info;

import com.app.framework.common.lifecycle.api.Lifecycle;

/**
 * A service that hears the application's and its activities' lifecycle, registered through a
 * {@link sdk.ads.base.common.service.ServiceProvider}; {@code ad.splash.AppBootstrap} runs it with its modules.
 */
public interface AppInfoProvider extends Lifecycle {
}
