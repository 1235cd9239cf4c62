/*
 * Routes a game's purchases and platform SDK calls. The orderPay overloads gather item, price and
 * pay-type fields, send an analytics event carrying device identifiers, and pass the order to
 * NativePayBridge. The detailed overloads first save a snapshot of the order in orderTempInfo and
 * register a trade-id listener; when an order id arrives, the listener stores the snapshot in
 * payMaps under that id and persists it through PrefsHelper, and getPayGiftParam later reads it
 * back and can remove it. checkOrderId, consumeOrderLocked and getUnshippedOrderList query order
 * state on a background thread, and the last two block the caller until the worker finishes. The
 * lifecycle, certification, exit and market methods forward to the shared SdkBridge.
 */
package app.config.xml;

import ad.splash.SplashAdManager;
import app.core.base.InstanceCache;
import app.logging.ApiClient;
import app.settings.ConfigOverrides;
import app.storage.util.LogUtil;
import app.storage.util.MainThreadRunner;
import app.storage.util.PrefsHelper;
import app.storage.util.StringCodec;
import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.sdk.core.channel.BridgeHolder;
import app.ui.dialog.approve.ApproveDialog;
import com.device.info.DeviceInfoHelper;
import com.nativepay.NativePayBridge;
import com.promo.core.BaseAdController;
import com.rs.i.AnalyticsDispatcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.alveto.http.model.RequestInfo;
import net.alveto.http.model.SignedHeaders;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers get the object through getInstance, which asks InstanceCache for the PayManager
 * instance, so both maps below live on that one cached object rather than being static.
 */
