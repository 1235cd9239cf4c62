/*
 * Gives callers one shared configuration object. obtain() fetches the cached instance from
 * InstanceCache by class. The constructor builds an AssetTranslator from the context held by
 * SplashAdManager, so that manager must already hold a usable context when the instance is first
 * created. Every read then goes through that store.
 */
package app.config;

import ad.splash.SplashAdManager;
import android.content.Context;
import app.core.base.InstanceCache;
import app.storage.util.AssetTranslator;

public class ConfigManager extends InstanceCache {
    /**
     * Public and writable, so other code may replace or clear it after construction; each accessor
     * re-reads it on every call.
     */
    public AssetTranslator store = null;


    public static ConfigManager obtain() {
        return (ConfigManager) getInstance(ConfigManager.class);
    }

    public ConfigManager() {
        Context ctx = SplashAdManager.getInstance().getContext();
        this.store = AssetTranslator.create(ctx);
    }

    // Each accessor delegates to the store and yields false or "" while it is missing.
    public boolean isAvailable(Context ctx, String file) {
        return store == null ? false : store.isAvailable(ctx, file);
    }

    public String getText(String key, String locale, String file) {
        return store == null ? "" : store.getText(key, locale, file);
    }

    public String getSetting(String key, boolean debug) {
        return store == null ? "" : store.getSecret(key, debug);
    }

    public String getValue(String key) {
        return store == null ? "" : store.getValue(key);
    }

    public String getSecret(String key, String fallback) {
        return store == null ? "" : store.getSetting(key, fallback);
    }
}
