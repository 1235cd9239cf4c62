package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import ad.splash.SplashAdManager;

/**
 * Settings that override the remote config's addresses and ids, kept in the app's
 * {@value #PREFS_NAME} preferences. Empty means no override: the built-in value stands.
 * This is how a run or a test points the remote config at a server on this machine.
 */
public final class ConfigOverrides {

    public static final String PREFS_NAME = "config_overrides";
    public static final String KEY_BASE_URL = "base_url";
    public static final String KEY_FALLBACK_URL = "fallback_url";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_LINE_SPACING = "line_spacing";

    private static final ConfigOverrides INSTANCE = new ConfigOverrides();

    public static ConfigOverrides getInstance() {
        return INSTANCE;
    }

    private String get(String key) {
        Context context = SplashAdManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public String getBaseUrlOverride() {
        return get(KEY_BASE_URL);
    }

    public String getFallbackUrlOverride() {
        return get(KEY_FALLBACK_URL);
    }

    public String getUserIdOverride() {
        return get(KEY_USER_ID);
    }

    public String getLineSpacing() {
        return get(KEY_LINE_SPACING);
    }

    /** The app's analytics server, where {@code app.database.EventCache} uploads the app's own events. */
    public static final String KEY_ANALYTICS_URL = "analytics_url";

    public String getAnalyticsUrl() {
        return get(KEY_ANALYTICS_URL);
    }

    /** The game's own server, which AdBridge's game-server calls (cash-out, invites, points, PvP, CD keys) reach. */
    public static final String KEY_GAME_SERVER_URL = "game_server_url";

    public String getGameServerUrl() {
        return get(KEY_GAME_SERVER_URL);
    }

    /** The order server that checks an order id (PayManager.checkOrderId). */
    public static final String KEY_ORDER_URL = "order_url";

    public String getOrderUrlOverride() {
        return get(KEY_ORDER_URL);
    }

    /** The update server's address ({@code app.remoteconfig.UpdateService}); the request's data is appended to it. */
    public static final String KEY_UPDATE_URL = "update_url";

    public String getUpdateUrlOverride() {
        return get(KEY_UPDATE_URL);
    }

    /** The event pipeline's servers (com.xiaomi.onetrack.util.AppInfo): upload, key exchange and its configs. */
    public static final String KEY_TRACK_URL = "track_url";

    public String getTrackUrl() {
        return get(KEY_TRACK_URL);
    }
}
