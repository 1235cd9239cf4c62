/*
 * Exposes one shared instance, looked up by class through InstanceCache, that forwards string
 * conversion and an asynchronous task to ConfigReader.
 */
package ad.splash;

import app.core.base.InstanceCache;
import com.config.ConfigReader;

public final class SdkBridge extends InstanceCache {

    public static SdkBridge obtain() {
        return (SdkBridge) getInstance(SdkBridge.class);
    }

    public String convertString(final String obscuredText) {
        return ConfigReader.convert(obscuredText);
    }

    /**
     * Wraps the Completion in a ConfigReader.Listener, so callers only see this interface. A null
     * completion throws only when ConfigReader reports completion.
     */
    public void runAsync(final Completion completion) {
        ConfigReader.execute(new ConfigReader.Listener() {
            @Override
            public void onComplete() {
                completion.onComplete();
            }

        });
    }

    public interface Completion {
        void onComplete();
    }}
