package sdk.ads.core.nativead.view;

import android.content.Context;

import app.core.ad.data.AdConfig;
import app.core.ad.dialog.template.NativeAdView;

/**
 * The native template for an ad embedded in a view of the game's (the callback's container).
 */
public class EmbeddedAdView extends NativeAdView {

    public EmbeddedAdView(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }
}
