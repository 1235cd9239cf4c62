package ad.dialog.template;

import android.content.Context;

import app.core.ad.data.AdConfig;
import app.core.ad.dialog.template.NativeAdView;

/**
 * The native template for a native ad shown as the splash: the standard native layout, placed as the template's ad kind asks.
 */
public class SplashNativeView extends NativeAdView {

    public SplashNativeView(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }
}
