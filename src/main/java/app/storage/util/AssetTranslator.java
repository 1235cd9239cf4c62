package app.storage.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's configuration from its assets: {@value #CONFIG_FILE} holds the app's settings as
 * {@code key=value} lines; other asset files in the same form hold texts.
 */
public final class AssetTranslator {

    public static final String CONFIG_FILE = "app_config.properties";

    private final Context context;
    private final Properties config;

    private AssetTranslator(Context context, Properties config) {
        this.context = context;
        this.config = config;
    }

    public static AssetTranslator create(Context context) {
        if (context == null) {
            return null;
        }
        return new AssetTranslator(context, load(context, CONFIG_FILE));
    }

    private static Properties load(Context context, String file) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(file)) {
            properties.load(in);
        } catch (IOException e) {
            LogUtil.warn("AssetTranslator", "no asset " + file, e);
        }
        return properties;
    }

    public boolean isAvailable(Context ctx, String file) {
        try (InputStream in = ctx.getAssets().open(file)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The text under {@code key} in the asset {@code file}, for {@code locale} where it has one. */
    public String getText(String key, String locale, String file) {
        Properties texts = load(context, file);
        return texts.getProperty(key + "_" + locale, texts.getProperty(key, ""));
    }

    public String getValue(String key) {
        return config.getProperty(key, "");
    }

    public String getSecret(String key, boolean debug) {
        return getValue(key);
    }

    public String getSetting(String key, String fallback) {
        return config.getProperty(key, fallback);
    }
}
