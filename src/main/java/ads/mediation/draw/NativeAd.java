/*
 * Wraps one SDK native ad as an MMNativeAd. The constructor copies its icon and image list into
 * MMAdImage values once, and the interaction callbacks turn SDK shows and clicks into mediation
 * notifications plus a tracked interaction.
 */
package ads.mediation.draw;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.nativead.MMNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends MMNativeAd implements TTNativeAd.AdInteractionListener {
    public TTNativeAd nativeAd;
    public List<MMAdImage> images;
    public MMAdImage mmIcon;

    /**
     * Images are read only here, so the icon and image fields reflect the SDK ad at construction
     * time. A null icon leaves mmIcon null, and a null image list yields an empty images list.
     */
    public NativeAd(TTNativeAd ttNativeAd, Context context, AdInternalConfig config) {
        super(context, config);
        this.nativeAd = ttNativeAd;

        TTImage icon = ttNativeAd.getIcon();
        if (icon != null) {
            mmIcon = new MMAdImage(icon.getImageUrl(),
                    icon.getWidth(), icon.getHeight());
        }

        List<TTImage> ttImages = this.nativeAd.getImageList();
        images = new ArrayList<>();
        if (ttImages != null) {
            for (TTImage tt : ttImages) {
                images.add(new MMAdImage(tt.getImageUrl(),
                        tt.getWidth(), tt.getHeight()));
            }
        }
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        notifyAdClicked();
        trackInteraction("CLICK");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // Creative clicks reuse onAdClicked, so both click kinds produce one notifyAdClicked and
        // one "CLICK" track and cannot be told apart downstream.
        onAdClicked(view, ad);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        // The show notification is sent before the "VIEW" interaction is tracked.
        notifyAdShown();
        trackInteraction("VIEW");
    }

}
