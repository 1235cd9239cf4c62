/*
 * Loads analytics channel classes by name and fans app events out to them. Class names come from
 * XML files in an assets directory and are split into an early list, loaded by init, and a late
 * list, loaded by applicationOnCreate; both lists are static, so every instance shares them. Each
 * loaded StatsChannel is kept in modules and receives the forwarded activity callbacks, events and
 * payments, while AnalyticsManager and PrefsStore receive lifecycle, event and trigger calls
 * alongside. The Application must be set by applicationAttachBaseContext or applicationOnCreate
 * before loading, because loadModuleConfig returns early without it and channels are initialized
 * with it.
 */
package app.analytics;

import app.core.base.InstanceCache;
import app.storage.util.LogUtil;
import app.storage.util.MmkvStore;
import app.config.ConfigManager;
import ads.config.SplashConfig;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bootstrap.Bootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Aggregates analytics modules: dynamic channel loading, activity forwarding,
 * unified event dispatch, and pay tracking.
 */
public class ModuleManager extends InstanceCache {
    // Class names loaded by init()
    private static final List<String> earlyClassNames = new ArrayList<>();
    // Class names loaded by applicationOnCreate()
    private static final List<String> lateClassNames = new ArrayList<>();
    // Value returned by getActiveFlag() when reading the flag fails
    private int activeFlag = 0;
    // Loaded channel modules that receive the forwarded callbacks
    private final List<StatsChannel> modules = new ArrayList<>();
    // Guards init() against running twice
    private boolean initialized = false;
    // App context handed to the modules
    private Application application = null;

    // Load channels declared in earlyClassNames
    private void loadEarlyClasses() {
        // earlyClassNames is filled only by loadModuleConfig, which runs from applicationOnCreate,
        // so if init runs before that this loop sees an empty list.
        for (String className : earlyClassNames) {
            loadModuleClass(className);
        }
    }

