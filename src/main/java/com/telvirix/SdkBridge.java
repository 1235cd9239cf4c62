/*
 * Static entry points with no state of their own, forwarding each call to the AdManager2 or
 * AdManager singleton, mostly with the same arguments. dispatchResponse holds the real logic: it
 * strips two patterns from a raw response, logs it, and tries to match it to a stored AdRequest by
 * an id in its JSON. It then hands delayed callbacks either that request's payload or the cleaned
 * text. getInfoMap reports the screen size, taken from the splash manager's context, as strings,
 * and registerIfValid turns parse and load results into 1 or 0.
 */
package com.telvirix;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ad.container.AdManager;
import ad.container.ResponseParams;
import ad.container.AdManager2;
import ad.container.AdRequest;
import app.storage.util.LogUtil;
import app.storage.util.ScreenSize;
import app.storage.util.ScreenUtils;
import ad.splash.SplashAdManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkBridge {

    public static void requestAd(String adType) {
        AdManager2.getInstance().onAdRequested(adType);
    }


    /**
     * Two entries, each value being String.valueOf of one ScreenSize component, so both are
     * decimal integer strings.
     */
    public static HashMap<String, String> getInfoMap() {
        ScreenSize screenSize = ScreenUtils.getScreenSize(SplashAdManager.getInstance().getContext());
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put(StringDecoder2.decode(new byte[]{}, 4), String.valueOf(screenSize.getFirst()));
        infoMap.put(StringDecoder2.decode(new byte[]{}, 50), String.valueOf(screenSize.getSecond()));
        return infoMap;
    }

    public static void reset() {
        AdManager2.getInstance().showContainer();
    }

    public static int getStatusFor(int id) {
        return AdManager2.getInstance().getAdItemOrder(id);
    }

    /**
     * Same as startPlaybackAt with a progress of 0.
     */
    public static void startPlayback(String adData, boolean completed) {
        AdManager2.getInstance().updateAdPlayback(adData, completed, 0);
    }

    public static void remove(String adData) {
        AdManager2.getInstance().preloadAd(adData);
    }

    public static void initSdk() {
        AdManager.getInstance().init();
    }


    public static void flush() {
        AdManager2.getInstance().hideContainer();
    }


    public static void dispatchResponse(int responseCode, String response) {
        // replaceAll treats both decoded strings as regular expressions, and the two removals run
        // in order on the result of the first; a null response throws here before anything is
        // logged.
        String cleanedResponse = response.replaceAll(StringDecoder2.decode(new byte[]{}, 100), "");
        cleanedResponse = cleanedResponse.replaceAll(StringDecoder2.decode(new byte[]{}, 61), "");
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 246) + responseCode
                + StringDecoder2.decode(new byte[]{}, 45) + cleanedResponse);
        AdRequest adReq = null;
        try {
            JSONObject resJson = new JSONObject(cleanedResponse);
            // Integer.valueOf throws NumberFormatException on a non-numeric id, which the
            // JSONException handler does not catch.
            if (resJson.has(StringDecoder2.decode(new byte[]{}, 99))) {
                Integer uniqueId = Integer.valueOf(resJson.getString(StringDecoder.decode(new byte[]{}, 252)));
                adReq = AdManager2.getInstance().getAdItemById(uniqueId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String payload;
        // The stored request's payload replaces the response text only when an id was found and
        // matched a request; otherwise the cleaned response itself is passed on.
        if (adReq != null) {
            payload = adReq.getPayload();
        } else {
            payload = cleanedResponse;
        }
        AdManager.getInstance().notifyCallbacksDelayed(responseCode, payload, adReq);
    }

    public static void submit(String adData) {
        AdManager2.getInstance().showAd(adData);
    }


    public static void setOption(String key, int value) {
        AdManager2.getInstance().onAdLoadProgress(key, value);
    }

    /**
     * Returns 0 when parseResponse rejects the string, and otherwise 1 or 0 according to
     * loadFromResponse.
     */
    public static int registerIfValid(String jsonStr) {
        ResponseParams params = new ResponseParams();
        if (params.parseResponse(jsonStr)) {
            return AdManager2.getInstance().loadFromResponse(params) ? 1 : 0;
        }
        return 0;
    }

    public static void ignoreCode(int reason) {
        return;
    }

    public static void startPlaybackAt(String adData, boolean completed, int progress) {
        AdManager2.getInstance().updateAdPlayback(adData, completed, progress);
    }


    public static void ignoreEvent(String eventType, String eventCategory) {
    }

    public static void cancel(String adData) {
        AdManager2.getInstance().closeAd(adData);
    }

    public static int getCount() {
        return AdManager2.getInstance().getLayoutState();
    }

    public static void openAd(String adData) {
        AdManager2.getInstance().openAdFromQuery(adData);
    }

    public static void hide(String adData) {
        AdManager2.getInstance().loadAd(adData);
    }
}
