package com.nativepay;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.config.ConfigReader;
import com.promo.core.BaseAdController;

import app.config.xml.ConfigClient;
import app.config.xml.Options;
import app.config.xml.SdkBridge;
import app.sdk.bridge.EventMessage;
import app.storage.util.LogUtil;

/**
 * Makes the orders: each purchase gets an order id, is kept in the order store, handed to the trade-id listener,
 * and paid through {@link SdkBridge#pay(Options)} (behind the purchase limits). Each answer goes to the pay
 * result callback: by default the game hears it as EventBus {@link EventMessage} 11 (result text, price in cents,
 * the game's text, order id).
 */
public final class NativePayBridge {

    private static final String TAG = "NativePayBridge";

    private static final SdkBridge.OrderListener GAME_LISTENER = new SdkBridge.OrderListener() {
        @Override
        public void onResult(Options options) {
            EventBus.getDefault().post(new EventMessage(EventMessage.CODE_11, options.getSuffix(), options.getCount(),
                    options.getCaption(), options.getPrefix()));
        }
    };

    private static SdkBridge.OrderListener payResultCallback = GAME_LISTENER;
    private static SdkBridge.OrderResultListener tradeIdListener;

    private NativePayBridge() {
    }

    /** The pay type of the first pay plugin, or 0 when there is none. */
    public static int getDefaultPayType() {
        List<BaseAdController> plugins = SdkBridge.getSharedBridge().getPlugins();
        return plugins.isEmpty() ? 0 : plugins.get(0).getProviderId();
    }

    /** The market the app is published in, as the app's config names it (pay.market_type), or 0. */
    public static int getMarketType() {
        try {
            return Integer.parseInt(ConfigReader.readValue("pay.market_type").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The kind of the default pay plugin's operator, or 0 when there is none. */
    public static int getPayOperator() {
        BaseAdController plugin = SdkBridge.getSharedBridge().findPluginById(getDefaultPayType());
        return plugin == null ? 0 : plugin.getAdType();
    }

    public static void setPayResultCallback(SdkBridge.OrderListener listener) {
        payResultCallback = listener != null ? listener : GAME_LISTENER;
    }

    public static void setTradeIdListener(SdkBridge.OrderResultListener listener) {
        tradeIdListener = listener;
    }

    public static void notifyPayResult(Options options) {
        payResultCallback.onResult(options);
    }

    /** An order given as JSON, under the keys of {@link Options}. */
    public static void submitOrderJson(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, "order not read: " + e);
            return;
        }
        Options options = new Options(map);
        startPay(options.getIndex(), options.getCount(), options.getAlignment(), options.getCaption(), options.getTitle());
    }

    /** Makes an order for a product (id, price in cents, pay type, the game's text, its title) and pays it. */
    public static void startPay(int index, int price, int payType, String caption, String title) {
        Options options = new Options();
        options.setIndex(index);
        options.setCount(price);
        options.setAlignment(payType);
        options.setWeight2(payType);
        options.setCaption(caption);
        options.setTitle(title);
        options.setPrefix(UUID.randomUUID().toString().replace("-", ""));
        ConfigClient.getInstance().saveItem(options);
        if (tradeIdListener != null) {
            tradeIdListener.onOrderSuccess(options);
        }
        SdkBridge.getSharedBridge().pay(options);
    }
}
