/*
 * Forwards the ad SDK's interaction and draw-video callbacks for a draw-feed ad to the matching
 * notifications inherited from MMDrawAd. Each callback calls exactly one notify method and keeps
 * no state, so event order is whatever order the SDK delivers.
 */
package ads.mediation.draw;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class DrawAd extends MMDrawAd implements TTNativeAd.AdInteractionListener, TTDrawFeedAd.DrawVideoListener {

    public DrawAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        notifyAdShow();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        notifyAdRegisterCreativeViewClicked();
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        notifyAdRegisterViewClicked();
    }

    /**
     * onClick and onClickRetry take no view or ad argument and report through separate
     * notifications from the two view-click callbacks above, so the four click paths stay distinct
     * to listeners.
     */
    @Override
    public void onClick() {
        notifyAdSelfViewClick();
    }

    @Override
    public void onClickRetry() {
        notifyAdClickRetry();
    }

    public void onDrawFeedAdLoaded(TTDrawFeedAd ttDrawFeedAd) {
    }
}
