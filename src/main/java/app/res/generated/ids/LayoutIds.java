package app.res.generated.ids;

import com.welrovan.R;

/**
 * Layouts of the ad tip and the dialog ad.
 */
public final class LayoutIds {
    public static final int adTipLayout = R.layout.ad_tip;
    public static final int dialogAd = R.layout.ad_dialog;

    private LayoutIds() {
    }
}
