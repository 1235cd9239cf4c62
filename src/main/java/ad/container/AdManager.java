/*
 * Coordinates ad display for the app through one shared instance obtained from InstanceCache. It
 * forwards activity and application lifecycle calls to AdManager2, turns ad keys into AdRequest
 * objects via AdConfigChecker, and opens them through AdManager2. Load, show, close and dismiss
 * events come back through the on* methods, which notify the first matching AdSlot, every
 * AdListener and WebCallRouter. A lifecycle observer installed in applicationOnCreate counts
 * started activities that pass the keyword filter read from an asset config, and sets pending when
 * that count drops to zero while no ad is visible. On the next resume, checkResumeAd may show a
 * resume ad once 15 seconds have passed since startTime.
 */
package ad.container;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adconfig.AdConfigChecker;
import com.device.info.DeviceInfoHelper;

import app.core.ad.data.NativeAdData;
import app.ad.util.AdImageLoader;
import app.ad.util.MathJsonUtils;
import app.core.base.InstanceCache;
import app.storage.util.MainThreadRunner;
import app.storage.util.FileUtils;
import app.storage.util.LogUtil;
import app.storage.util.StringCodec;
import app.storage.view.ViewUtils;
import app.config.ConfigManager;
import app.settings.ConfigSnapshot;
import ad.splash.SplashAdManager;
import app.res.generated.ids.LayoutIds;
import app.res.generated.ids.ViewIds;
import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static accessors below take the instance explicitly; the anonymous lifecycle callbacks and
 * runnables in this class use them to reach its fields.
 */
public class AdManager extends InstanceCache {

    public static int getVisibleCount(AdManager manager) {
        return manager.visibleCount;
    }

    /**
     * Post-increment, so this returns the count as it was before the increment; the lifecycle
     * observer ignores the result.
     */
    public static int incrementActiveCount(AdManager manager) {
        return manager.activeCount++;
    }

    public static int getActiveCount(AdManager manager) {
        return manager.activeCount;
    }

    public static boolean isReady(AdManager manager) {
        return manager.ready;
    }

    /**
     * Number of started activities that passed isAllowed and have not yet stopped. It is
     * decremented only while it is above zero.
     */
    public int activeCount;
    /**
     * The tip overlay inflated in handleAdOpened and removed from its parent in onAdHandled or
     * onAdShowed. A second inflate overwrites this reference without removing the earlier view.
     */
    public View adView;
    /**
     * Final so it can serve as the lock in notifyCallbacksDelayed. Most dispatches stop at the
     * first slot whose entry matches the request.
     */
    public final ArrayList<AdSlot> callbacks;
    /**
     * Filled by loadConfig. While it is null, isAllowed returns true for every activity name.
     */
    public JSONArray keywords;
    public List<AdListener> listeners;
    /**
     * Set when the last allowed activity stops with nothing visible. checkResumeAd consumes it on
     * the next resume, and activity creation or destruction can clear it first.
     */
    public boolean pending;
    /**
     * While true, going to the background does not set pending.
     */
    public boolean ready;
    public ResultCallback statusListener;
    /**
     * Last reported status per key. setStatusListener replays these entries to a newly set
     * listener.
     */
    public HashMap<String, Boolean> statusMap;
    /**
     * Written by init. checkResumeAd sets it lazily if it is still 0.
     */
    public long startTime;
    /**
     * Latches to true in checkResumeAd; nothing in this class sets it back to false.
     */
    public boolean surfaceAvailable;
    /**
     * Incremented in handleAdOpened and decremented on EVENT_CLOSED in onAdStatusChanged, only for
     * requests whose countsAsVisible is true. It never goes below zero.
     */
    public int visibleCount;

    public void activityOnCreate(Activity activity) {
        AdManager2.getInstance().activityOnCreate(activity);
    }

    public void activityOnPause(Activity activity) {
        AdManager2.getInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        AdManager2.getInstance().activityOnResume(activity);
        // Runs after the resume is forwarded, so AdManager2 has handled the resume before any
        // resume ad is opened.
        this.checkResumeAd();
    }

    public void addCallback(AdSlot callback) {
        this.callbacks.add(callback);
    }

