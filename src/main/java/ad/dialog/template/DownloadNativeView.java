package ad.dialog.template;

import android.content.Context;

import app.core.ad.data.AdConfig;
import app.core.ad.dialog.template.NativeAdView;

/**
 * The native template for a dialog native ad whose action downloads an app (templates 16 to 18): the standard native layout, placed as the template's ad kind asks.
 */
public class DownloadNativeView extends NativeAdView {

    public DownloadNativeView(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }
}
