package ads.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welrovan.R;

import app.config.ConfigManager;

/**
 * The splash screen's settings, read from the app's asset config ({@code splash.*} keys), and the splash view.
 */
public final class SplashConfig {

    private static final SplashConfig INSTANCE = new SplashConfig();

    private String[] permissions;
    private boolean useCache;

    public static SplashConfig getInstance() {
        return INSTANCE;
    }

    public String lookupConfig(String key) {
        return ConfigManager.obtain().getValue(key);
    }

    private int getInt(String key, int fallback) {
        String value = lookupConfig(key);
        try {
            return TextUtils.isEmpty(value) ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private boolean getBoolean(String key) {
        return Boolean.parseBoolean(lookupConfig(key).trim());
    }

    /** The class name of the activity the splash hands over to: the game activity. */
    public String getTargetUrl() {
        return lookupConfig("splash.target_activity");
    }

    /** The permissions the app asks for, as the config lists them (comma separated), until set otherwise. */
    public String[] getPermissions() {
        if (permissions == null) {
            String value = lookupConfig("splash.permissions");
            permissions = TextUtils.isEmpty(value) ? new String[0] : value.split("\\s*,\\s*");
        }
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    /** When set, the splash asks for no permissions and goes straight on. */
    public boolean isShowLogo() {
        return getBoolean("splash.show_logo");
    }

    public int getOrientation() {
        return getInt("splash.orientation", 1);
    }

    /** Milliseconds the splash shows before the permission request. */
    public int getDisplayDelay() {
        return getInt("splash.display_delay", 0);
    }

    /** Milliseconds the splash overlay stays on the next screen. */
    public int getOverlayTime() {
        return getInt("splash.overlay_time", 0);
    }

    public int getTextColor() {
        return getInt("splash.text_color", 0);
    }

    public int getConsentStyle() {
        return getInt("splash.consent_style", 0);
    }

    /** The third agreement document's title; when set, the agreement texts link to it too. */
    public String getBannerTitle() {
        return lookupConfig("splash.banner_title");
    }

    /** The age rating badge the agreement shows: 1 to 3, or 0 for none. */
    public int getAgeRating() {
        return getInt("splash.age_rating", 0);
    }

    public String getAgeRatingLabel(Context context, int rating) {
        String[] labels = context.getResources().getStringArray(R.array.agreement_age_rating_labels);
        return rating >= 1 && rating <= labels.length ? labels[rating - 1] : "";
    }

    public void showInfoDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public boolean isEnableTracking() {
        return getBoolean("splash.tracking");
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void applyFullscreen(Activity activity) {
        if (getBoolean("splash.fullscreen")) {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public View createView(Activity activity, boolean enableTracking, boolean overlay) {
        return createDefaultView(activity, enableTracking);
    }

    public View createDefaultView(Context context, boolean enableTracking) {
        return LayoutInflater.from(context).inflate(R.layout.splash, null);
    }

    /** When set, the game activity updates the ad config once the splash overlay's timeout has passed. */
    public boolean isAutoDismiss() {
        return getBoolean("splash.auto_dismiss");
    }

    /** Milliseconds after the game activity starts before the ad config is updated. */
    public int getTimeoutSeconds() {
        return getInt("splash.timeout", 0);
    }

    /** Whether the age-based purchase limits are on (pay.age_limits in the app's config). */
    public boolean isHideStatusBar() {
        return getBoolean("pay.age_limits");
    }

    /** Whether the game turns with the device (splash.auto_rotate); the game activity then hides the update prompt. */
    public boolean isAutoRotate() {
        return getBoolean("splash.auto_rotate");
    }
}