    public void addListener(AdListener listener) {
        this.listeners.add(listener);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        AdManager2.getInstance().applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        AdManager2.getInstance().applicationOnCreate(application);
        // Loads the keywords before the observer is registered, so the first activity events are
        // already filtered. If loading fails, keywords stays null and every activity is counted.
        this.loadConfig(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // An activity that the keyword filter excludes, created while a resume ad is
                // pending, cancels that pending ad.
                if (!AdManager.isActivityAllowed(AdManager.this, activity.getLocalClassName())
                        && AdManager.isPending(AdManager.this)) {
                    AdManager.setPending(AdManager.this, false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying an activity when no allowed activity is started clears any pending
                // resume ad.
                if (AdManager.getActiveCount(AdManager.this) == 0) {
                    AdManager.setPending(AdManager.this, false);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only allowed activities are counted, so excluded ones can never make the count
                // reach zero.
                if (AdManager.isActivityAllowed(AdManager.this, activity.getLocalClassName())) {
                    AdManager.incrementActiveCount(AdManager.this);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The positive-count guard keeps activeCount from going negative when a stop
                // arrives without a matching counted start.
                if (AdManager.getActiveCount(AdManager.this) > 0
                        && AdManager.isActivityAllowed(AdManager.this, activity.getLocalClassName())) {
                    AdManager.decrementActiveCount(AdManager.this);
                    // Example: one allowed activity starts and stops, so the count goes 1 to 0.
                    // With visibleCount 0 and ready false, pending becomes true. If an opened ad
                    // still counts as visible, visibleCount is 1 and pending stays false.
                    if (AdManager.getActiveCount(AdManager.this) == 0 && AdManager.getVisibleCount(AdManager.this) == 0
                            && !AdManager.isReady(AdManager.this)) {
                        AdManager.setPending(AdManager.this, true);
                    }
                }
            }
        });
    }

    /**
     * Returns false without consulting the config when checkEnvironmentRisk returns 0; otherwise
     * the result comes from AdConfigChecker. handleDownloadAd and checkResumeAd both use it as a
     * gate.
     */
    public boolean checkFeature(String key) {
        boolean flag = false;
        if (DeviceInfoHelper.checkEnvironmentRisk() == 0) {
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 189), ByteStringDecoder.decode(new byte[]{}, 4));
        }
        else {
            flag = AdConfigChecker.isFeatureEnabled(key);
        }
        return flag;
    }

    /**
     * Resolves the key with zero geometry and builds the request from the resulting query. The
     * same query, parsed by jsonToMap, becomes the request's params. Returns null for a null or
     * empty query, or when AdManager2 builds no request.
     */
    public AdRequest createAd(String key) {
        String query = AdConfigChecker.resolveAd(key, 0, 0, 0, 0, 0);
        if (query != null && query.length() > 0) {
            HashMap<String, String> params = MathJsonUtils.jsonToMap(query);
            AdRequest request = AdManager2.getInstance().createAdItemFromQuery(query);
            if (request != null) {
                request.setParams(params);
            }
            return request;
        }
        return null;
    }

    public void destroyActivity(Activity activity) {
        AdManager2.getInstance().activityOnDestroy(activity);
    }

    /**
     * Its only effect is setSdkDebug(false), which passes 0 to AdConfigChecker.setDebug.
     */
    public void disableAd() {
        this.setSdkDebug(false);
    }

    /**
     * Only the first slot whose entry matches receives the error. WebCallRouter is notified
     * whether or not any slot matched.
     */
    public void dispatchError(AdRequest request, EventPayload payload) {
        for (AdSlot slot : this.callbacks) {
            if (slot != null && request.matchesEntry(slot.getAdEntry())) {
                slot.dispatchError(payload);
                break;
            }
        }

        WebCallRouter.getInstance().notifyCallback(request, payload);
    }

    // Finds the first non-paused activity through the framework's internal activity records.
    public Activity findCurrentActivity() {
        try {
            Class targetClass = Class.forName(ByteStringDecoder.decode(new byte[]{}, 219));
            Object instance = targetClass.getMethod(ByteStringDecoderAlt.decode(new byte[]{}, 98)).invoke(null);
            Field mapField = targetClass.getDeclaredField(ByteStringDecoderAlt.decode(new byte[]{}, 101));
            mapField.setAccessible(true);
            // Walks the record map in its iteration order and returns the activity of the first
            // record whose boolean field is false. It returns null when no record qualifies, and
            // also for each of the five caught reflection exceptions.
            for (Object record : ((Map) mapField.get(instance)).values()) {
                Class recordClass = record.getClass();
                Field flagField = recordClass.getDeclaredField(ByteStringDecoder.decode(new byte[]{}, 95));
                flagField.setAccessible(true);
                if (!flagField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField(ByteStringDecoderAlt.decode(new byte[]{}, 159));
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
            return null;
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1 for a key that AdConfigChecker.isValid rejects, so callers cannot tell that case
     * from a stored value of -1.
     */
    public int getAdInt(String key, int first, int second) {
        if (AdConfigChecker.isValid(key)) {
            return AdConfigChecker.getIntValue(key, first, second);
        }

        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 205), ByteStringDecoder.decode(new byte[]{}, 68));
        return -1;
    }

    public int getAdInt(String key) {
        if (AdConfigChecker.isValid(key)) {
            return AdConfigChecker.getIntOption(key);
        }

        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 198), ByteStringDecoder.decode(new byte[]{}, 59));
        return -1;
    }

