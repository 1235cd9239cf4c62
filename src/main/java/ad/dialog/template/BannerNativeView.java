package ad.dialog.template;

import android.content.Context;

import app.core.ad.data.AdConfig;
import app.core.ad.dialog.template.NativeAdView;

/**
 * The native template for a native ad in the banner's place (template 5): the standard native layout, placed as the template's ad kind asks.
 */
public class BannerNativeView extends NativeAdView {

    public BannerNativeView(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }
}
