/*
 * Static bridge between a native library and a Java-side splash ad manager. The native entry
 * points are declared here, while the Java methods forward calls to the SplashAdManager singleton,
 * hold listener callbacks, and run UI work through MainThreadRunner. State lives in static fields
 * shared by every caller: four listener slots, a skip-upload flag, and the last JSON string built
 * by reportInBackground. A listener should be registered before its matching dispatch method is
 * called; with none set, the dispatch only logs an error.
 */
package com.solletix.bridge;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import ads.config.SplashConfig;
import ad.splash.SplashAdManager;
import app.promo.dialog.PromoDialog;
import app.storage.util.MainThreadRunner;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.device.info.DeviceInfoHelper;

import java.util.HashMap;

import org.json.JSONObject;

public final class SdkBridge {
    /**
     * Null until setLogListener is called; dispatchLog falls back to Log.e while it is null.
     */
    private static LogListener logListener;
    private static ResponseListener responseListener;
    private static EventListener eventListener;
    /**
     * Starts false and is only set to true by enableSkipUpload. Once set, reportInBackground stops
     * before showing the promo dialog.
     */
    private static boolean skipUpload;
    private static StatusListener statusListener;
    /**
     * Holds the JSON of the last params map built in reportInBackground. The static block sets it
     * to empty, so the getters return an empty string, not null, until a value is stored.
     */
    private static String cachedValue;

    /**
     * The private constructor keeps the class static-only, so all state is process-wide.
     */
    private SdkBridge() {
    }

    // Implemented in the native library.
    public static native String AImKWvVELapfIfGlFJ();

    public static native void BWtODO();

    public static native void BccdCLzha(String value);

    public static native void ClnnEzWXiwXvQOiKZfRi(String value);

    public static native String DrKOmxRnzXnJNrXe();

    public static native void EdhuLSmfbtlopZGqo();

    public static native void EvNVAmyOKFLX(Context context);

    public static native void FIOKmVinCoRynxjS(String value);

    public static native void GZPoGT(String key, String value);

    public static native String HXXnfo();

    public static native void KBhIybDhMlpzJ(boolean enabled);

    public static native void KULhW(String text1, String text2, String text3, String text4, String text5, int number);

    public static native String KYqa(String value);

    public static native void KvYNQDuAuUQxKC(int code, String text1, int num1, int num2, int num3, String text2, String text3, String text4);

    public static native String LzYkjIvTZCbi();

    public static native void PjUaHK(int code, String text1, String text2, String text3, String text4, int num1, int num2, int num3, int num4, String text5, String text6, String text7, String text8);

    public static native void QMZM();

    public static native void RKsAcsrGdxq(String value);

    public static native void RpTsnl(int value);

    public static native void VVWNOp(String value);

    public static native void YGoAkOh(String value);

    public static native void ZihOYAeHBBu();

    public static native String eGIudG(String value);

    public static native void ePyrdJ();

    public static native String hMbxzU(String value);

    public static native String hmtbEFWYQKJARvMNbD();

    public static native void iWtDywTPUyEsAxH();

    public static native String jDrDiRU(String value);

    public static native void kUGNDl(int value);

    public static native String lNThCozrSKTlRx(String key, String value);

    public static native void lROYOMoN();

    public static native String mTYHbN(String value);

    public static native void mwDYbmu();

    public static native void rxXaoccmO();

    public static native void sSfjzaXZwTflsn(int value);

    public static native void sZsLpZAy(String value);

    public static native void sieHwiqIN(String value);

    public static native void swVPohrgPRvMmSIhsnTB(boolean enabled);

    public static native String tkgyUENhplFFBMPM(String value);

    public static native void vYvn();

    public static native void vmjIWSalfBlSvOSc();

    static {
        cachedValue = "";
    }

    public static void recordEvent(String eventId) {
        SplashAdManager.getInstance().reportEvent(eventId);
    }

    public static void putValue(String key, String value) {
        SplashAdManager.getInstance().putValue(key, value);
    }

    /**
     * Calls the native jDrDiRU and turns both a null and an empty result into an empty string, so
     * callers can use the result without a null check.
     */
    public static String fetchOrEmpty(String key) {
        String value = jDrDiRU(key);
        if (value == null || value.length() <= 0) {
            return "";
        }
        return value;
    }

