package com.adconfig;

import android.text.TextUtils;

import ad.container.AdConfigManager;
import ad.container.AdManager2;
import ad.container.AdRequest;
import ad.container.ResponseParams;
import ad.splash.SplashAdManager;
import ads.config.RemoteConfig;
import app.storage.util.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad core's decisions, which the app's code asks by the game's ad names: whether an ad is loaded for a
 * name and its query, the placement chosen for a name, and the states recorded for it. (In the shipped app
 * this is a native library with obfuscated members; here it is Java, with the members the app calls.)
 *
 * An ad is loaded for a name when {@link AdManager2} holds a request carrying that name whose network
 * answered. With none, {@link #resolveAd} asks the placement config ({@link RemoteConfig#pickCreative}, a
 * weighted choice) for the creative to load under that name, loads it, and answers "" until it is there.
 */
public final class AdConfigChecker {

    /** The name has no placement and no ad. */
    public static final int NONE = -1;
    /** An ad for the name is being loaded. */
    public static final int LOADING = -2;
    /** The last ad for the name failed. */
    public static final int FAILED = -3;
    /** An ad for the name is loaded and may be shown. */
    public static final int READY = 0;

    private static final String TAG = "AdConfigChecker";

    private static boolean initialized;
    private static int debug;
    private static int handled;
    private static final HashMap<String, Integer> lastState = new HashMap<String, Integer>();
    private static final HashSet<String> features = new HashSet<String>();

    private AdConfigChecker() {
    }

    public static void initialize() {
        if (AdConfigManager.sharedInstance().getConfig() == null && SplashAdManager.getInstance().getContext() != null) {
            AdConfigManager.sharedInstance().loadAssetConfigs(SplashAdManager.getInstance().getContext());
        }
        // The ad config for the network adapters (its keys are hidden, so it names none): their SDK starts,
        // and the requests queued for it go out.
        AdManager2.getInstance().loadFromResponse(new ResponseParams());
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDebug(int value) {
        debug = value;
    }

    /** Turns a feature the game's names ask about on or off. */
    public static void setFeature(String feature, boolean enabled) {
        if (enabled) {
            features.add(feature);
        } else {
            features.remove(feature);
        }
    }

    public static boolean isFeatureEnabled(String feature) {
        return feature != null && features.contains(feature);
    }

    public static boolean checkFeature(String feature) {
        return isFeatureEnabled(feature);
    }

    public static boolean isValid(String name) {
        return !TextUtils.isEmpty(name);
    }

    /** The request AdManager2 holds for the name, loaded ones first. */
    public static AdRequest find(String name) {
        AdRequest found = null;
        for (AdRequest request : AdManager2.getInstance().getAdItemCache().values()) {
            if (TextUtils.equals(request.getKey(), name) && request.getState() < AdRequest.STATE_LIMIT) {
                if (request.getLoadState() == 1) {
                    return request;
                }
                found = request;
            }
        }
        return found;
    }

    /** READY, LOADING, FAILED or NONE for the name. */
    public static int getIntOption(String name) {
        AdRequest request = find(name);
        if (request != null) {
            return request.getLoadState() == 1 ? READY : LOADING;
        }
        Integer state = lastState.get(name);
        if (state != null && state == FAILED) {
            return FAILED;
        }
        return NONE;
    }

    public static int getIntValue(String name, int first, int second) {
        return getIntOption(name);
    }

    public static boolean isBlocked(String name) {
        return getIntOption(name) == READY;
    }

    public static boolean isAvailable(String name, int version) {
        return getIntOption(name) == READY;
    }

    /** The query of the ad loaded for the name, or "" (after starting a load from the placement config). */
    public static String resolveAd(String name, int x, int y, int width, int height, int flag) {
        AdRequest request = find(name);
        if (request != null && request.getLoadState() == 1) {
            return request.getPayload();
        }
        if (request == null) {
            load(name);
        }
        return "";
    }

    public static String resolve(String name, int width, int height, int type, int x, int flag) {
        return resolveAd(name, x, 0, width, height, flag);
    }

    public static String buildQuery(String name, int width, int height, int x, int y, int type) {
        return resolveAd(name, x, y, width, height, type);
    }

    /** Loads, under the name, the creative the placement config picks for it; false when it picks none. */
    public static boolean load(String name) {
        RemoteConfig config = AdConfigManager.sharedInstance().getConfig();
        RemoteConfig.Creative creative = config != null ? config.pickCreative(name) : null;
        if (creative == null) {
            LogUtil.debug(TAG, "no placement for " + name);
            return false;
        }
        JSONObject query = new JSONObject();
        try {
            query.put(AdRequest.KEY_NAME, name);
            query.put(AdRequest.KEY_TYPE, creative.getFormat());
            query.put(AdRequest.KEY_UNIT, creative.getUnitId());
            query.put(AdRequest.KEY_SLOT, creative.getName());
            query.put(AdRequest.KEY_APP_ID, creative.getAppId());
        } catch (JSONException e) {
            return false;
        }
        lastState.put(name, LOADING);
        AdManager2.getInstance().loadAd(query.toString());
        return true;
    }

    public static String buildCacheKey(String name) {
        return TAG + ":" + name;
    }

    public static String validName(String name) {
        return isValid(name) ? name : "";
    }

    public static String transformName(String name) {
        return validName(name);
    }

    public static void reportEvent(String action) {
        LogUtil.debug(TAG, "event " + action);
    }

    public static void recordEvent(String name, int state) {
        if (!TextUtils.isEmpty(name)) {
            lastState.put(name, state);
        }
    }

    /** The ad for the name was used up: a new one is loaded on the next ask. */
    public static void evictKey(String name) {
        lastState.remove(name);
    }

    /** Closes the ad shown under the name, if one is. */
    public static void closeAd(String name) {
        for (AdRequest request : AdManager2.getInstance().getAdItemCache().values()) {
            if (TextUtils.equals(request.getKey(), name) && request.getState() == AdRequest.STATE_SHOWN) {
                AdManager2.getInstance().closeAdRequest(request);
            }
        }
    }

    public static void markHandled() {
        handled++;
    }

    /** Whether the resume ad may show: when a feature names it, as for any feature. */
    public static boolean shouldShow() {
        return initialized;
    }

    public static void release() {
        for (Map.Entry<String, Integer> entry : new HashMap<String, Integer>(lastState).entrySet()) {
            if (entry.getValue() != LOADING) {
                lastState.remove(entry.getKey());
            }
        }
    }

    /** Forgets every state and feature (a new start). */
    public static void reset() {
        initialized = false;
        handled = 0;
        lastState.clear();
        features.clear();
    }
}
