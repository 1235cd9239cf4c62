/*
 * Fans analytics calls out to a list of AnalyticsProvider objects that it creates by reflection
 * from class names found in asset XML files. Until applicationAttachBaseContext fills that list,
 * forwarded calls reach no provider. Most public methods pass their arguments to each provider in
 * list order; the event overloads and the level methods also call initTracker, and two event paths
 * add map entries first. The list, the init flag and the tracker state belong to the instance that
 * getInstance takes from InstanceCache.
 */
package com.rs.i;

import analytics.bridge.AnalyticsProvider;
import app.core.base.InstanceCache;
import app.storage.util.MmkvStore;
import app.storage.util.TimeTracker;
import app.analytics.ModuleManager;
import app.config.ConfigManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfoHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class AnalyticsDispatcher extends InstanceCache {
    /**
     * Set on the first init call and never cleared, so later init calls do nothing.
     */
    private boolean initialized = false;
    /**
     * Filled only by registerListenerClass, in the order class names were first met in the asset
     * files; never emptied.
     */
    private final List<AnalyticsProvider> listeners = new ArrayList<>();
    private int initState = -1;

    // Reads provider class names from the XML files in the configured asset folder
    private void loadListenersFromAssets(Context context) {
        List<String> classNames = new ArrayList<>();

        try {
            // The folder comes from ConfigManager under a key, with analytics/ passed as the
            // fallback argument.
            String dir = ConfigManager.obtain().getSecret(ByteStringDecoder.decode(new byte[]{}, 69), "analytics/");
            String[] files = context.getAssets().list(dir);
            if (files != null && files.length > 0) {
                for (String file : files) {
                    // Only names ending with a fixed suffix are parsed; any other file in the
                    // folder is ignored.
                    if (file.endsWith(ByteStringDecoder.decode(new byte[]{}, 163))) {
                        // The asset path is the folder, a separator string and the file name; a
                        // failing open throws IOException, which ends the whole scan.
                        InputStream is = context.getAssets().open(dir + StringDecoder2.decode(new byte[]{}, 226) + file);
                        Element rootElement =
                            DocumentBuilderFactory.newInstance()
                                .newDocumentBuilder()
                                .parse(is)
                                .getDocumentElement();
                        if (rootElement != null) {
                            // Uses the first element with a given tag anywhere under the root; if
                            // there is none, the root itself supplies the text, so both layouts
                            // yield one class name.
                            Element servers =
                                (Element)
                                    rootElement.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 143)).item(0);
                            servers = servers == null ? rootElement : servers;
                            if (servers != null) {
                                // The full untrimmed text becomes the class name, and a name
                                // already taken from an earlier file is not added again.
                                if (!classNames.contains(servers.getTextContent())) {
                                    classNames.add(servers.getTextContent());
                                }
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

        for (String className : classNames) {
            registerListenerClass(className, context);
        }
    }

    /**
     * Adds a new instance only when the class loads through this class's loader, implements
     * AnalyticsProvider and has a usable no-argument constructor; a null name returns early and
     * any other failure is swallowed.
     */
    private void registerListenerClass(String className, Context context) {
        if (className == null) {
            return;
        }
        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class<AnalyticsProvider> providerClass = AnalyticsProvider.class;
            Class clazz = classLoader.loadClass(className);
            if (providerClass.isAssignableFrom(clazz)) {
                listeners.add((AnalyticsProvider) clazz.newInstance());
            }
        } catch (Exception e) {
        }
    }

    public static AnalyticsDispatcher getInstance() {
        return (AnalyticsDispatcher) InstanceCache.getInstance(AnalyticsDispatcher.class);
    }

    /**
     * Only the first call does work: the state moves to 0, then to 1 once
     * ModuleManager.getInstance returns. A Throwable is printed and leaves 0, and since any value
     * but -1 skips the block, it is never retried.
     */
    public void initTracker(String operation, HashMap<String, String> params) {
        if (initState == -1) {
            initState = 0;
            try {
                ModuleManager.getInstance();
                initState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsProvider listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsProvider listener : listeners) {
            listener.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsProvider listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsProvider listener : listeners) {
            listener.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsProvider listener : listeners) {
            listener.onResume(activity);
        }
    }

    /**
     * Loads providers before forwarding, so this is the first call that reaches them; nothing
     * clears the list, so a second call adds another instance of each provider.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        loadListenersFromAssets(application);
        for (AnalyticsProvider listener : listeners) {
            listener.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsProvider listener : listeners) {
            listener.applicationOnCreate(application);
        }
    }

    public void bonus(double coin, int trigger) {
        for (AnalyticsProvider listener : listeners) {
            listener.bonus(coin, trigger);
        }
    }

    public void bonus(String item, int amount, double price, int trigger) {
        for (AnalyticsProvider listener : listeners) {
            listener.bonus(item, amount, price, trigger);
        }
    }

    public void buy(String itemName, int itemNumber, double itemPrice) {
        for (AnalyticsProvider listener : listeners) {
            listener.buy(itemName, itemNumber, itemPrice);
        }
    }

    /**
     * Ids starting with a fixed prefix get a timing map and go through the map form; all other
     * ids, null or empty included, go to each provider as they are, then to initTracker.
     */
    public void event(Context context, String eventId) {
        if (!TextUtils.isEmpty(eventId) && eventId.startsWith(ByteStringDecoder.decode(new byte[]{}, 197))) {
            HashMap<String, String> bundle = new HashMap<>();
            final int diff = TimeTracker.sharedInstance().getSecondsSinceLast();
            // Seconds since TimeTracker's last mark pick the keys: above 40, one key gets 40 and
            // another a fixed marker, otherwise a third key gets the seconds. Example: 55 gives 40
            // plus the marker, 12 gives 12; both then store the raw value under one more key.
            if (diff > 40) {
                bundle.put(ByteStringDecoder.decode(new byte[]{}, 215), new StringBuilder().append("").append(40).toString());
                bundle.put(ByteStringDecoder.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 40));
            } else {
                bundle.put(ByteStringDecoder.decode(new byte[]{}, 87), "" + diff);
            }
            bundle.put(StringDecoder2.decode(new byte[]{}, 38), "" + diff);
            this.event(context, eventId, bundle);
        } else {
            for (AnalyticsProvider listener : listeners) {
                listener.event(context, eventId);
            }
            initTracker(eventId, null);
        }
    }

    /**
     * A null eventData falls back to the two-argument form, so a prefixed id still gets its timing
     * map; otherwise initTracker receives a one-entry map of the id to the data.
     */
    public void event(Context context, String eventId, String eventData) {
        if (eventData == null) {
            event(context, eventId);
        } else {
            for (AnalyticsProvider listener : listeners) {
                listener.event(context, eventId, eventData);
            }
            HashMap<String, String> bundle = new HashMap<>(1);
            bundle.put(eventId, eventData);
            initTracker(eventId, bundle);
        }
    }

    /**
     * @param eventName 事件id
     * @param eventParams 参数集
     */
    public void event(Context context, String eventName, HashMap<String, String> eventParams) {
        // Each provider and initTracker get a fresh copy, so a provider changing its map affects
        // neither the caller nor the next provider; a null map throws NullPointerException from
        // the HashMap copy constructor.
        HashMap<String, String> bundle = new HashMap<>(eventParams);
        for (AnalyticsProvider listener : listeners) {
            listener.event(context, eventName, new HashMap<>(bundle));
        }
        initTracker(eventName, new HashMap<>(bundle));
    }

    public void eventValue(Context context, String eventId, HashMap<String, String> bundle, int eventValue) {
        for (AnalyticsProvider listener : listeners) {
            listener.eventValue(context, eventId, bundle, eventValue);
        }
    }

    public void failLevel(String levelId, String reason) {
        for (AnalyticsProvider listener : listeners) {
            listener.failLevel(levelId, reason);
        }
        // After forwarding, initTracker gets the level id behind a fixed prefix; finishLevel,
        // setPlayerLevel and startLevel do the same, each with its own prefix.
        initTracker(ByteStringDecoder.decode(new byte[]{}, 8) + levelId, null);
    }

    public void finishLevel(String levelId, String score) {
        for (AnalyticsProvider listener : listeners) {
            listener.finishLevel(levelId, score);
        }
        initTracker(StringDecoder2.decode(new byte[]{}, 20) + levelId, null);
    }

    /**
     * initialized is set even when the provider list is empty, so calling init before
     * applicationAttachBaseContext means providers never get init.
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            for (AnalyticsProvider listener : listeners) {
                listener.init(context);
            }
            // When the stored int, read with default 0, is 0, writes 1 and sends one event; the
            // event after this block is sent whenever the body runs.
            if (MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 240), 0) == 0) {
                MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 250), 1);
                event(context, ByteStringDecoder.decode(new byte[]{}, 213));
            }
            event(context, StringDecoder2.decode(new byte[]{}, 250));
        }
    }

    /**
     * A null map is replaced with a new one; otherwise the caller's map is changed in place. Four
     * DeviceInfoHelper values are added as strings, overwriting same-named keys, and no
     * initTracker call follows.
     */
    public void limitedEvent(Context context, String eventId, HashMap<String, String> eventData) {
        if (null == eventData) {
            eventData = new HashMap<>();
        }
        eventData.put(ByteStringDecoder.decode(new byte[]{}, 26), DeviceInfoHelper.getToken());
        eventData.put(StringDecoder2.decode(new byte[]{}, 174), "" + DeviceInfoHelper.getUserLaunchCount());
        eventData.put(ByteStringDecoder.decode(new byte[]{}, 208), "" + DeviceInfoHelper.getUserGoodsCount());
        eventData.put(ByteStringDecoder.decode(new byte[]{}, 169), "" + DeviceInfoHelper.getItemCount());
        for (AnalyticsProvider listener : listeners) {
            listener.event(context, eventId, eventData);
        }
    }

    public void onPageEnd(String pageName) {
        for (AnalyticsProvider listener : listeners) {
            listener.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageId) {
        for (AnalyticsProvider listener : listeners) {
            listener.onPageStart(pageId);
        }
    }

    public void pay(double cash, double coin, int source) {
        for (AnalyticsProvider listener : listeners) {
            listener.pay(cash, coin, source);
        }
    }

    public void pay(double cash, String item, int amount, double price, int source) {
        for (AnalyticsProvider listener : listeners) {
            listener.pay(cash, item, amount, price, source);
        }
    }

    public void profileSignIn(String provider) {
        for (AnalyticsProvider listener : listeners) {
            listener.profileSignIn(provider);
        }
    }

    public void profileSignIn(String provider, String ID) {
        for (AnalyticsProvider listener : listeners) {
            listener.profileSignIn(provider, ID);
        }
    }

    public void profileSignOff() {
        for (AnalyticsProvider listener : listeners) {
            listener.profileSignOff();
        }
    }

    public void setAccountId(String aid) {
        for (AnalyticsProvider listener : listeners) {
            listener.setAccountId(aid);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> whitelist) {
        for (AnalyticsProvider listener : listeners) {
            listener.setFirstLaunchEvent(context, whitelist);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsProvider listener : listeners) {
            listener.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsProvider listener : listeners) {
            listener.setPlayerLevel(level);
        }
        initTracker(StringDecoder2.decode(new byte[]{}, 142) + level, null);
    }

    public void startLevel(String levelId) {
        for (AnalyticsProvider listener : listeners) {
            listener.startLevel(levelId);
        }
        initTracker(StringDecoder2.decode(new byte[]{}, 86) + levelId, null);
    }

    /**
     * The same map object reaches each provider in turn, so a change made by one provider is seen
     * by the next.
     */
    public void trackCommonParameter(Map<String, Object> commonParam) {
        for (AnalyticsProvider listener : listeners) {
            listener.trackCommonParameter(commonParam);
        }
    }

    public void trackCustomParameter(String params) {
        for (AnalyticsProvider listener : listeners) {
            listener.trackCustomParameter(params);
        }
    }

    public void use(String item, int amount, double price) {
        for (AnalyticsProvider listener : listeners) {
            listener.use(item, amount, price);
        }
    }

}