    public static void flushEvents() {
        SplashAdManager.getInstance().flush();
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    /**
     * The route depends on the activity on top. When its local class name contains the configured
     * target URL string, the map goes to reportInBackground, which may show the promo dialog.
     * Otherwise, including when there is no top activity, it goes to the manager's sendMap.
     */
    public static void reportMap(HashMap<String, String> params) {
        if (SplashAdManager.getInstance().getTopActivity() != null && SplashAdManager.getInstance().getTopActivity().getLocalClassName().contains(SplashConfig.getInstance().getTargetUrl())) {
            reportInBackground(params);
        } else {
            SplashAdManager.getInstance().sendMap(params);
        }
    }

    public static Context getContext() {
        return SplashAdManager.getInstance().getContext();
    }

    public static void reportInBackground(final HashMap<String, String> params) {
        // The map is copied first for two reasons: later changes the caller makes to its map do
        // not reach the posted task, and the carrier entry added below is not written into the
        // caller's map.
        final HashMap<String, String> copyParams = new HashMap<>(params);
        MainThreadRunner.post(new Runnable() {

            public void run() {
                // Adds the carrier type, as a string, before serialization, so both the cached
                // JSON and the dialog see it.
                copyParams.put(StringDecoder2.decode(new byte[]{}, 163), "" + DeviceInfoHelper.getCarrierType());
                // The cache is updated before the response listener runs, so the listener and
                // later getCachedValue calls see the same JSON.
                SdkBridge.setCachedValue(new JSONObject(copyParams).toString());
                if (SdkBridge.getResponseListener() != null) {
                    SdkBridge.getResponseListener().onResponse(SdkBridge.getCachedValue());
                }
                // Caching and the listener callback still happen when skipUpload is set; only the
                // dialog step is skipped.
                if (SdkBridge.isSkipUpload()) {
                    Log.i(StringDecoder2.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 10));
                    return;
                }
                Log.i(ByteStringDecoder.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 172));
                // The top activity is read again when the task runs, not taken from the check in
                // reportMap.
                PromoDialog.getInstance().start(copyParams, SplashAdManager.getInstance().getTopActivity(), true);
            }
        });
    }

    /**
     * The Toast is made and shown inside the posted task, so this can be called from any thread.
     * It uses the manager's context rather than an activity.
     */
    public static void showToast(String text) {
        MainThreadRunner.post(new Runnable() {

            public void run() {
                Toast.makeText(SdkBridge.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void putConfig(String key, String value) {
        SplashAdManager.getInstance().setConfig(key, value);
    }

    public static void setIntervals(int min, int max) {
        SplashAdManager.getInstance().setIntervals(min, max);
    }

    public static void resetSession() {
        SplashAdManager.getInstance().resetState();
    }

    /**
     * No method clears this flag, so it stays set for the life of the process.
     */
    public static void enableSkipUpload() {
        skipUpload = true;
    }

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public static String getCachedValue() {
        return cachedValue;
    }

    /**
     * Forwards to the registered status listener; with none set, the call is dropped and only an
     * error is logged.
     */
    public static void dispatchStatus(int code, String key, String value) {
        if (statusListener != null) {
            statusListener.onStatus(code, key, value);
        } else {
            Log.e(StringDecoder2.decode(new byte[]{}, 26), ByteStringDecoder.decode(new byte[]{}, 93));
        }
    }

    public static ResponseListener getResponseListener() {
        return responseListener;
    }

    /**
     * Returns its argument, so a caller can store and use the value in one expression.
     */
    public static String setCachedValue(String value) {
        cachedValue = value;
        return value;
    }

    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public static void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    /**
     * Reads the same field as getCachedValue.
     */
    public static String peekCachedValue() {
        return cachedValue;
    }

    /**
     * Despite the name, this hands the line to the manager's openUrl rather than logging it.
     */
    public static void logMessage(String line) {
        SplashAdManager.getInstance().openUrl(line);
    }

    public static void clearState() {
        SplashAdManager.getInstance().clearAll();
    }

    /**
     * Follows the same pattern as dispatchStatus: it delivers to eventListener, or logs an error
     * when none is registered.
     */
    public static void dispatchEvent(String key, int formatVersion) {
        if (eventListener != null) {
            eventListener.onEvent(key, formatVersion);
        } else {
            Log.e(ByteStringDecoder.decode(new byte[]{}, 131), ByteStringDecoder.decode(new byte[]{}, 132));
        }
    }

    public static void noOp(String first, String second) {
    }

    public static boolean isSkipUpload() {
        return skipUpload;
    }

    public static void stopTracking() {
        SplashAdManager.getInstance().stopTracking();
    }

    /**
     * The argument order changes here: this method takes the text before the level, but the
     * listener receives key, level, then text.
     */
    public static void dispatchLog(String key, String text, int levelOrPriority) {
        if (logListener != null) {
            logListener.onLog(key, levelOrPriority, text);
        } else {
            Log.e(ByteStringDecoder.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 141));
        }
    }

    public static void resumeTracking() {
        SplashAdManager.getInstance().resumeTracking();
    }

    public static void setChannel(String channelId) {
        SplashAdManager.getInstance().setChannel(channelId);
    }

    /**
     * Receives the JSON string built in reportInBackground, from inside the task that method
     * posts.
     */
    public interface ResponseListener {
        void onResponse(String response);
    }

    public interface EventListener {
        void onEvent(String key, int value);
    }

    /**
     * Receives the code, key and value passed to dispatchStatus, unchanged.
     */
    public interface StatusListener {
        void onStatus(int code, String key, String value);
    }

    public interface LogListener {
        void onLog(String key, int level, String text);
    }
}
