/*
 * Reports app analytics through Umeng: init runs the shared UmengStats setup, and the map-based
 * event overload builds a payload of the caller's parameters plus device identifiers and sends it
 * with MobclickAgent.onEventObject. Events matched to a page name are sent under composed
 * page-style names, up to two sends per call, while other events keep their own name. Payment
 * calls go straight to UMGameAgent; the lifecycle hooks and the two map-less event overloads do
 * nothing.
 */
package com.calsario;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.resources.ids3.UmengStats;
import app.storage.util.LogUtil;
import app.analytics.StatsChannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfoHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class AnalyticsAdapter extends StatsChannel {

    private static final String TAG = null;

    /**
     * Always returns true; initialization failures are not reported back to the caller.
     */
    @Override
    public boolean init(Context context) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[] {}, 150),
                StringDecoder2.decode(new byte[] {}, 1));
        UmengStats.initialize(context);
        return true;
    }

    /**
     * Only the HashMap overload sends anything; events recorded through this overload or the
     * labelled one are dropped.
     */
    @Override
    public void event(Context context, String event) {

    }

    @Override
    public void event(Context context, String event, String label) {

    }

    /**
     * Requires non-null event and params, since event.equals and params.keySet are called without
     * checks.
     */
    @Override
    public void event(Context context, String event, HashMap<String, String> params) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[] {}, 40),
                ByteStringDecoder.decode(new byte[] {}, 207) + event);
        // Values are Object so numeric parameters can be sent as Integer rather than String.
        HashMap<String, Object> paramsWithCommon = new HashMap<String, Object>();
        // An empty pageName selects the plain send at the end of the method.
        String pageName = "";

        // Map known events to their page names; other events keep an empty page name
        if (event.equals(StringDecoder2.decode(new byte[] {}, 38))) {
            pageName = ByteStringDecoder.decode(new byte[] {}, 169);
        } else if (event.equals(ByteStringDecoder.decode(new byte[] {}, 17))) {
            pageName = ByteStringDecoder.decode(new byte[] {}, 18);
        } else if (event.equals(StringDecoder2.decode(new byte[] {}, 80))) {
            pageName = StringDecoder2.decode(new byte[] {}, 180);
        } else if (event.equals(StringDecoder2.decode(new byte[] {}, 163))) {
            pageName = ByteStringDecoder.decode(new byte[] {}, 71);
        } else if (event.equals(StringDecoder2.decode(new byte[] {}, 24))) {
            pageName = StringDecoder2.decode(new byte[] {}, 16);
        } else if (event.equals(StringDecoder2.decode(new byte[] {}, 107))) {
            pageName = ByteStringDecoder.decode(new byte[] {}, 95);
        }

        for (String key : params.keySet()) {
            // One key is never copied into the payload.
            if (StringDecoder2.decode(new byte[] {}, 158).equals(key)) {
                continue;
            }

            String value = params.get(key);
            // For keys containing the marker, a value such as "12" is stored as Integer 12, while
            // "1.5", "abc" or an out-of-range "3000000000" throws, is caught and is stored as the
            // original String. Null or empty values skip parsing and are stored unchanged.
            if (key.contains(StringDecoder2.decode(new byte[] {}, 217))
                    && !TextUtils.isEmpty(value)) {
                try {
                    paramsWithCommon.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    paramsWithCommon.put(key, value);
                }
            } else {
                paramsWithCommon.put(key, value);
            }

        }

        // Device fields are put after the caller's parameters, so they overwrite any caller
        // entries with the same keys.
        paramsWithCommon.put(StringDecoder2.decode(new byte[] {}, 197), DeviceInfoHelper.getDeviceKey());
        paramsWithCommon.put(ByteStringDecoder.decode(new byte[] {}, 173), DeviceInfoHelper.getDeviceUniqueId());
        paramsWithCommon.put(ByteStringDecoder.decode(new byte[] {}, 73),
                DeviceInfoHelper.getHashedInstallKey());
        // Carrier and user id are added only when non-empty, so the payload omits those keys
        // rather than sending blanks.
        if (!TextUtils.isEmpty(DeviceInfoHelper.getStoredCarrierInfo())) {
            paramsWithCommon.put(ByteStringDecoder.decode(new byte[] {}, 118),
                    DeviceInfoHelper.getStoredCarrierInfo());
        }
        if (!TextUtils.isEmpty(DeviceInfoHelper.getStoredUserId())) {
            paramsWithCommon.put(StringDecoder2.decode(new byte[] {}, 12),
                    DeviceInfoHelper.getStoredUserId());
        }

        LogUtil.debug(ByteStringDecoder.decode(new byte[] {}, 191),
                StringDecoder2.decode(new byte[] {}, 241)
                        + event + ByteStringDecoder.decode(new byte[] {}, 17) + pageName
                        + StringDecoder2.decode(new byte[] {}, 252)
                        + paramsWithCommon.toString());

        // The merged map is built once and shared by both page-event sends below.
        HashMap<String, Object> withCommonParams = UmengStats.withCommonParams(paramsWithCommon);
        if (pageName.length() > 0) {

            // For these three events an extra event is sent first, named from a prefix, a caller
            // parameter and the page name. A missing parameter is concatenated as the text "null".
            if (event.equals(StringDecoder2.decode(new byte[] {}, 64))
                    || event.equals(StringDecoder2.decode(new byte[] {}, 255))
                    || event.equals(ByteStringDecoder.decode(new byte[] {}, 207))) {
                MobclickAgent.onEventObject(context,
                        ByteStringDecoder.decode(new byte[] {}, 55)
                        + params.get(StringDecoder2.decode(new byte[] {}, 148))
                        + StringDecoder2.decode(new byte[] {}, 228) + pageName,
                        withCommonParams);
            }

            // The source page comes from the caller's parameters unless the page name contains the
            // marker, in which case a fixed value replaces it.
            String fromPage = params.get(ByteStringDecoder.decode(new byte[] {}, 42));
            if (pageName.contains(ByteStringDecoder.decode(new byte[] {}, 7))) {
                fromPage = StringDecoder2.decode(new byte[] {}, 169);
            }
            // Sent for every mapped event, so the three events above produce two reports per call.
            MobclickAgent.onEventObject(context,
                    StringDecoder2.decode(new byte[] {}, 138)
                    + params.get(StringDecoder2.decode(new byte[] {}, 243))
                    + StringDecoder2.decode(new byte[] {}, 73) + fromPage
                    + StringDecoder2.decode(new byte[] {}, 204) + pageName,
                    withCommonParams);
        } else {
            // Unmapped events are sent under their own name with the merged parameters.
            MobclickAgent.onEventObject(context, event, withCommonParams);
        }
    }

    @Override
    public void pay(double cashAmount, String item, int amount, double price, int source) {
        // Arguments are passed through unchanged; no logging or common parameters are added to
        // payments.
        UMGameAgent.pay(cashAmount, item, amount, price, source);
    }

    @Override
    public void pay(double cashAmount, double coinAmount, int source) {
        UMGameAgent.pay(cashAmount, coinAmount, source);
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

}
