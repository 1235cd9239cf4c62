package ad.dialog.template;

import android.content.Context;

import app.core.ad.data.AdConfig;
import app.core.ad.dialog.template.NativeAdView;

/**
 * The native template for a native ad in the game's feed: the standard native layout, placed as the template's ad kind asks.
 */
public class FeedNativeView extends NativeAdView {

    public FeedNativeView(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }
}