    // Load a single class: a StatsChannel is kept if its init succeeds; an AppInitializer is run
    private boolean loadModuleClass(String className) {
        // A null name returns false without logging, and every caller ignores the result.
        if (className == null) return false;
        String prefix = StringDecoder2.decode(
                new byte[]{}, 176);
        LogUtil.debugMessage(prefix, className);
        try {
            // Class.forName and newInstance need a reachable no-argument constructor; a missing
            // class or a failed construction is caught below and yields false.
            Class<?> clazz = Class.forName(className);
            if (StatsChannel.class.isAssignableFrom(clazz)) {
                StatsChannel channel = (StatsChannel) clazz.newInstance();
                // A channel whose init returns false is dropped, yet the method still reports
                // true, because the result only says the class was a StatsChannel.
                if (channel.init(application)) {
                    modules.add(channel);
                }
                return true;
            }
            // Initializers run once and are not kept, so they get no forwarded callbacks. A class
            // implementing both interfaces takes the channel branch, and one implementing neither
            // falls through to false.
            if (AppInitializer.class.isAssignableFrom(clazz)) {
                ((AppInitializer) clazz.newInstance()).init(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Parse XML config from assets and collect early/late class names
    private void loadModuleConfig() {
        // Clearing first makes each call rebuild both lists from the current assets; without an
        // application they stay empty.
        earlyClassNames.clear();
        lateClassNames.clear();
        if (application == null) return;

        try {
            String configDir = ConfigManager.obtain().getSecret(
                    StringDecoder.decode(
                            new byte[]{}, 242), "stats/");
            String tag = StringDecoder2.decode(
                    new byte[]{}, 191);
            LogUtil.debug(tag, StringDecoder.decode(
                    new byte[]{}, 213) + configDir);

            // When the directory listing is null or empty, parsing is skipped and both lists stay
            // empty.
            String[] assetFiles = application.getAssets().list(configDir);
            if (assetFiles != null && assetFiles.length > 0) {
                for (String file : assetFiles) {
                    // Only entries ending with the matching suffix are parsed; other entries in
                    // the directory are skipped.
                    if (file.endsWith(StringDecoder.decode(
                            new byte[]{}, 233))) {
                        InputStream is = application.getAssets().open(
                                configDir + StringDecoder2.decode(
                                        new byte[]{}, 159) + file);
                        // An IOException or parse error in any file jumps to the catch blocks and
                        // ends the loop, so later files are not read, while names already
                        // collected are kept.
                        Element root = DocumentBuilderFactory.newInstance()
                                .newDocumentBuilder()
                                .parse(is)
                                .getDocumentElement();
                        if (root != null) {
                            // Only the first matching element is used, and its full text content,
                            // nested text included, becomes one class name; the contains check
                            // drops duplicates across files.
                            Element earlyNode = (Element) root.getElementsByTagName(
                                    StringDecoder.decode(
                                            new byte[]{}, 71)).item(0);
                            if (earlyNode != null && !earlyClassNames.contains(earlyNode.getTextContent())) {
                                earlyClassNames.add(earlyNode.getTextContent());
                            }
                            Element lateNode = (Element) root.getElementsByTagName(
                                    StringDecoder.decode(
                                            new byte[]{}, 15)).item(0);
                            // With no late element, the whole root text becomes the late class
                            // name, so a file holding only a bare class name still registers one.
                            lateNode = lateNode == null ? root : lateNode;
                            if (lateNode != null && !lateClassNames.contains(lateNode.getTextContent())) {
                                lateClassNames.add(lateNode.getTextContent());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    public static ModuleManager getInstance() {
        return (ModuleManager) InstanceCache.getInstance(ModuleManager.class);
    }

    /**
     * Unlike the other activity callbacks, results go only to the channels, and AnalyticsManager
     * is not told.
     */
    public void activityOnActivityResult(Activity activity, int requestCode,
                                         int resultCode, Intent data) {
        // Forward to channels
        for (StatsChannel channel : modules) {
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Channels are notified in load order before AnalyticsManager, and the same order holds for
     * pause, resume and destroy.
     */
    public void activityOnCreate(Activity activity) {
        for (StatsChannel channel : modules) {
            channel.onCreate(activity);
        }
        String lcPrefix = StringDecoder2.decode(
                new byte[]{}, 94);
        LogUtil.debug(lcPrefix, StringDecoder.decode(
                new byte[]{}, 123));
        AnalyticsManager.getManager().onActivityCreated();
    }

    public void activityOnDestroy(Activity activity) {
        for (StatsChannel channel : modules) {
            channel.onDestroy(activity);
        }
        // Only the destroy hook passes the Activity itself on to AnalyticsManager.
        AnalyticsManager.getManager().onActivityDestroyed(activity);
    }

    public void activityOnPause(Activity activity) {
        for (StatsChannel channel : modules) {
            channel.onPause(activity);
        }
        String lcPrefix = StringDecoder2.decode(
                new byte[]{}, 142);
        LogUtil.debug(lcPrefix, StringDecoder2.decode(
                new byte[]{}, 57));
        AnalyticsManager.getManager().onActivityPaused();
    }

    public void activityOnResume(Activity activity) {
        for (StatsChannel channel : modules) {
            channel.onResume(activity);
        }
        String lcPrefix = StringDecoder2.decode(
                new byte[]{}, 34);
        LogUtil.debug(lcPrefix, StringDecoder.decode(
                new byte[]{}, 24));
        AnalyticsManager.getManager().onActivityResumed();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // This only records the application for later loading; no channel is loaded here.
        this.application = application;
        String ietfPrefix = StringDecoder.decode(
                new byte[]{}, 69);
        LogUtil.debug(ietfPrefix, StringDecoder.decode(
                new byte[]{}, 91));
    }

    public void applicationOnCreate(Application application) {
        // The application is set again here because loadModuleConfig needs it non-null and
        // attachBaseContext may not have set it.
        this.application = application;

        // Load App-phase channels
        loadModuleConfig();
        for (String className : lateClassNames) {
            loadModuleClass(className);
        }

        // The summary logs the late count first and the early count second; at this point the
        // early names have been collected but not loaded.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder2.decode(new byte[]{}, 137));
        sb.append(lateClassNames.size());
        sb.append(StringDecoder.decode(
                new byte[]{}, 189));
        sb.append(earlyClassNames.size());
        String fpPrefix = StringDecoder2.decode(
                new byte[]{}, 105);
        LogUtil.debug(fpPrefix, sb.toString());
    }

    public void event(String eventId, String label) {
        // This overload reaches only the channels, and getApplication returns null until one of
        // the application hooks has run.
        for (StatsChannel channel : modules) {
            channel.event(getApplication(), eventId, label);
        }
    }

    public void event(String eventId, HashMap<String, String> params) {
        // Trace logging
        String diagPrefix = StringDecoder.decode(
                new byte[]{}, 40);
        String diagSuffix = StringDecoder2.decode(
                new byte[]{}, 59);
        // params must be non-null: toString runs outside the try, so a null map throws before any
        // channel is called.
        String diagMsg = diagPrefix + eventId + diagSuffix + params.toString();
        String diagTag = StringDecoder2.decode(
                new byte[]{}, 67);
        LogUtil.debug(diagTag, diagMsg);

        // Defensive copy: each channel gets its own copy of the params
        HashMap<String, String> safeParams = new HashMap<>();
        try {
            if (params.size() > 0) {
                safeParams.putAll(params);
            }
            // A channel that throws ends this loop, so later channels miss the event, but the
            // catch still lets AnalyticsManager and PrefsStore receive safeParams.
            for (StatsChannel channel : modules) {
                channel.event(getApplication(), eventId, new HashMap<>(safeParams));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Always forward to the manager
        AnalyticsManager.getManager().event(eventId, safeParams);
        // Forward to the trigger store
        PrefsStore.getInstance().sendEvent(eventId, safeParams);
    }

    /**
     * A non-empty value from SplashConfig wins and is also saved through AnalyticsManager;
     * otherwise the stored int is read with 0 as the default. For example, "3" saves and returns
     * 3, while "abc" throws NumberFormatException, so the method returns activeFlag, the last
     * value given to setActiveFlag, or 0.
     */
    public int getActiveFlag() {
        try {
            String flagKey = StringDecoder2.decode(
                    new byte[]{}, 110);
            String configured = SplashConfig.getInstance().lookupConfig(flagKey);
            if (!TextUtils.isEmpty(configured)) {
                int parsed = Integer.parseInt(configured);
                AnalyticsManager.getManager().saveCode(parsed);
                return parsed;
            }
            // Fallback: read the stored value
            return MmkvStore.getInt(
                    StringDecoder.decode(
                            new byte[]{}, 36), 0);
        } catch (Throwable t) {
            t.printStackTrace();
            String errPrefix = StringDecoder.decode(
                    new byte[]{}, 181);
            String errMsg = errPrefix + t;
            String errTag = StringDecoder2.decode(
                    new byte[]{}, 182);
            LogUtil.debugMessage(errTag, errMsg);
        }
        return activeFlag;
    }

    public Application getApplication() {
        return application;
    }

    // Runs once: starts the bootstrap, loads the early modules and initializes the manager
    public void init() {
        String initTag = StringDecoder2.decode(
                new byte[]{}, 239);
        String initMsg = StringDecoder2.decode(
                new byte[]{}, 220);
        LogUtil.debug(initTag, initMsg);

        // The log above runs on every call; only the first call gets past this guard.
        if (initialized) return;
        initialized = true;

        // Bootstrap is started before the early channels load and before AnalyticsManager.init
        // runs.
        Bootstrap.start();

        // Load early-phase channels
        loadEarlyClasses();

        AnalyticsManager.getManager().init();
    }

    // Asks the trigger store about the given event
    public boolean isQueryEventTrigger(String triggerId) {
        return PrefsStore.getInstance().readBoolean(triggerId);
    }

    public void pay(double amount, double coinCashRate, int payType) {
        // Both pay overloads reach only the loaded channels, not AnalyticsManager or PrefsStore.
        for (StatsChannel channel : modules) {
            channel.pay(amount, coinCashRate, payType);
        }
    }

    public void pay(double amount, String iapId, int count,
                    double price, int payType) {
        for (StatsChannel channel : modules) {
            channel.pay(amount, iapId, count, price, payType);
        }
    }

    // Display count for an ad type
    public int queryAdTypeDisPlayCount(String triggerId) {
        // Each query method passes the id straight to PrefsStore and adds no caching or defaults
        // of its own.
        return PrefsStore.getInstance().readCount(triggerId);
    }

    // Display count for an ad type, ignoring ads shown outside
    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String triggerId) {
        return PrefsStore.getInstance().readInt(triggerId);
    }

    // Latest trigger time of the event
    public long queryEventTriggerNewTime(String triggerId) {
        return PrefsStore.getInstance().readLong(triggerId);
    }

    // Register events to monitor
    public void registerMonitorEvent(ArrayList<String> eventIds) {
        PrefsStore.getInstance().sendEvents(eventIds);
    }

    // Stores the flag and passes it on to the manager
    public void setActiveFlag(int flag) {
        // Nothing is written to MmkvStore here, and getActiveFlag returns this value only after an
        // exception.
        activeFlag = flag;
        AnalyticsManager.getManager().saveCode(activeFlag);
    }

    // Register a listener with the trigger store
    public void setAppointEventListener(PrefsStore.EventCallback callback) {
        PrefsStore.getInstance().registerListener(callback);
    }
}
