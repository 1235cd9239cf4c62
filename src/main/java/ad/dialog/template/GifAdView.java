package ad.dialog.template;

import android.content.Context;

import app.core.ad.data.AdConfig;
import app.core.ad.dialog.template.NativeAdView;

/**
 * The native template for a native ad whose picture is animated (templates 6 to 8): the standard native layout, placed as the template's ad kind asks.
 */
public class GifAdView extends NativeAdView {

    public GifAdView(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }
}
