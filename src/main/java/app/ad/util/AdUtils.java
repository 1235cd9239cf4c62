/*
 * Helpers over AdManager2's ad cache. closeAd closes one cached request through its adapter, but
 * only when AppConfig is enabled and the request matches a set platform and ad type. listAds
 * collects the cached requests that are shown and are of either of two ad types.
 */
package app.ad.util;

import ad.container.AdManager2;
import ad.container.AdRequest;
import ad.container.BaseAdAdapter;
import app.settings.AppConfig;
import app.storage.util.LogUtil;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;

public class AdUtils {
    public static String TAG = "AutoTestHelper";

    /**
     * Returns true only when an adapter closed the ad. It returns false when the feature is
     * disabled, the platform or type does not match, or no adapter is registered, and only that
     * last case is logged.
     */
    public static boolean closeAd(int adId) {
        if (AppConfig.getInstance().isEnabled()) {
            AdRequest adRequest = AdManager2.getInstance().getAdItemById(adId);
            String adapterName = adRequest.getAdapterName();
            BaseAdAdapter adAdapter = AdManager2.getInstance().getAdapter(adapterName);
            if (adRequest.getPlatform().equals(StringDecoder2.decode(new byte[]{}, 204)) && adRequest.getAdType().equals(StringDecoder.decode(new byte[]{}, 36))) {
                if (adAdapter != null) {
                    adAdapter.closeAD(adRequest);
                    return true;
                } else {
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 81) + adapterName);

                }

            }

        }
        return false;

    }

    /**
     * Returns null when the cache is empty, but an empty list when the cache has entries and none
     * of them match.
     */
    public static ArrayList<AdRequest> listAds() {
        ArrayList<AdRequest> arrayList = new ArrayList<>();
        if (AdManager2.getInstance().getAdItemCache().size() > 0) {
            for (AdRequest adRequest : AdManager2.getInstance().getAdItemCache().values()) {
                // Logs each request's status and whether its type is one of the listed kinds,
                // whether or not it is added.
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 84) + adRequest.getStatus() + (adRequest.getAdType().equals(StringDecoder.decode(new byte[]{}, 98)) || adRequest.getAdType().equals(StringDecoder2.decode(new byte[]{}, 190))));

                // Only requests in STATUS_SHOWN count, and the type must equal one of the two
                // compared values.
                if (adRequest.getStatus() == AdRequest.STATUS_SHOWN && (adRequest.getAdType().equals(StringDecoder2.decode(new byte[]{}, 178)) || adRequest.getAdType().equals(StringDecoder2.decode(new byte[]{}, 158)))) {
                    arrayList.add(adRequest);

                }

            }
            return arrayList;

        }
        return null;

    }

}