public class PayManager extends InstanceCache {
    /**
     * In-memory copy of the persisted order-id to order-fields map. It starts empty, and
     * getPayGiftParam and putPayMap reload it from PrefsHelper whenever it is null or empty, so
     * the first access after a restart reads it from storage.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    /**
     * Snapshot of the order being placed. Each detailed orderPay replaces it, getPayGiftParam and
     * clearOrderTempInfo empty it, and the trade-id listener and the pay-fail close button read
     * it.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<>();

    // 私有方法，用于构建支付订单的参数
    private HashMap<String, String> buildOrderMap(int i, int i2, int i3, String str, String str2, int i4, String str3, String str4) {
        // Flattens the order arguments into one string map that becomes orderTempInfo; each int is
        // stored as its decimal text by concatenating it with an empty string.
        LogUtil.debugText(
            StringDecoder.decode(new byte[0], 65),
            StringDecoder.decode(new byte[0], 69)
        );

        // 构建支付订单信息
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(
            TextDecoder.decode(new byte[0], 63), 
            i + ""
        );
        hashMap.put(
            TextDecoder.decode(new byte[0], 100), 
            i2 + ""
        );
        hashMap.put(
            StringDecoder.decode(new byte[0], 41), 
            str3
        );
        hashMap.put(
            TextDecoder.decode(new byte[0], 63), 
            i3 + ""
        );
        hashMap.put(
            StringDecoder.decode(new byte[0], 34), 
            str
        );
        hashMap.put(
            StringDecoder.decode(new byte[0], 82), 
            str2
        );

        // With a non-zero divisor i4 the integer quotient i2 / i4 is stored: 600 / 100 gives "6",
        // and 650 / 100 also gives "6" because the remainder is dropped. A zero i4 skips the
        // division, which would throw ArithmeticException, and stores i2 unchanged under a
        // different decoded key.
        if (i4 != 0) {
            hashMap.put(
                StringDecoder.decode(new byte[0], 208), 
                (i2 / i4) + ""
            );
        } else {
            hashMap.put(
                TextDecoder.decode(new byte[0], 77), 
                i2 + ""
            );
        }

        // The divisor itself is always stored, so a zero divisor appears as "0".
        hashMap.put(
            TextDecoder.decode(new byte[0], 13), 
            i4 + ""
        );
        // Concatenating with "" turns a null str4 into the text "null" instead of a null entry.
        hashMap.put(
            StringDecoder.decode(new byte[0], 171), 
            str4 + ""
        );

        LogUtil.debugText(
            TextDecoder.decode(new byte[0], 24),
            TextDecoder.decode(new byte[0], 115)
        );

        // A new map is built on every call, so the map that replaces orderTempInfo is never shared
        // with an earlier order.
        return hashMap;
    }

    public static PayManager getInstance() {
        return (PayManager) getInstance(PayManager.class);
    }

    /**
     * Records an order's outcome for id str: i == 0 gives code 0 and any other value gives code 1.
     * An Options item that ConfigClient already holds for the id is reused; otherwise a new one is
     * created with a decoded label and the id as its prefix. In both cases the item goes to
     * SdkBridge.submitOrder.
     */
    public void recordOrder(String str, int i) {
        Options findItem;
        if (i == 0) {
            findItem = ConfigClient.getInstance().findItem(str);
            // Reusing the stored item keeps its other fields. The early return skips the creation
            // and the log below.
            if (findItem != null) {
                findItem.setCode(0);
                SdkBridge.getSharedBridge().submitOrder(findItem);
                return;
            }
            // A fresh item carries only the label, the id and the code, so fields that a stored
            // item would have had are left unset here.
            findItem = new Options();
            findItem.setLabel(StringDecoder.decode(new byte[0], 5));
            findItem.setPrefix(str);
            findItem.setCode(0);
            SdkBridge.getSharedBridge().submitOrder(findItem);
            LogUtil.debug(StringDecoder.decode(new byte[0], 45), TextDecoder.decode(new byte[0], 226));
        } else {
            // Mirrors the zero branch with code 1 and a different decoded label.
            findItem = ConfigClient.getInstance().findItem(str);
            if (findItem != null) {
                findItem.setCode(1);
                SdkBridge.getSharedBridge().submitOrder(findItem);
                return;
            }
            findItem = new Options();
            findItem.setLabel(TextDecoder.decode(new byte[0], 125));
            findItem.setPrefix(str);
            findItem.setCode(1);
            SdkBridge.getSharedBridge().submitOrder(findItem);
            LogUtil.debug(StringDecoder.decode(new byte[0], 162), StringDecoder.decode(new byte[0], 194));
        }
    }
    /**
     * This and the following lifecycle methods fetch the shared SdkBridge and pass their arguments
     * through unchanged, so the bridge only sees activity and application events when the host
     * calls these from the matching Android callbacks.
     */
    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.activityOnActivityResult(activity, i, i2, intent);
    }

    public void activityOnCreate(Activity activity) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity activity) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.activityOnStart(activity);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.applicationOnCreate(application);
    }

    /**
     * An empty id is ignored, and a null id throws NullPointerException at length(). Each call
     * starts a new thread and returns at once; the result reaches the caller only through
     * recordOrder.
     */
    public void checkOrderId(final String str) {
        if (str.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    // The base URL comes from DeviceInfoHelper.encodeWithKeys over two decoded
                    // strings, and a non-empty override from ConfigOverrides replaces it entirely.
                    String baseUrl = DeviceInfoHelper.encodeWithKeys(TextDecoder.decode(new byte[0], 187), StringDecoder.decode(new byte[0], 231));
                    // The order server's address is hidden: a setting points it at a server (ConfigOverrides)
                    String orderUrl = ConfigOverrides.getInstance().getOrderUrlOverride();
                    if (!TextUtils.isEmpty(orderUrl)) {
                        baseUrl = orderUrl;
                    }
                    // The request is a one-field JSON object holding the order id. StringCodec
                    // encodes it and the result is appended to the base URL with no separator
                    // added.
                    JSONObject request = new JSONObject();
                    String key = StringDecoder.decode(new byte[0], 247);
                    try {
                        request.put(key, str);
                        String sb = baseUrl + StringCodec.encode(request.toString());
                        ApiClient apiClient = new ApiClient();
                        // The response text comes from getUrl() on the ApiClient result. An empty
                        // or null response records nothing, so the order's stored state stays
                        // unchanged.
                        String retData = apiClient.get(sb).getUrl();
                        if (!TextUtils.isEmpty(retData)) {
                            JSONObject decryptjSONObject = new JSONObject(retData);
                            // Two conditions are checked: the top-level status field must equal a
                            // decoded value, ignoring case, and a data field must be present. The
                            // data field is itself a JSON string and is parsed a second time.
                            if (decryptjSONObject.has(StringDecoder.decode(new byte[0], 169)) && decryptjSONObject.getString(TextDecoder.decode(new byte[0], 149)).equalsIgnoreCase(TextDecoder.decode(new byte[0], 175)) && decryptjSONObject.has(TextDecoder.decode(new byte[0], 125))) {
                                JSONObject data = new JSONObject(decryptjSONObject.getString(TextDecoder.decode(new byte[0], 221)));
                                // A matching inner status records the order with 0, and any other
                                // inner status records it with 1. Both branches return, so the
                                // fallback log below runs only for responses of an unexpected
                                // shape.
                                if (data.has(TextDecoder.decode(new byte[0], 33)) && data.getString(StringDecoder.decode(new byte[0], 77)).equalsIgnoreCase(TextDecoder.decode(new byte[0], 230))) {
                                    PayManager.this.recordOrder(str, 0);
                                    return;
                                }
                                PayManager.this.recordOrder(str, 1);
                                return;
                            }
                            // A response without the expected top-level shape is logged in full
                            // and recorded with 1, the same as an inner mismatch.
                            LogUtil.debug(TextDecoder.decode(new byte[0], 76), retData);
                            PayManager.this.recordOrder(str, 1);
                        }
                    } catch (JSONException jSONException) {
                        // A JSON parse failure is only printed, so no outcome is recorded for that
                        // id.
                        jSONException.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Empties the snapshot in place. The map object stays the same, so anything holding the
     * reference from getOrderTempInfo also sees it empty.
     */
    public void clearOrderTempInfo() {
        LogUtil.debugText(StringDecoder.decode(new byte[0], 96), TextDecoder.decode(new byte[0], 174));
        this.orderTempInfo.clear();
    }

    /**
     * Runs ConfigClient.loadItem on a worker thread and blocks the calling thread on the latch
     * until the worker finishes, so a call from the UI thread stalls it for the whole lookup. It
     * returns "" when no item is found, otherwise a JSON string of the five RequestInfo fields.
     */
    public String consumeOrderLocked(final String str) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A one-element array lets the anonymous Runnable hand its result back. countDown and
        // await give the ordering that makes the write visible after await returns.
        final String[] strArr = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestInfo requestInfo = ConfigClient.getInstance().loadItem(str);
                    if (requestInfo == null) {
                        strArr[0] = "";
                        countDownLatch.countDown();
                        return;
                    }
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(TextDecoder.decode(new byte[0], 93), requestInfo.getMessage());
                    jSONObject.put(TextDecoder.decode(new byte[0], 120), requestInfo.getUrl());
                    jSONObject.put(TextDecoder.decode(new byte[0], 25), requestInfo.isSuccess());
                    jSONObject.put(TextDecoder.decode(new byte[0], 15), requestInfo.getBody());
                    jSONObject.put(StringDecoder.decode(new byte[0], 85), requestInfo.getStatusCode());
                    strArr[0] = jSONObject.toString();
                    countDownLatch.countDown();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    countDownLatch.countDown();
                    throw th;
                }

                // On the success path this is a second countDown. Counting down a latch that is
                // already at zero has no effect.
                countDownLatch.countDown();
            }
        }).start();
        try {
            // If the caller is interrupted, the trace is printed and whatever is in strArr[0] is
            // returned, which may still be null.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil.debugText(StringDecoder.decode(new byte[0], 90), TextDecoder.decode(new byte[0], 67) + strArr[0]);
        return strArr[0];
    }

    /**
     * Fee table for the default pay type, obtained through getFeeInfo.
     */
    public XmlConfig getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return NativePayBridge.getDefaultPayType();
    }

    /**
     * Looks up the SdkBridge plugin whose id is the pay type. Returns its XmlConfig, or null when
     * no plugin is registered for that id.
     */
    public XmlConfig getFeeInfo(int i) {
        BaseAdController findPluginById = SdkBridge.getSharedBridge().findPluginById(i);
        if (findPluginById != null) {
            return findPluginById.getManager();
        }
        return null;
    }

    public int getMarketType() {
        return NativePayBridge.getMarketType();
    }

    public HashMap<String, String> getOrderTempInfo() {
        LogUtil.debugText(TextDecoder.decode(new byte[0], 38), TextDecoder.decode(new byte[0], 144));
        return this.orderTempInfo;
    }

    /**
     * Returns the stored order fields for order id str, or null if none are stored. Emptying
     * orderTempInfo is a side effect of every call. When z is true the entry is also removed, and
     * the persisted map is rewritten without it.
     */
    public HashMap<String, String> getPayGiftParam(String str, boolean z) {
        LogUtil.debugText(StringDecoder.decode(new byte[0], 228), StringDecoder.decode(new byte[0], 7) + str);
        this.orderTempInfo.clear();
        // A null or empty cache reloads from PrefsHelper. If storage also has nothing, the method
        // returns null before any lookup.
        if (this.payMaps == null || (this.payMaps != null && this.payMaps.isEmpty())) {
            this.payMaps = PrefsHelper.getNestedMap(StringDecoder.decode(new byte[0], 161));
            LogUtil.debugText(TextDecoder.decode(new byte[0], 209), StringDecoder.decode(new byte[0], 179));
            if (this.payMaps == null) {
                return null;
            }
        }
        HashMap<String, String> hashMap = this.payMaps.get(str);
        if (z) {
            LogUtil.debugText(StringDecoder.decode(new byte[0], 134), StringDecoder.decode(new byte[0], 131) + str);
            this.payMaps.remove(str);
            HashMap hashMap2 = new HashMap();
            // Each remaining entry is converted to a JSONObject because PrefsHelper.putMap is
            // given JSON values; the same conversion is done in putPayMap.
            for (String str2 : this.payMaps.keySet()) {
                hashMap2.put(str2, new JSONObject(this.payMaps.get(str2)));
            }
            // Unlike putPayMap, this write also happens when the map is empty, so removing the
            // last entry persists an empty map.
            PrefsHelper.putMap(StringDecoder.decode(new byte[0], 237), hashMap2);
        }
        LogUtil.debugText(TextDecoder.decode(new byte[0], 87), StringDecoder.decode(new byte[0], 99) + this.payMaps.size());
        return hashMap;
    }

    public int getPayOperator() {
        return NativePayBridge.getPayOperator();
    }

    /**
     * Blocks like consumeOrderLocked while a worker builds a JSON result from
     * ConfigClient.fetchItemList. A null or empty list gives status -1 and an empty array;
     * otherwise the status is 200 and each SignedHeaders becomes one object of seven fields, so
     * two items fill array indices 0 and 1.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] strArr = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jSONObject = new JSONObject();
                List<SignedHeaders> noticeList = ConfigClient.getInstance().fetchItemList();
                try {
                    if (noticeList == null || noticeList.size() == 0) {
                        jSONObject.put(TextDecoder.decode(new byte[0], 58), -1);
                        jSONObject.put(TextDecoder.decode(new byte[0], 183), new JSONArray());
                    } else {
                        JSONArray jSONArray = new JSONArray();
                        int i = 0;
                        while (i < noticeList.size()) {
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put(StringDecoder.decode(new byte[0], 138), noticeList.get(i).getToken());
                            jSONObject2.put(TextDecoder.decode(new byte[0], 119), noticeList.get(i).getAppId());
                            jSONObject2.put(TextDecoder.decode(new byte[0], 82), noticeList.get(i).getNonce());
                            jSONObject2.put(TextDecoder.decode(new byte[0], 165), noticeList.get(i).getTimestamp());
                            jSONObject2.put(StringDecoder.decode(new byte[0], 17), noticeList.get(i).getSignature());
                            jSONObject2.put(StringDecoder.decode(new byte[0], 236), noticeList.get(i).getSessionId());
                            jSONObject2.put(TextDecoder.decode(new byte[0], 9), noticeList.get(i).getExtra());
                            jSONArray.put(i, jSONObject2);
                            i++;
                        }
                        jSONObject.put(StringDecoder.decode(new byte[0], 50), 200);
                        jSONObject.put(StringDecoder.decode(new byte[0], 26), jSONArray);
                    }
                    strArr[0] = jSONObject.toString();
                    countDownLatch.countDown();
                } catch (JSONException e) {
                    LogUtil.debugText(StringDecoder.decode(new byte[0], 187), StringDecoder.decode(new byte[0], 214) + e.toString());
                } catch (Throwable th) {
                    countDownLatch.countDown();
                    throw th;
                }

                countDownLatch.countDown();
            }
        }).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil.debugText(TextDecoder.decode(new byte[0], 21), TextDecoder.decode(new byte[0], 118) + strArr[0]);
        return strArr[0];
    }

    public void init(Context context) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.init(context);
    }

    /**
     * This and the following query and open methods pass directly to the shared SdkBridge and
     * return its answer unchanged.
     */
    public boolean isCertificationed() {
        return SdkBridge.getSharedBridge().isCertificationed();
    }

    public boolean isExitGame() {
        return SdkBridge.getSharedBridge().isExitGame();
    }

    public boolean isMoreGame() {
        return SdkBridge.getSharedBridge().isMoreGame();
    }
    public boolean openAppraise() {
        return SdkBridge.getSharedBridge().openAppraise();
    }

    public void openCertification(SdkBridge.CertificationListener cCertificationListener) {
        SdkBridge.getSharedBridge().openCertification(cCertificationListener);
    }

    public void openExitGame() {
        SdkBridge.getSharedBridge().openExitGame();
    }

    public boolean openMarket(String str) {
        return SdkBridge.getSharedBridge().openMarket(str);
    }

    public void openMoreGame() {
        SdkBridge.getSharedBridge().openMoreGame();
    }

    /**
     * Shortest form: only an item id, with an empty extra string. The level comes from the default
     * fee table in orderPay(int, String).
     */
    public void orderPay(int i) {
        orderPay(i, "");
    }

    /**
     * Uses the default pay type and an empty extra string.
     */
    public void orderPay(int i, int i2) {
        orderPay(i, i2, getDefaultPayType(), "");
    }

    /**
     * Starts the native payment with an empty fifth argument.
     */
    public void orderPay(int i, int i2, int i3, String str) {
        NativePayBridge.startPay(i, i2, i3, str, "");
    }

    public void orderPay(int i, int i2, int i3, String str, String str2) {
        NativePayBridge.startPay(i, i2, i3, str, str2);
    }

    /**
     * Full form: builds the order snapshot, sends an analytics event with device key, unique id
     * and order fields, registers the trade-id listener, then starts payment through orderPay(i,
     * str5). That last call looks up the level for item i in the default fee table, so i2 is used
     * for the snapshot and event while the payment uses the configured level. An item missing from
     * the table starts no payment.
     */
    public void orderPay(int i, int i2, int i3, String str, String str2, int i4, String str3, String str4, String str5, String str6) {
        Log.d(StringDecoder.decode(new byte[0], 106), TextDecoder.decode(new byte[0], 179));
        this.orderTempInfo = buildOrderMap(i, i2, i3, str, str2, i4, str3, str4);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(new byte[0], 215), DeviceInfoHelper.getDeviceKey());
        hashMap.put(TextDecoder.decode(new byte[0], 96), DeviceInfoHelper.getDeviceUniqueId());
        hashMap.put(TextDecoder.decode(new byte[0], 59), str);
        hashMap.put(StringDecoder.decode(new byte[0], 98), str2);
        hashMap.put(TextDecoder.decode(new byte[0], 133), i2 + "");
        hashMap.put(TextDecoder.decode(new byte[0], 73), i4 + "");
        hashMap.put(TextDecoder.decode(new byte[0], 234), str4);
        hashMap.put(TextDecoder.decode(new byte[0], 142), i3 + "");
        hashMap.put(StringDecoder.decode(new byte[0], 30), str3);
        hashMap.put(StringDecoder.decode(new byte[0], 110), str6);
        // A timestamp is added after buildOrderMap, so it exists only in the snapshot and not in
        // the analytics map.
        this.orderTempInfo.put(StringDecoder.decode(new byte[0], 189), String.valueOf(System.currentTimeMillis()));
        AnalyticsDispatcher.getInstance().event(SplashAdManager.getInstance().getContext(), TextDecoder.decode(new byte[0], 58), hashMap);
        // The listener reads orderTempInfo when the id arrives, not when it is registered, so a
        // later orderPay or clear before the callback changes what gets stored. onFail is empty.
        setTradeIdListener(new SdkBridge.OrderResultListener() {
            @Override
            public void onFail() {
            }

            @Override
            public void onOrderSuccess(Options options) {
                String prefix = options.getPrefix();
                LogUtil.debugText(TextDecoder.decode(new byte[0], 231), TextDecoder.decode(new byte[0], 46) + prefix);
                // Ids shorter than two characters are ignored. An accepted id is written into the
                // snapshot and then persisted through putPayMap, which stores a clone.
                if (prefix != null && prefix.length() > 1) {
                    LogUtil.debugText(TextDecoder.decode(new byte[0], 128), TextDecoder.decode(new byte[0], 98));
                    if (PayManager.this.orderTempInfo != null && !PayManager.this.orderTempInfo.isEmpty()) {
                        PayManager.this.orderTempInfo.put(StringDecoder.decode(new byte[0], 157), prefix);
                        LogUtil.debugText(StringDecoder.decode(new byte[0], 135), StringDecoder.decode(new byte[0], 252) + prefix);
                        PayManager.this.putPayMap(prefix, PayManager.this.orderTempInfo);
                    }
                }
            }
        });
        LogUtil.debugText(TextDecoder.decode(new byte[0], 69), StringDecoder.decode(new byte[0], 205));
        orderPay(i, str5);
    }

    public void orderPay(int i, int i2, String str) {
        orderPay(i, i2, getDefaultPayType(), str);
    }

    /**
     * Looks up item i in the default fee table and pays with that item's level and the default pay
     * type. A missing table or unknown item returns without paying or logging.
     */
    public void orderPay(int i, String str) {
        XmlConfig defaultFeeInfo = getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            XmlConfig.ConfigItem findById = defaultFeeInfo.findById(i);
            if (findById != null) {
                orderPay(i, findById.getLevel(), getDefaultPayType(), str);
            }
        }
    }

    /**
     * Map form. Each field is read under a decoded key and falls back to a decoded default, an
     * empty string, or the default pay type. Integer.parseInt throws NumberFormatException for
     * non-numeric text. For a non-zero i, the configured level, name and possibly value are
     * written back into the caller's hashMap, so the caller's map is changed.
     */
    public void orderPay(int i, final HashMap<String, String> hashMap) {
        LogUtil.debugText(TextDecoder.decode(new byte[0], 71), TextDecoder.decode(new byte[0], 241));
        int itemId = Integer.parseInt(hashMap.get(StringDecoder.decode(new byte[0], 196)) == null
                ? StringDecoder.decode(new byte[0], 213)
                : hashMap.get(TextDecoder.decode(new byte[0], 53)));
        LogUtil.debugText(TextDecoder.decode(new byte[0], 135), StringDecoder.decode(new byte[0], 191) + itemId);
        int level = Integer.parseInt(hashMap.get(StringDecoder.decode(new byte[0], 235)) == null
                ? StringDecoder.decode(new byte[0], 100)
                : hashMap.get(TextDecoder.decode(new byte[0], 110)));
        LogUtil.debugText(TextDecoder.decode(new byte[0], 253), StringDecoder.decode(new byte[0], 144) + level);
        // A missing pay type falls back to getDefaultPayType; the value is converted to text and
        // parsed back to an int.
        int payType = Integer.parseInt(hashMap.get(TextDecoder.decode(new byte[0], 31)) == null
                ? String.valueOf(getDefaultPayType())
                : hashMap.get(TextDecoder.decode(new byte[0], 11)));
        LogUtil.debugText(StringDecoder.decode(new byte[0], 137), TextDecoder.decode(new byte[0], 36) + payType);
        String str;
        if (hashMap.get(TextDecoder.decode(new byte[0], 94)) == null) {
            str = "";
        } else {
            str = hashMap.get(StringDecoder.decode(new byte[0], 202));
        }
        LogUtil.debugText(TextDecoder.decode(new byte[0], 149), StringDecoder.decode(new byte[0], 147) + str);
        String str2 = hashMap.get(TextDecoder.decode(new byte[0], 109)) == null
                ? ""
                : hashMap.get(StringDecoder.decode(new byte[0], 136));
        int divisor = Integer.parseInt(hashMap.get(TextDecoder.decode(new byte[0], 167)) == null
                ? TextDecoder.decode(new byte[0], 219)
                : hashMap.get(TextDecoder.decode(new byte[0], 159)));
        LogUtil.debugText(StringDecoder.decode(new byte[0], 228), StringDecoder.decode(new byte[0], 120) + divisor);
        String str3;
        if (hashMap.get(StringDecoder.decode(new byte[0], 46)) == null) {
            str3 = "";
        } else {
            str3 = hashMap.get(StringDecoder.decode(new byte[0], 136));
        }
        LogUtil.debugText(StringDecoder.decode(new byte[0], 252), StringDecoder.decode(new byte[0], 2) + str3);
        String str4;
        if (hashMap.get(StringDecoder.decode(new byte[0], 97)) == null) {
            str4 = "";
        } else {
            str4 = hashMap.get(TextDecoder.decode(new byte[0], 231));
        }
        LogUtil.debugText(StringDecoder.decode(new byte[0], 22), StringDecoder.decode(new byte[0], 174) + str4);
        String str5 = hashMap.get(TextDecoder.decode(new byte[0], 53)) == null
                ? ""
                : hashMap.get(StringDecoder.decode(new byte[0], 39));
        LogUtil.debugText(TextDecoder.decode(new byte[0], 25), StringDecoder.decode(new byte[0], 159) + str5);
        String str6;
        if (hashMap.get(TextDecoder.decode(new byte[0], 228)) == null) {
            str6 = "";
        } else {
            str6 = hashMap.get(StringDecoder.decode(new byte[0], 31));
        }
        LogUtil.debugText(TextDecoder.decode(new byte[0], 211), StringDecoder.decode(new byte[0], 79) + str6);
        String str7 = hashMap.get(StringDecoder.decode(new byte[0], 115)) == null
                ? ""
                : hashMap.get(StringDecoder.decode(new byte[0], 165));
        LogUtil.debugText(TextDecoder.decode(new byte[0], 221), StringDecoder.decode(new byte[0], 49) + str7);
        String str8 = hashMap.get(TextDecoder.decode(new byte[0], 30)) == null
                ? ""
                : hashMap.get(TextDecoder.decode(new byte[0], 194));
        LogUtil.debugText(TextDecoder.decode(new byte[0], 13), StringDecoder.decode(new byte[0], 212) + str8);
        String str9 = hashMap.get(StringDecoder.decode(new byte[0], 113)) == null
                ? StringDecoder.decode(new byte[0], 113)
                : hashMap.get(StringDecoder.decode(new byte[0], 105));
        LogUtil.debugText(TextDecoder.decode(new byte[0], 150), StringDecoder.decode(new byte[0], 183) + str9);
        // A zero i only logs and keeps the values read from the map. Any other value checks the
        // item against the default fee table.
        if (i == 0) {
            LogUtil.debugText(TextDecoder.decode(new byte[0], 199), TextDecoder.decode(new byte[0], 28) + i);
        } else {
            LogUtil.debugText(TextDecoder.decode(new byte[0], 58), StringDecoder.decode(new byte[0], 49) + i);
            XmlConfig defaultFeeInfo = getDefaultFeeInfo();
            if (defaultFeeInfo != null) {
                XmlConfig.ConfigItem findById = defaultFeeInfo.findById(itemId);
                // An item id missing from a present fee table stops the order before any snapshot,
                // event or submission. A null fee table lets it continue with the map's own
                // values.
                if (findById == null) {
                    LogUtil.debugText(TextDecoder.decode(new byte[0], 235), StringDecoder.decode(new byte[0], 97));
                    return;
                }
                // The configured level replaces the one from the map and is what the snapshot and
                // analytics event use below.
                level = findById.getLevel();
                String name = findById.getName();
                hashMap.put(TextDecoder.decode(new byte[0], 191), Integer.toString(level));
                hashMap.put(StringDecoder.decode(new byte[0], 157), name);
                // The configured value is written only when str6 is null or empty, so a value
                // supplied by the caller wins.
                if (str6 == null || str6.length() <= 0) {
                    hashMap.put(StringDecoder.decode(new byte[0], 63), findById.getValue());
                }
            }
        }
        // The snapshot and analytics event mirror the full overload but use the parsed map fields,
        // with str9 in the last analytics slot.
        this.orderTempInfo = buildOrderMap(itemId, level, payType, str, str2, divisor, str3, str4);
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put(TextDecoder.decode(new byte[0], 213), DeviceInfoHelper.getDeviceKey());
        hashMap2.put(TextDecoder.decode(new byte[0], 161), DeviceInfoHelper.getDeviceUniqueId());
        hashMap2.put(TextDecoder.decode(new byte[0], 110), str);
        hashMap2.put(TextDecoder.decode(new byte[0], 194), str2);
        hashMap2.put(StringDecoder.decode(new byte[0], 143), level + "");
        hashMap2.put(TextDecoder.decode(new byte[0], 143), divisor + "");
        hashMap2.put(StringDecoder.decode(new byte[0], 148), str4);
        hashMap2.put(TextDecoder.decode(new byte[0], 217), payType + "");
        hashMap2.put(StringDecoder.decode(new byte[0], 251), str3);
        hashMap2.put(TextDecoder.decode(new byte[0], 3), str9);
        this.orderTempInfo.put(TextDecoder.decode(new byte[0], 94), String.valueOf(System.currentTimeMillis()));
        AnalyticsDispatcher.getInstance().event(SplashAdManager.getInstance().getContext(), StringDecoder.decode(new byte[0], 69), hashMap2);
        // Same listener logic as the full overload, without the logging.
        setTradeIdListener(new SdkBridge.OrderResultListener() {
            @Override
            public void onFail() {
            }

            @Override
            public void onOrderSuccess(Options options) {
                String prefix = options.getPrefix();
                if (prefix != null && prefix.length() > 1 && PayManager.this.orderTempInfo != null && !PayManager.this.orderTempInfo.isEmpty()) {
                    PayManager.this.orderTempInfo.put(StringDecoder.decode(new byte[0], 185), prefix);
                    PayManager.this.putPayMap(prefix, PayManager.this.orderTempInfo);
                }
            }
        });
        // The map is copied into a Map<String, Object> for the JSON submitter. The copy includes
        // any level, name and value written above.
        orderPay(new HashMap<String, Object>(hashMap));
    }

    /**
     * A null map is ignored. A map with no pay-type key gets the default pay type added, changing
     * the caller's map, before the whole map is serialized as JSON and handed to NativePayBridge.
     */
    public void orderPay(Map<String, Object> map) {
        if (map != null) {
            if (!map.containsKey(TextDecoder.decode(new byte[0], 85))) {
                map.put(StringDecoder.decode(new byte[0], 20), Integer.valueOf(getDefaultPayType()));
            }
            NativePayBridge.submitOrderJson(new JSONObject(map).toString());
        }
    }

    /**
     * 将交易id及相关数据存入缓存
     */
    public void putPayMap(String str, HashMap<String, String> hashMap) {
        // Stores a copy of the order fields under order id str and rewrites the whole persisted
        // map. An existing entry with the same id is overwritten.
        LogUtil.debugText(StringDecoder.decode(new byte[0], 159), StringDecoder.decode(new byte[0], 253));
        // Lazy reload as in getPayGiftParam, except that a missing stored map starts a new empty
        // one instead of returning.
        if (this.payMaps == null || (this.payMaps != null && this.payMaps.isEmpty())) {
            LogUtil.debugText(TextDecoder.decode(new byte[0], 50), TextDecoder.decode(new byte[0], 36));
            this.payMaps = PrefsHelper.getNestedMap(StringDecoder.decode(new byte[0], 230));
            if (this.payMaps == null) {
                LogUtil.debugText(TextDecoder.decode(new byte[0], 222), StringDecoder.decode(new byte[0], 199));
                this.payMaps = new HashMap<>();
            } else {
                LogUtil.debugText(TextDecoder.decode(new byte[0], 214), StringDecoder.decode(new byte[0], 110));
            }
        }
        LogUtil.debugText(TextDecoder.decode(new byte[0], 102), StringDecoder.decode(new byte[0], 171));
        // Storing a clone keeps later changes to orderTempInfo out of the saved entry. Both keys
        // and values are Strings, so the shallow copy is enough.
        HashMap hashMap2 = (HashMap) hashMap.clone();
        this.payMaps.put(str, hashMap2);
        HashMap hashMap3 = new HashMap();
        // Every entry is converted and the full set is written each time, so the persisted copy
        // always matches payMaps after a put.
        for (String str2 : this.payMaps.keySet()) {
            hashMap3.put(str2, new JSONObject(this.payMaps.get(str2)));
        }
        if (!hashMap3.isEmpty()) {
            PrefsHelper.putMap(StringDecoder.decode(new byte[0], 159), hashMap3);
        }
    }

    public void setCCertificationListener(SdkBridge.CertificationListener cCertificationListener) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.setCCertificationListener(cCertificationListener);
    }

    public void setGameExitCallback(Runnable runnable) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.setQuitConfirmCallback(runnable);
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        SdkBridge sdkBridge = SdkBridge.getSharedBridge();
        sdkBridge.setOpenExitGameCallback(runnable);
    }

    public void setPayResultCallback(SdkBridge.OrderListener orderListener) {
        NativePayBridge.setPayResultCallback(orderListener);
    }

    public void setTradeIdListener(SdkBridge.OrderResultListener orderResultListener) {
        NativePayBridge.setTradeIdListener(orderResultListener);
    }

    /**
     * Posts the bridge call through MainThreadRunner instead of calling it directly, so it runs on
     * the main thread after this method returns.
     */
    public void setvivoPrivilegeGame(final Runnable runnable) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getSharedBridge().setvivoPrivilegeGame(runnable);
            }
        });
    }

    /**
     * Does nothing when BridgeHolder has no approve dialog.
     */
    public void showApproveCommonDialog() {
        ApproveDialog dialog = BridgeHolder.approveDialog;
        if (dialog == null) {
            return;
        }
        // 显示弹窗
        dialog.show();
    }

    /**
     * 显示支付失败弹窗
     */
    public void showPayFailDialog(Context context, final Options options) {
        // Offers a retry after a failed payment. Plugins 10 and 11 are each checked, and each one
        // present and reporting isClosed() gets a dialog button that resubmits the order. Two
        // usable plugins show the dialog; one pays with it directly. With none, leftPayType and
        // payType both become 0, enabledCount stays 0, and nothing is shown or dispatched.
        final PromoDialog dialog = new PromoDialog(context);
        int leftPayType = 11;
        BaseAdController findPluginById = SdkBridge.getSharedBridge().findPluginById(11);
        int payType = 10;
        BaseAdController findPluginById2 = SdkBridge.getSharedBridge().findPluginById(10);
        final String label = options.getLabel();
        // Both buttons build their own Options from this same field map, with level 2 and
        // alignment set to their plugin number.
        final HashMap<String, String> map = Options.toMap(options);

        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On close, an analytics event is sent only when a snapshot exists. It pairs
                // device identifiers with six snapshot fields, and any field missing from the
                // snapshot is sent as null.
                HashMap<String, String> orderTempInfo = PayManager.this.getOrderTempInfo();
                if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put(TextDecoder.decode(new byte[0], 187), DeviceInfoHelper.getDeviceKey());
                    hashMap.put(TextDecoder.decode(new byte[0], 186), DeviceInfoHelper.getDeviceUniqueId());
                    hashMap.put(StringDecoder.decode(new byte[0], 74), orderTempInfo.get(TextDecoder.decode(new byte[0], 118)));
                    hashMap.put(StringDecoder.decode(new byte[0], 225), orderTempInfo.get(TextDecoder.decode(new byte[0], 224)));
                    hashMap.put(StringDecoder.decode(new byte[0], 190), orderTempInfo.get(StringDecoder.decode(new byte[0], 117)));
                    hashMap.put(StringDecoder.decode(new byte[0], 12), orderTempInfo.get(TextDecoder.decode(new byte[0], 57)));
                    hashMap.put(StringDecoder.decode(new byte[0], 250), orderTempInfo.get(TextDecoder.decode(new byte[0], 43)));
                    hashMap.put(TextDecoder.decode(new byte[0], 184), orderTempInfo.get(TextDecoder.decode(new byte[0], 135)));
                    AnalyticsDispatcher.getInstance().event(SplashAdManager.getInstance().getContext(), TextDecoder.decode(new byte[0], 120), hashMap);
                }
                // Closing marks the order with code 2 and passes it to SdkBridge.dispatchOrder
                // before dismissing the dialog.
                options.setCode(2);
                SdkBridge.getSharedBridge().dispatchOrder(options);
                dialog.dismiss();
            }
        });
        int enabledCount = 0;
        if (findPluginById != null && findPluginById.isClosed()) {
            final Options options2 = new Options(map);
            options2.setLevel(2);
            options2.setAlignment(11);
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Builds the retry order from the copied Options plus the original label and
                    // submits it through orderPay(Map), which adds a default pay type only if its
                    // decoded key is absent.
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put(TextDecoder.decode(new byte[0], 117), options2.getIndex());
                    hashMap.put(StringDecoder.decode(new byte[0], 1), options2.getCount());
                    hashMap.put(TextDecoder.decode(new byte[0], 53), label);
                    hashMap.put(TextDecoder.decode(new byte[0], 47), options2.getAlignment());
                    hashMap.put(TextDecoder.decode(new byte[0], 61), options2.getCaption());
                    PayManager.this.orderPay(hashMap);
                }
            });
            enabledCount = 1;
        } else {
            // When plugin 11 is unusable, leftPayType becomes 0, so the right-only fallback below
            // cannot pick up 11.
            leftPayType = 0;
        }
        if (findPluginById2 != null && findPluginById2.isClosed()) {
            final Options options3 = new Options(map);
            options3.setLevel(2);
            options3.setAlignment(10);
            dialog.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put(StringDecoder.decode(new byte[0], 28), options3.getIndex());
                    hashMap.put(StringDecoder.decode(new byte[0], 253), options3.getCount());
                    hashMap.put(TextDecoder.decode(new byte[0], 114), label);
                    hashMap.put(TextDecoder.decode(new byte[0], 214), options3.getAlignment());
                    hashMap.put(StringDecoder.decode(new byte[0], 246), options3.getCaption());
                    PayManager.this.orderPay(hashMap);
                }
            });
            enabledCount++;
        } else {
            // When plugin 10 is unusable, payType takes leftPayType: 11 if the left plugin was
            // usable, 0 if it was not.
            payType = leftPayType;
        }

        // Worked cases: both usable gives enabledCount 2 and the dialog is shown. Only plugin 11
        // usable gives 1 with payType 11, and only plugin 10 gives 1 with payType 10; either way
        // the single pay type is started directly from the original options without showing the
        // dialog.
        if (enabledCount > 1) {
            dialog.show();
        } else if (enabledCount == 1) {
            // 仅有一个可用渠道时直接用该渠道支付
            NativePayBridge.startPay(options.getIndex(), options.getCount(), payType, options.getCaption(), options.getTitle());
        }
    }
}
