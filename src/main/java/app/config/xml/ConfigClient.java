package app.config.xml;

import ad.splash.SplashAdManager;
import app.core.base.InstanceCache;

import android.content.Context;
import android.content.SharedPreferences;

import net.alveto.http.model.RequestInfo;
import net.alveto.http.model.SignedHeaders;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The local order store: each order ({@link Options}) kept under its order id in the app's
 * {@value #PREFS_NAME} preferences, as JSON. A paid order stays unshipped until the game consumes it.
 */
public class ConfigClient extends InstanceCache {

    static final String PREFS_NAME = "pay_orders";

    public static ConfigClient getInstance() {
        return (ConfigClient) getInstance(ConfigClient.class);
    }

    private SharedPreferences prefs() {
        return SplashAdManager.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void saveItem(Options options) {
        if (options.getPrefix().isEmpty()) {
            return;
        }
        Options stored = findItem(options.getPrefix());
        if (stored != null && stored.isShipped()) {
            options.setShipped(true);
        }
        prefs().edit().putString(options.getPrefix(), new JSONObject(Options.toMap(options)).toString()).commit();
    }

    /** The order kept under this id, or null. */
    public synchronized Options findItem(String orderId) {
        String json = prefs().getString(orderId, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
            return new Options(map);
        } catch (Exception e) {
            return null;
        }
    }

    /** Every order kept, oldest first. */
    public synchronized List<Options> findAll() {
        List<Options> list = new ArrayList<>();
        for (String orderId : prefs().getAll().keySet()) {
            Options options = findItem(orderId);
            if (options != null) {
                list.add(options);
            }
        }
        Collections.sort(list, new Comparator<Options>() {
            @Override
            public int compare(Options a, Options b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        return list;
    }

    /**
     * Consumes a paid, unshipped order: it is marked shipped and given back (order id, product, paid, money text,
     * result code), or null when no such order is waiting.
     */
    public synchronized RequestInfo loadItem(String orderId) {
        Options options = findItem(orderId);
        if (options == null || options.getCode() != 0 || options.isShipped()) {
            return null;
        }
        options.setShipped(true);
        prefs().edit().putString(orderId, new JSONObject(Options.toMap(options)).toString()).commit();
        return new RequestInfo.Builder()
                .setMessage(options.getPrefix())
                .setUrl(options.getTitle())
                .setSuccess(true)
                .setBody(options.getLabel())
                .setStatusCode(options.getCode())
                .build();
    }

    /** The paid orders not yet consumed, oldest first. */
    public synchronized List<SignedHeaders> fetchItemList() {
        List<SignedHeaders> list = new ArrayList<>();
        for (Options options : findAll()) {
            if (options.getCode() != 0 || options.isShipped()) {
                continue;
            }
            SignedHeaders item = new SignedHeaders();
            item.setToken(options.getPrefix());
            item.setAppId(String.valueOf(options.getIndex()));
            item.setNonce(String.valueOf(options.getCount()));
            item.setTimestamp(String.valueOf(options.getTime()));
            item.setSignature(options.getTitle());
            item.setSessionId(String.valueOf(options.getAlignment()));
            item.setExtra(options.getCaption());
            list.add(item);
        }
        return list;
    }
}
