/*
 * Holds one ad's string parameters and its place in a numbered state sequence, and passes each
 * network report on to AdManager. Parameters come in through the constructor, setParams or parse.
 * setParams copies the map and settles the id: it uses the numeric id key, or else takes the next
 * value of a process-wide counter and writes it back. The many alias methods lead into a few
 * handlers (onLoaded, onShown, onRewarded, onClosed, dispatchPayload), which set state, event and
 * loadState before AdManager is told. Several handlers compare state numbers, so state only moves
 * forward in those paths.
 */
package ad.container;

import android.text.TextUtils;

import app.ad.util.MathJsonUtils;
import app.core.ad.data.AdConfig;
import app.core.ad.data.NativeAdData;
import app.storage.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * One ad: what is asked for (its parameters, as the native layer's JSON gives them) and where it stands.
 * The networks' code reports each step here, and the request hands it on to {@link AdManager}, whose
 * slots, router and listeners tell the game.
 *
 * Its own parameters: {@code id} (a number; one is given when missing), {@code type} (the ad kind),
 * {@code platform} (the adapter's name), {@code place} (the container), {@code unit} (the network's ad unit),
 * {@code name} (the game's name of the ad), {@code slot}, {@code render}, {@code template}, {@code style},
 * {@code position}, {@code category}, {@code content}, {@code command}, {@code appId}. Any other key is kept.
 */
public class AdRequest {

    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_PLACE = "place";
    public static final String KEY_UNIT = "unit";
    public static final String KEY_NAME = "name";
    public static final String KEY_SLOT = "slot";
    public static final String KEY_RENDER = "render";
    public static final String KEY_TEMPLATE = "template";
    public static final String KEY_STYLE = "style";
    public static final String KEY_POSITION = "position";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_COMMAND = "command";
    public static final String KEY_APP_ID = "appId";

    /**
     * These values are ordered, and onLoaded, onReady, onViewAttached, notifyStopped and
     * dispatchPayload compare against them. Anything below STATE_SHOWN counts as not yet shown,
     * and anything below STATE_CLOSED counts as still open.
     */
    public static final int STATE_NEW = 0;
    public static final int STATE_REQUESTED = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_WAITING = 3;
    public static final int STATE_SHOWN = 4;
    public static final int STATE_LIMIT = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_CLOSED = 7;
    public static final int STATE_FAILED = 8;

    /**
     * Same number as STATE_SHOWN (4), for callers that read getStatus, which returns state.
     */
    public static final int STATUS_SHOWN = STATE_SHOWN;

    /**
     * The last reported step, kept in event apart from state. EVENT_SHOWN is 3 while STATE_SHOWN
     * is 4, so event and state numbers are not interchangeable.
     */
    public static final int EVENT_REQUESTED = 1;
    public static final int EVENT_LOADED = 2;
    public static final int EVENT_SHOWN = 3;
    public static final int EVENT_CLOSED = 4;

    /** Reports of ads that have no request of their own. */
    public enum Event {
        SHOW, SHOWN, CLICK, CLOSE, CLOSED, DISMISSED, RELEASED, ERROR
    }

    public interface LoadListener {
        void onFailed(String status, String msg);

        void onLoaded(NativeAdData nativeAdData);
    }

    public interface RetryListener {
        void onRetry();
    }

    /**
     * Shared by every request in the process, and its first value is 1. An id parsed from the
     * parameters is used as given and does not advance this counter.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /**
     * Replaced by setParams. getParams returns this map itself, so a caller's changes to it show
     * up in every getter here.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * Holds tracking values, such as the source and extra that updateSource stores.
     * getTrackingInfo serialises it; params are kept separately.
     */
    private final HashMap<String, String> extras = new HashMap<String, String>();
    /**
     * Stays -1 only when the no-argument constructor is used and neither setParams nor parse has
     * run.
     */
    private int id = -1;
    private int state = STATE_NEW;
    private int event;
    private int bindState;
    /**
     * markRequested sets this to 0; onLoaded and finish set it to 1.
     */
    private int loadState;
    /**
     * prepare and recordOpen each add one to it, and nothing shown here resets it.
     */
    private int order;
    private int progress;
    private boolean rewarded;
    private String cacheKey = "";
    private String sourceKey = "";
    private EventPayload lastError;
    private LoadListener loadListener;
    private RetryListener retryListener;
    private NativeAdData nativeData;
    /**
     * Keyed by child id. Within this class only removeChild touches it.
     */
    private final HashMap<Integer, AdRequest> children = new HashMap<Integer, AdRequest>();

    public AdRequest() {
    }

    public AdRequest(HashMap<String, String> params) {
        setParams(params);
    }

    /** The id in the parameters, under the caller's key, or under {@link #KEY_ID} when that key is hidden (""). */
    public static String idOf(Map<String, String> params, String key) {
        // For example, idOf(map, "") reads map.get("id"), while idOf(map, "slot") reads
        // map.get("slot"). TextUtils.isEmpty treats a null key the same as "".
        return params.get(TextUtils.isEmpty(key) ? KEY_ID : key);
    }

    // ---------------------------------------------------------------- parameters

    /** Reads the native layer's JSON; false when it isn't a JSON object. */
    public boolean parse(String json) {
        // A null or empty string is rejected before any JSON work, and the current params stay as
        // they were.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // This object is built only as a check; the params are taken from
            // MathJsonUtils.jsonToMap on the same string. A JSON array or a bare value throws here
            // and leaves the params unchanged.
            new JSONObject(json);
        } catch (Exception e) {
            LogUtil.debug("AdRequest", "not an ad: " + json);
            return false;
        }
        setParams(MathJsonUtils.jsonToMap(json));
        return true;
    }

    public void setParams(HashMap<String, String> params) {
        // The map is copied, so later changes to the caller's map do not reach this request. A
        // null map gives an empty one.
        this.params = params != null ? new HashMap<String, String>(params) : new HashMap<String, String>();
        String value = this.params.get(KEY_ID);
        // Integer.parseInt throws on null as well as on text such as "abc", so a missing or
        // non-numeric id takes the next counter value. That value is written back as a string so
        // that getPayload and idOf see it. Example: {type: video} with the counter at 5 gives id 5
        // and params id "5", and the counter moves to 6.
        try {
            id = Integer.parseInt(value);
        } catch (Exception e) {
            id = NEXT_ID.getAndIncrement();
            this.params.put(KEY_ID, String.valueOf(id));
        }
    }

    public void updateParams(HashMap<String, String> newParams) {
        if (newParams != null) {
            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                // The id key is skipped, so merging another request's parameters never changes
                // this id, and id and params["id"] stay in step.
                if (!KEY_ID.equals(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /** Takes the parameters another request for the same ad carries. */
    public void updateFrom(AdRequest other) {
        // A null request is ignored. A request merging into itself is skipped as well, since that
        // would change nothing.
        if (other != null && other != this) {
            updateParams(other.params);
        }
    }

    public void linkTo(AdRequest other) {
        updateFrom(other);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public HashMap<String, String> getExtraParams() {
        return extras;
    }

    /**
     * Returns "" for a missing key or a stored null, so the string getters built on this never
     * return null.
     */
    public String getParam(String key) {
        String value = params.get(key);
        return value != null ? value : "";
    }

    public String getValue(String key) {
        return getParam(key);
    }

    /**
     * Any value that does not parse gives 0, including "" for a missing key and numbers outside
     * int range. Example: style "big" gives getSubStyle 0, while getAdStyle returns "big".
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setParam(String key, String value) {
        putParam(key, value);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getExtra(String key) {
        String value = extras.get(key);
        return value != null ? value : "";
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * Serialises the extras map only, not the parameters.
     */
    public String getTrackingInfo() {
        return new JSONObject(extras).toString();
    }

    /**
     * Serialises the parameters, including the id that setParams may have assigned.
     */
    public String getPayload() {
        return new JSONObject(params).toString();
    }

    public int getId() {
        return id;
    }

    public int getAdId() {
        return id;
    }

    public int getIndex() {
        return id;
    }

    public int getReportIndex() {
        return id;
    }

    public int getRequestId() {
        return id;
    }

    public String getType() {
        return getParam(KEY_TYPE);
    }

    public String getAdType() {
        return getType();
    }

    public String getSourceName() {
        return getType();
    }

    public String getPlatformName() {
        return getParam(KEY_PLATFORM);
    }

    public String getPlatform() {
        return getPlatformName();
    }

    public String getAdapterName() {
        return getPlatformName();
    }

    public void setPlatform(String platform) {
        putParam(KEY_PLATFORM, platform);
    }

    public String getAdPlace() {
        return getParam(KEY_PLACE);
    }

    public String getAdUnitId() {
        return getParam(KEY_UNIT);
    }

    public String getPlacementId() {
        return getAdUnitId();
    }

    public String getKey() {
        return getParam(KEY_NAME);
    }

    public String getRequestKey() {
        return getKey();
    }

    public String getAdName() {
        return getKey();
    }

    public String getEventName() {
        return getKey();
    }

    public void setRequestName(String name) {
        putParam(KEY_NAME, name);
    }

    /**
     * The source key becomes the request's name only when no name is set. With name "" and key
     * "reward_a", getKey returns "reward_a"; with name "coins", it stays "coins".
     */
    public void setSourceKey(String key) {
        sourceKey = key;
        if (TextUtils.isEmpty(getKey())) {
            setRequestName(key);
        }
    }

    public String getSlotId() {
        return getParam(KEY_SLOT);
    }

    public void setSlotId(String slotId) {
        putParam(KEY_SLOT, slotId);
    }

    public String getAppId() {
        return getParam(KEY_APP_ID);
    }

    public String getRenderType() {
        return getParam(KEY_RENDER);
    }

    /**
     * Read through getInt, so a non-numeric template value gives 0.
     */
    public int getTemplateType() {
        return getInt(KEY_TEMPLATE);
    }

    public String getAdStyle() {
        return getParam(KEY_STYLE);
    }

    public int getSubStyle() {
        return getInt(KEY_STYLE);
    }

    public String getShowPosition() {
        return getParam(KEY_POSITION);
    }

    public int getPosition() {
        return getInt(KEY_POSITION);
    }

    public String getCloseType() {
        return getParam(KEY_COMMAND);
    }

    public String getCommand() {
        return getParam(KEY_COMMAND);
    }

    public String getCategory() {
        return getParam(KEY_CATEGORY);
    }

    public String getContent() {
        return getParam(KEY_CONTENT);
    }

    /**
     * Example: type "video" and id 7 give "[video 7] ".
     */
    public String getLogPrefix() {
        return "[" + getType() + " " + id + "] ";
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public int getLoadState() {
        return loadState;
    }

    public int getOrder() {
        return order;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public int getEvent() {
        return event;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public EventPayload getLastError() {
        return lastError;
    }

    /** Whether this ad covers the game while shown (full-screen kinds are not placed in a container). */
    public boolean countsAsVisible() {
        // Any place value, even one no container recognises, makes this false.
        return TextUtils.isEmpty(getAdPlace());
    }

    /** Whether the slot's entry is this ad. */
    public boolean matchesEntry(AdRequest entry) {
        // Only ids are compared, so two different request objects built with the same id match.
        return entry != null && entry.getId() == id;
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void setRetryCallback(RetryListener listener) {
        retryListener = listener;
    }

    public NativeAdData getNativeData() {
        return nativeData;
    }

    public void removeChild(AdRequest child) {
        if (child != null) {
            children.remove(child.getId());
        }
    }

    /**
     * prepare and recordOpen both add to order; they differ only in name.
     */
    public void prepare() {
        order++;
    }

    public void prepareOpen() {
        // Sets STATE_WAITING no matter what the current state is, unlike onViewAttached, which
        // only raises a lower state.
        state = STATE_WAITING;
    }

    public void recordOpen() {
        order++;
    }

    /**
     * The fields are set before AdManager is called, so AdManager sees the new state and event
     * when it runs.
     */
    public void markRequested() {
        state = STATE_REQUESTED;
        loadState = 0;
        event = EVENT_REQUESTED;
        AdManager.getInstance().notifyAdRequested(this);
    }

    public void markClosing() {
        state = STATE_LIMIT;
    }

    public void markReleased() {
        state = STATE_CLOSED;
    }

    public void completePlayback() {
        // Progress is set to 100 before onRewarded, so AdManager's completion handling sees the
        // finished progress.
        progress = 100;
        onRewarded();
    }

    public void updateProgress(int progress) {
        this.progress = progress;
    }

    public void updateSource(String source, String extra) {
        // Stored in extras, not params, so getPlatformName and getContent do not change.
        putExtra(KEY_PLATFORM, source);
        putExtra(KEY_CONTENT, extra);
    }

    public void handleConfig(AdConfig config) {
        onAdReady(config);
    }

    public void release() {
        // The retry listener runs once and is then cleared, so a second release does not run it
        // again. Clearing the load listener means later load reports no longer reach the old
        // listener.
        if (retryListener != null) {
            retryListener.onRetry();
            retryListener = null;
        }
        loadListener = null;
        nativeData = null;
    }

    /** The network's step for this ad is over (loaded, or shown and gone): it may be opened. */
    public void finish() {
        // Sets loadState only; state is untouched and AdManager is not told.
        loadState = 1;
    }

    // ---------------------------------------------------------------- steps the networks report

    public void onLoaded() {
        loadState = 1;
        // State is only raised. A load report for an ad already shown keeps STATE_SHOWN, yet event
        // is still set to loaded and AdManager is still told.
        if (state < STATE_LOADED) {
            state = STATE_LOADED;
        }
        event = EVENT_LOADED;
        AdManager.getInstance().onAdStatusChanged(this);
    }

    public void notifyLoaded() {
        onLoaded();
    }

    public void markLoaded() {
        onLoaded();
    }

    public void notifySuccess() {
        onLoaded();
    }

    public void onReady() {
        // Only a state below STATE_WAITING becomes loaded, so NEW and REQUESTED move to LOADED.
        // AdManager is not told.
        if (state < STATE_WAITING) {
            state = STATE_LOADED;
        }
    }

    /** A native ad's data is ready: kept, and handed to whoever waits for it. */
    public void onAdReady(AdConfig data) {
        // Does not change state, and tells the load listener only when one is set.
        nativeData = data;
        if (loadListener != null) {
            loadListener.onLoaded(data);
        }
    }

    public void onShown() {
        // A repeated show report returns early, so AdManager hears about it once per showing.
        // notifyRestored or notifyReset lets the next show report through again. handleAdOpened
        // always runs before onAdShowed.
        if (state == STATE_SHOWN) {
            return;
        }
        state = STATE_SHOWN;
        event = EVENT_SHOWN;
        AdManager.getInstance().handleAdOpened(this);
        AdManager.getInstance().onAdShowed(this);
    }

    public void onShow() {
        onShown();
    }

    public void notifyShow() {
        onShown();
    }

    public void markShown() {
        onShown();
    }

    public void reportShow() {
        onShown();
    }

    /** The network counted the impression of an ad already shown. */
    public void notifyImpression() {
        LogUtil.debug("AdRequest", getLogPrefix() + "impression");
    }

    public void notifyShowComplete() {
        notifyImpression();
    }

    public void onClicked() {
        AdManager.getInstance().notifyAdAction(this);
    }

    public void onClick() {
        onClicked();
    }

    public void notifyClick() {
        onClicked();
    }

    /** The video was watched to its end: the reward is earned. */
    public void onRewarded() {
        // Sets STATE_COMPLETED from any state, including after the ad has closed.
        rewarded = true;
        state = STATE_COMPLETED;
        AdManager.getInstance().onAdCompleted(this);
    }

    public void onRewardGranted() {
        onRewarded();
    }

    public void notifyCompleted() {
        onRewarded();
    }

    public void onClosed() {
        // No guard here, so each close report tells AdManager again. notifyStopped is the guarded
        // route: onAdClosed runs first, then onAdStatusChanged.
        state = STATE_CLOSED;
        event = EVENT_CLOSED;
        AdManager.getInstance().onAdClosed(this);
        AdManager.getInstance().onAdStatusChanged(this);
    }

    public void notifyClose() {
        onClosed();
    }

    public void onAdClosed() {
        onClosed();
    }

    public void notifyStopped() {
        // Only states 0 to 6 go on to close. A closed (7) or failed (8) ad is left as it is.
        if (state < STATE_CLOSED) {
            onClosed();
        }
    }

    public void notifyCancelled() {
        // Sets STATE_CLOSED without telling AdManager, unlike onClosed.
        markReleased();
    }

    public void notifyRestored() {
        // Brings state back to NEW but keeps rewarded. notifyReset clears rewarded as well.
        state = STATE_NEW;
    }

    public void notifyReset() {
        state = STATE_NEW;
        rewarded = false;
    }

    public void onViewAttached() {
        // Only raises the state, so a shown, closed or failed ad keeps its state.
        if (state < STATE_WAITING) {
            state = STATE_WAITING;
        }
    }

    /** A step failed: the code and message are the app's, then the network's own. */
    public void reportError(String code, String message, String sdkCode, String sdkMessage) {
        dispatchPayload(new EventPayload(code, message, sdkCode, sdkMessage));
    }

    public void reportError(String code, String message) {
        // The network's code and message are left as "".
        reportError(code, message, "", "");
    }

    public void dispatchPayload(EventPayload payload) {
        // The error is kept whatever the state is, so getLastError also reports errors that come
        // after the ad was shown.
        lastError = payload;
        // Before the ad is shown, a failure marks it failed and tells the load listener; after
        // that, the state stays. Example: state 2 (loaded) becomes 8, while state 4 (shown) stays
        // 4. AdManager is told in both cases.
        if (state < STATE_SHOWN) {
            state = STATE_FAILED;
            if (loadListener != null) {
                loadListener.onFailed(payload.getCode(), payload.getMessage());
            }
        }
        AdManager.getInstance().dispatchError(this, payload);
    }

    public void notifyError(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    public void onShowFailed(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    public void onRenderError(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    public void onLoadFailed(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    public void onLoadError(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    public void reportLoadError(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    public void reportFailure(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    public void onLoadFailed(String code, String message) {
        reportError(code, message);
    }

    public void onOpenFailed(String code, String message) {
        reportError(code, message);
    }

    public void setError(String code, String message) {
        reportError(code, message);
    }

    public void report(String code, String message) {
        reportError(code, message);
    }

    public void reportEvent(String code, String message) {
        reportError(code, message);
    }

    public void reportEvent(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    /** Reports a step of an ad that has no request of its own (a splash shown without one, say). */
    public static void reportEvent(String name, Event event, Object info) {
        // Static and only writes a log line. No request state changes and AdManager is not told.
        LogUtil.debug("AdRequest", event + " " + name + " " + info);
    }

    @Override
    public String toString() {
        // Example: "[video 7] {id=7, type=video}".
        return getLogPrefix() + params;
    }
}