    /**
     * Returns the live map itself, so later putStatus calls are visible to whoever holds it.
     */
    public HashMap getStatusMap() {
        return this.statusMap;
    }

    /**
     * Cancels the router's request and notifies the first matching slot that the ad is shown. It
     * counts the ad as visible, then adds a tip overlay only when the request carries a non-empty
     * value under a given param and has one of two types.
     */
    public void handleAdOpened(AdRequest request) {
        WebCallRouter.getInstance().cancelRequest(request);
        for (AdSlot slot : this.callbacks) {
            if (slot != null && request.matchesEntry(slot.getAdEntry())) {
                slot.notifyShow();
                break;
            }
        }

        // Balanced by the decrement on EVENT_CLOSED in onAdStatusChanged, which together drive
        // isVisible and the background check in onActivityStopped.
        if (request != null && request.countsAsVisible()) {
            ++this.visibleCount;
        }

        if (request != null && !TextUtils.isEmpty(request.getParam(ByteStringDecoderAlt.decode(new byte[]{}, 255)))) {
            String type = request.getType();
            if (type.equals(ByteStringDecoder.decode(new byte[]{}, 103))
                    || type.equals(ByteStringDecoderAlt.decode(new byte[]{}, 247))) {
                // Tries the reflection lookup first and falls back to SplashAdManager's last
                // activity. No overlay is added if both are null.
                Activity activity = this.findCurrentActivity();
                if (activity == null) {
                    activity = SplashAdManager.getInstance().getLastActivity();
                }
                LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 184), ByteStringDecoder.decode(new byte[]{}, 61) + activity);
                if (activity == null) {
                    return;
                }

                // -1 is MATCH_PARENT, so the overlay fills the activity's content area in both
                // dimensions.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                // Inflated with no parent and attached by addContentView, so removeFromParent
                // later detaches it from the content frame.
                this.adView = activity.getLayoutInflater().inflate(LayoutIds.adTipLayout, null);
                TextView tipView = (TextView) this.adView.findViewById(ViewIds.adTipText);
                activity.addContentView(this.adView, params);
                tipView.setText(request.getParam(ByteStringDecoder.decode(new byte[]{}, 217)));
            }
        }
    }

    /**
     * Called at the end of onAdCompleted and acts only on one category, excluding one type. It
     * derives a target key from the request content, closes the content key, and 1.5 s later shows
     * the target, provided checkFeature(target) passes.
     */
    public final void handleDownloadAd(final AdRequest request) {
        if (!TextUtils.equals(request.getCategory(), ByteStringDecoder.decode(new byte[]{}, 80))
                || TextUtils.equals(request.getType(), ByteStringDecoder.decode(new byte[]{}, 88))) {
            return;
        }

        String content = request.getContent();
        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 230) + request.getId(),
                ByteStringDecoder.decode(new byte[]{}, 149) + content);
        // The suffix is appended only when the content is non-empty and lacks the marker. If the
        // content already contains the marker, the target equals the content.
        StringBuilder builder = new StringBuilder(content);
        if (!TextUtils.isEmpty(content)
                && !content.contains(ByteStringDecoderAlt.decode(new byte[]{}, 233))) {
            builder.append(ByteStringDecoder.decode(new byte[]{}, 99));
        }

        final String target = builder.toString();
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 229) + request.getId(),
                ByteStringDecoder.decode(new byte[]{}, 235) + target);
        if (this.checkFeature(target)) {
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 103) + request.getId(),
                    ByteStringDecoderAlt.decode(new byte[]{}, 184) + content
                    + ByteStringDecoder.decode(new byte[]{}, 254));
            // The content key is closed at once, and the follow-up showAdDefault runs 1500 ms
            // later on the main thread. The old ad is therefore closed before the next one opens.
            this.closeAd(content);
            MainThreadRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 143) + request.getId(),
                            ByteStringDecoderAlt.decode(new byte[]{}, 201) + target
                            + ByteStringDecoder.decode(new byte[]{}, 112));
                    AdManager.this.showAdDefault(target);
                }
            }, 1500L);
        }
        else {
            LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 205) + request.getId(),
                    ByteStringDecoderAlt.decode(new byte[]{}, 54) + target
                    + ByteStringDecoderAlt.decode(new byte[]{}, 84));
        }
    }

    /**
     * Starts the 15-second window used by checkResumeAd. Without this call, the window starts at
     * the first resume check instead.
     */
    public void init() {
        this.startTime = System.currentTimeMillis();
        AdConfigChecker.initialize();
    }

    public boolean isAdAvailable(String request, int version) {
        return AdConfigChecker.isAvailable(request, version);
    }

    /**
     * The result is exactly AdConfigChecker.isBlocked(key).
     */
    public boolean isAdReady(String key) {
        return AdConfigChecker.isBlocked(key);
    }

    /**
     * True while at least one visible-counted ad has opened and not yet reached EVENT_CLOSED.
     */
    public boolean isVisible() {
        return this.visibleCount > 0;
    }

    public void notifyAdShown(AdRequest request) {
        AdManager2.getInstance().openAdRequest(request, null);
    }

    public void notifyAdRequested(AdRequest request) {
        for (AdListener listener : this.listeners) {
            listener.onAdProgress(request, AdRequest.EVENT_REQUESTED);
        }
    }

    /**
     * Image loading sits inside the listener loop. With three listeners, loadAdImage runs three
     * times for the same request; with none, it never runs.
     */
    public void notifyAdAction(AdRequest request) {
        if (this.listeners.size() > 0) {
            for (AdListener listener : this.listeners) {
                listener.onAdAction(request);
                if (request != null) {
                    AdImageLoader.loadAdImage(request);
                }
            }
        }
    }

    /**
     * Posted 10 ms later on the main thread while holding the callbacks lock. Unlike the other
     * dispatches, it notifies every slot whose load result equals slotId, not just the first. The
     * router's closeCallback runs after the loop.
     */
    public void notifyCallbacksDelayed(final int slotId, final String key, final AdRequest request) {
        MainThreadRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (AdManager.getCallbacks(AdManager.this)) {
                    for (AdSlot slot : (ArrayList<AdSlot>) AdManager.getCallbacks(AdManager.this)) {
                        if (slot != null && slot.getLoadResult() == slotId) {
                            slot.handleLoad(request);
                        }
                    }
                }

                WebCallRouter.getInstance().closeCallback(key);
            }
        }, 10L);
    }

    public void onActivityReady(Activity activity) {
    }

    /**
     * Records the CLOSED ordinal, gives the first matching slot notifyReward, and notifies every
     * listener. For two types it clears the ConfigSnapshot dirty flag that onAdShowed sets.
     */
    public void onAdClosed(AdRequest request) {
        AdConfigChecker.recordEvent(request.getKey(), AdStates.AdState.CLOSED.ordinal());
        WebCallRouter.getInstance().finishRequest(request);
        for (AdSlot slot : this.callbacks) {
            if (slot != null && request.matchesEntry(slot.getAdEntry())) {
                slot.notifyReward();
                break;
            }
        }

        for (AdListener listener : this.listeners) {
            listener.onAdShown(request, AdStates.AdState.CLOSED, null);
        }

        String type = request.getType();
        if (type.equals(ByteStringDecoderAlt.decode(new byte[]{}, 172))
                || type.equals(ByteStringDecoder.decode(new byte[]{}, 225))) {
            ConfigSnapshot.clearDirty();
        }
    }

    /**
     * A null request is ignored. Otherwise it evicts the key, notifies listeners and then the
     * first matching slot, and completes the router request. It finishes with handleDownloadAd,
     * which may chain a follow-up ad.
     */
    public void onAdCompleted(AdRequest request) {
        if (request == null) {
            return;
        }

        AdConfigChecker.evictKey(request.getKey());
        if (this.listeners.size() > 0) {
            for (AdListener listener : this.listeners) {
                listener.onAdLoaded(request);
            }
        }

        for (AdSlot slot : this.callbacks) {
            if (slot != null && request.matchesEntry(slot.getAdEntry())) {
                slot.notifyReward();
                break;
            }
        }

        WebCallRouter.getInstance().completeRequest(request);
        this.handleDownloadAd(request);
    }

    /**
     * Records the DISMISSED ordinal. The router receives the data first, then the first matching
     * slot, then every listener.
     */
    public void onAdDismissed(AdRequest request, EventPayload data) {
        AdConfigChecker.recordEvent(request.getKey(), AdStates.AdState.DISMISSED.ordinal());
        WebCallRouter.getInstance().dispatchResponse(request, data);
        for (AdSlot slot : this.callbacks) {
            if (slot != null && request.matchesEntry(slot.getAdEntry())) {
                slot.dispatchStatus(data);
                break;
            }
        }

        for (AdListener listener : this.listeners) {
            listener.onAdShown(request, AdStates.AdState.DISMISSED, data);
        }
    }

    /**
     * Only two specific reason strings remove the tip overlay; other reasons leave it attached.
     */
    public void onAdHandled(String reason) {
        if (reason.equals(ByteStringDecoderAlt.decode(new byte[]{}, 126))
                || reason.equals(ByteStringDecoderAlt.decode(new byte[]{}, 1))) {
            ViewUtils.removeFromParent(this.adView);
        }
    }

    public void onAdProgress(AdRequest request, int event) {
    }

    /**
     * For two types, marks the config snapshot dirty and detaches the tip overlay. onAdClosed
     * clears the flag again for its own pair of types.
     */
    public void onAdShowed(AdRequest request) {
        String type = request.getType();
        if (type.equals(ByteStringDecoder.decode(new byte[]{}, 91))
                || type.equals(ByteStringDecoder.decode(new byte[]{}, 108))) {
            ConfigSnapshot.setDirty(true);
            ViewUtils.removeFromParent(this.adView);
        }
    }

    /**
     * Every event reaches all listeners. Only EVENT_CLOSED and EVENT_LOADED get further handling,
     * and each ends at the first matching slot.
     */
    public void onAdStatusChanged(AdRequest request) {
        if (this.listeners.size() > 0) {
            for (AdListener listener : this.listeners) {
                listener.onAdProgress(request, request.getEvent());
            }
        }

        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 207) + request.getEvent());
        if (request.getEvent() == AdRequest.EVENT_CLOSED) {
            // The decrement happens only for visible-counted requests and stops at zero. This
            // mirrors the increment in handleAdOpened.
            if (request.countsAsVisible() && this.visibleCount > 0) {
                --this.visibleCount;
            }

            WebCallRouter.getInstance().handleRequest(request);
            for (AdSlot slot : this.callbacks) {
                if (slot != null && request.matchesEntry(slot.getAdEntry())) {
                    slot.close();
                    return;
                }
            }
            return;
        }

        if (request.getEvent() == AdRequest.EVENT_LOADED) {
            WebCallRouter.getInstance().completeCallback(request);
            for (AdSlot slot : this.callbacks) {
                // The slot's integer load result is compared in decimal string form. A slot id "7"
                // matches getLoadResult() == 7, but "07" never matches.
                if (slot != null && request.getSlotId().equals("" + slot.getLoadResult())) {
                    slot.attachEntry(request);
                    return;
                }
            }
        }
    }

    // Shows the pending resume ad once the app comes back, but not before 15 s have passed since start.
    public void checkResumeAd() {
        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 42), ByteStringDecoder.decode(new byte[]{}, 185) + this.pending);
        // Pending is cleared before any other check, so each background-to-foreground cycle gets
        // at most one attempt even when no ad is shown.
        if (this.pending) {
            this.pending = false;
            if (!this.surfaceAvailable) {
                if (this.startTime == 0L) {
                    this.startTime = System.currentTimeMillis();
                }
                long now = System.currentTimeMillis();
                long start = this.startTime;
                // Example: startTime 1,000,000 and now 1,020,000 gives 20,000 ≥ 15,000, so
                // surfaceAvailable becomes true. At 1,010,000 it stays false, and this resume
                // passes without an ad. A startTime later than the current clock also opens it.
                if (now - start >= 15000L || start > System.currentTimeMillis()) {
                    this.surfaceAvailable = true;
                }
            }
            LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 11), ByteStringDecoder.decode(new byte[]{}, 122) + this.surfaceAvailable);
            // Also needs the checkFeature gate and AdConfigChecker.shouldShow. releaseResources
            // runs whenever showAdDefault was called, whatever it returned.
            if (this.surfaceAvailable && this.checkFeature(ByteStringDecoderAlt.decode(new byte[]{}, 109))
                    && AdConfigChecker.shouldShow()) {
                this.showAdDefault(ByteStringDecoder.decode(new byte[]{}, 226));
                this.releaseResources();
            }
        }
    }

    public void closeAd(String key) {
        AdConfigChecker.closeAd(key);
    }

    /**
     * Stores the value before notifying, so a listener set later still receives it through replay.
     * A repeated key overwrites its earlier value.
     */
    public void putStatus(boolean enabled, String key) {
        this.statusMap.put(key, Boolean.valueOf(enabled));
        if (this.statusListener != null) {
            this.statusListener.onResult(enabled, key);
        }
    }

    public void registerListener(AdListener listener) {
        this.addListener(listener);
    }

    public void releaseCallbackAd(AdSlot slot) {
        if (slot != null && slot.getAdEntry() != null) {
            AdManager2.getInstance().closeAdRequest(slot.getAdEntry());
        }
    }

    public void releaseResources() {
        AdConfigChecker.release();
    }

    public void removeCallback(AdSlot callback) {
        this.callbacks.remove(callback);
    }

    public void removeListener(AdListener listener) {
        this.listeners.remove(listener);
    }

    public void replaceListener(AdListener listener) {
        if (this.listeners != null) {
            this.listeners.clear();
        }

        this.addListener(listener);
    }

    public void setReady(boolean newState) {
        this.ready = newState;
    }

    public void setSdkDebug(boolean enabled) {
        AdConfigChecker.setDebug(enabled ? 1 : 0);
    }

    /**
     * Replays every stored status to a non-null listener in HashMap order before installing it.
     * Passing null removes the current listener without any replay.
     */
    public void setStatusListener(ResultCallback listener) {
        if (listener != null) {
            if (this.statusMap.size() > 0) {
                Iterator<Map.Entry<String, Boolean>> iterator = this.statusMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Boolean> entry = iterator.next();
                    String key = entry.getKey();
                    listener.onResult(entry.getValue().booleanValue(), key);
                }
            }
        }

        this.statusListener = listener;
    }

    /**
     * Returns false when checkEnvironmentRisk is 0, and true at once for a key containing the
     * marker. Otherwise it resolves the key, builds a request, adds geometry params where
     * required, prepares it and opens it with AdManager2's activity callback. Returns false when
     * there is no query or no request.
     */
    public boolean showAd(String key, int x, int y, int width, int height) {
        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 128), ByteStringDecoder.decode(new byte[]{}, 143) + key);
        if (DeviceInfoHelper.checkEnvironmentRisk() == 0) {
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 239), ByteStringDecoder.decode(new byte[]{}, 43));
            return false;
        }

        if (marks(key, ByteStringDecoder.decode(new byte[]{}, 94))) {
            AdConfigChecker.markHandled();
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 44), ByteStringDecoder.decode(new byte[]{}, 63));
            return true;
        }

        String query = AdConfigChecker.resolveAd(key, x, y, width, height, 0);
        if ((query != null) && (query.length() > 0)) {
            AdRequest request = AdManager2.getInstance().createAdItemFromQuery(query);
            if (request != null) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 178), ByteStringDecoder.decode(new byte[]{}, 118) + request);
                String type = request.getType();
                if (ByteStringDecoder.decode(new byte[]{}, 17).equals(type)
                        || ByteStringDecoderAlt.decode(new byte[]{}, 84).equals(request.getType())
                        || key.equals(ByteStringDecoderAlt.decode(new byte[]{}, 152))) {
                    this.closeAd(key);
                    Log.i(ByteStringDecoder.decode(new byte[]{}, 15), ByteStringDecoder.decode(new byte[]{}, 158));
                    // For two types or one specific key, the key is closed and the geometry is
                    // stored as strings. For x=10, y=20, width=300, height=250 the values are
                    // "10", "20", "300" and "250".
                    request.putParam(ByteStringDecoder.decode(new byte[]{}, 89), "" + x);
                    request.putParam(ByteStringDecoder.decode(new byte[]{}, 186), "" + y);
                    request.putParam(ByteStringDecoder.decode(new byte[]{}, 31), "" + width);
                    request.putParam(ByteStringDecoderAlt.decode(new byte[]{}, 249), "" + height);
                }

                // The category-specific geometry params are written only after prepare, so they
                // sit on the prepared request.
                request.prepare();
                if (request.getCategory().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 63))) {
                    request.putParam(ByteStringDecoder.decode(new byte[]{}, 109), String.valueOf(x));
                    request.putParam(ByteStringDecoder.decode(new byte[]{}, 74), String.valueOf(y));
                    request.putParam(ByteStringDecoderAlt.decode(new byte[]{}, 133), String.valueOf(width));
                    request.putParam(ByteStringDecoderAlt.decode(new byte[]{}, 62), String.valueOf(height));
                }

                AdManager2.getInstance().openAdRequest(request, AdManager2.getInstance().createActivityCallback(request));
                return true;
            }
        }

        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 113), ByteStringDecoder.decode(new byte[]{}, 252) + key + ByteStringDecoderAlt.decode(new byte[]{}, 96));
        return false;
    }

    /**
     * Zero geometry throughout. handleDownloadAd and checkResumeAd show their ads through this
     * method.
     */
    public boolean showAdDefault(String key) {
        return this.showAd(key, 0, 0, 0, 0);
    }

    /**
     * Always passes 0 for y.
     */
    public boolean showAdWithDefaults(String key, int x, int width, int height) {
        return this.showAd(key, x, 0, width, height);
    }

    /**
     * Skips config resolution, the environment check and the marker check, and writes all four
     * geometry params for any non-null request before opening it.
     */
    public boolean showFetchedAd(AdRequest request, int x, int y, int width, int height) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 248), ByteStringDecoderAlt.decode(new byte[]{}, 86));
        if (request != null) {
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 118), ByteStringDecoder.decode(new byte[]{}, 5) + request);
            request.putParam(ByteStringDecoder.decode(new byte[]{}, 176), String.valueOf(x));
            request.putParam(ByteStringDecoder.decode(new byte[]{}, 162), String.valueOf(y));
            request.putParam(ByteStringDecoder.decode(new byte[]{}, 109), String.valueOf(width));
            request.putParam(ByteStringDecoderAlt.decode(new byte[]{}, 49), String.valueOf(height));
            AdManager2.getInstance().openAdRequest(request, AdManager2.getInstance().createActivityCallback(request));
            return true;
        }

        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 194), ByteStringDecoderAlt.decode(new byte[]{}, 82));
        return false;
    }

    /**
     * Stores entry as a request param. The anonymous host resolves the activity and the ad
     * container through AdManager2 on each call, and passes view actions back to addAdView.
     */
    public void showAdFromWeb(NativeAdData nativeAdData, String entry) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 30), ByteStringDecoder.decode(new byte[]{}, 209));
        if (nativeAdData != null && nativeAdData.getRequest() != null) {
            AdRequest request = nativeAdData.getRequest();
            LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 20), ByteStringDecoderAlt.decode(new byte[]{}, 189) + request);
            request.putParam(ByteStringDecoder.decode(new byte[]{}, 91), entry);
            AdManager2.getInstance().openNativeAd(nativeAdData, new SplashHost() {
                @Override
                public Activity getActivity() {
                    return AdManager2.getInstance().getCurrentActivity();
                }

                @Override
                public ViewGroup getParent() {
                    return AdManager2.getInstance().getAdContainer(ByteStringDecoderAlt.decode(new byte[]{}, 195));
                }

                @Override
                public void onViewAction(View view, String action) {
                    AdManager2.getInstance().addAdView(view, action);
                }
            });
            return;
        }

        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 114), ByteStringDecoder.decode(new byte[]{}, 164));
    }

    /**
     * Unlike the five-argument showAd, this has no environment risk check, records the source key
     * after prepare, and opens the request with the caller's callback.
     */
    public boolean showAd(String key, int x, int y, int width, int height, ActivityCallback callback) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 20), ByteStringDecoder.decode(new byte[]{}, 122) + key);
        if (marks(key, ByteStringDecoder.decode(new byte[]{}, 177))) {
            AdConfigChecker.markHandled();
            LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 131), ByteStringDecoder.decode(new byte[]{}, 217));
            return true;
        }

        String query = AdConfigChecker.resolveAd(key, x, y, width, height, 0);
        if ((query != null) && (query.length() > 0)) {
            AdRequest request = AdManager2.getInstance().createAdItemFromQuery(query);
            if (request != null) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 180), ByteStringDecoderAlt.decode(new byte[]{}, 243) + request);

                String type = request.getType();
                if (ByteStringDecoderAlt.decode(new byte[]{}, 131).equals(type)
                        || ByteStringDecoderAlt.decode(new byte[]{}, 161).equals(request.getType())
                        || key.equals(ByteStringDecoderAlt.decode(new byte[]{}, 73))) {
                    this.closeAd(key);
                    Log.i(ByteStringDecoderAlt.decode(new byte[]{}, 146), ByteStringDecoder.decode(new byte[]{}, 184));
                    request.putParam(ByteStringDecoderAlt.decode(new byte[]{}, 233), "" + x);
                    request.putParam(ByteStringDecoderAlt.decode(new byte[]{}, 138), "" + y);
                    request.putParam(ByteStringDecoderAlt.decode(new byte[]{}, 75), "" + width);
                    request.putParam(ByteStringDecoder.decode(new byte[]{}, 189), "" + height);
                }

                request.prepare();
                request.setSourceKey(key);
                if (request.getCategory().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 176))) {
                    request.putParam(ByteStringDecoder.decode(new byte[]{}, 17), String.valueOf(x));
                    request.putParam(ByteStringDecoder.decode(new byte[]{}, 77), String.valueOf(y));
                    request.putParam(ByteStringDecoder.decode(new byte[]{}, 13), String.valueOf(width));
                    request.putParam(ByteStringDecoder.decode(new byte[]{}, 218), String.valueOf(height));
                }

                AdManager2.getInstance().openAdRequest(request, callback);
                return true;
            }
        }

        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 73), ByteStringDecoder.decode(new byte[]{}, 155) + key + ByteStringDecoder.decode(new byte[]{}, 221));
        return false;
    }

    /**
     * Counts start at 0 and keywords at null, so isAllowed is true until loadConfig. pending,
     * ready and surfaceAvailable default to false.
     */
    public AdManager() {
        this.startTime = 0L;
        this.visibleCount = 0;
        this.keywords = null;
        this.statusMap = new HashMap<>();
        this.callbacks = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.activeCount = 0;
    }

    public static ArrayList getCallbacks(AdManager manager) {
        return manager.callbacks;
    }

    public static boolean isActivityAllowed(AdManager manager, String name) {
        return manager.isAllowed(name);
    }

    public static AdManager getInstance() {
        return (AdManager) InstanceCache.getInstance(AdManager.class);
    }

    // An activity is allowed unless its name and one of the configured keywords contain each other.
    public final boolean isAllowed(String currentActivity) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 114), ByteStringDecoder.decode(new byte[]{}, 199) + currentActivity);
        if (!TextUtils.isEmpty(currentActivity) && this.keywords != null) {
            for (int i = 0; i < this.keywords.length(); i++) {
                try {
                    currentActivity = currentActivity.toLowerCase();
                    String keyword = this.keywords.getString(i).toLowerCase();
                    if (!TextUtils.isEmpty(keyword)) {
                        // Both sides are lowercased and matched either way. The name
                        // "main.SplashActivity" against keyword "splash" returns false. Empty
                        // keywords are skipped, and an entry that fails to read is skipped after
                        // its stack trace. An empty or null name returns true.
                        if (!currentActivity.contains(keyword) && !keyword.contains(currentActivity)) {
                            continue;
                        }
                        return false;
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    // A marker hidden as "" marks no key (every text contains "").
    static boolean marks(String key, String marker) {
        return !marker.isEmpty() && key.contains(marker);
    }

    public static boolean isPending(AdManager manager) {
        return manager.pending;
    }

    /**
     * The asset path is a config value, a separator and a second config value. A missing or empty
     * asset, a decode failure or a JSON error each return early and leave keywords unchanged, as
     * does an object without the expected entry.
     */
    public final void loadConfig(Context context) {
        String prefix = ConfigManager.obtain().getValue(ByteStringDecoderAlt.decode(new byte[]{}, 75))
                + ByteStringDecoder.decode(new byte[]{}, 167);
        String config = FileUtils.readAssetText(prefix
                + ConfigManager.obtain().getValue(ByteStringDecoder.decode(new byte[]{}, 207)), context);
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 120), ByteStringDecoderAlt.decode(new byte[]{}, 90) + config);
        String decoded;
        try {
            if (TextUtils.isEmpty(config)) {
                return;
            }
            decoded = StringCodec.decode(config);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String tag = ByteStringDecoderAlt.decode(new byte[]{}, 6);
        try {
            LogUtil.debug(tag, ByteStringDecoderAlt.decode(new byte[]{}, 131) + decoded);
            JSONObject object = new JSONObject(decoded);
            if (object.has(ByteStringDecoder.decode(new byte[]{}, 174))) {
                this.keywords = object.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 7));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value just written, not the previous one.
     */
    public static boolean setPending(AdManager manager, boolean value) {
        manager.pending = value;
        return value;
    }

    /**
     * Post-decrement, so this returns the count as it was before the decrement.
     */
    public static int decrementActiveCount(AdManager manager) {
        return manager.activeCount--;
    }

    /**
     * onAdLoaded is called from onAdCompleted, and onAdShown with CLOSED or DISMISSED.
     * onAdProgress comes from notifyAdRequested and onAdStatusChanged, and onAdAction from
     * notifyAdAction.
     */
    public interface AdListener {
        void onAdLoaded(AdRequest request);

        void onAdShown(AdRequest request, AdStates.AdState state, EventPayload payload);

        void onAdProgress(AdRequest request, int event);

        void onAdAction(AdRequest request);
    }
}
